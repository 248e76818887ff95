/*
 * AsyncTask that drains a JobIntentService's pending job work. Each pass dequeues one JobWorkItem
 * from the engine's JobParameters under the engine lock, hands it to the service through a0(),
 * then marks it complete under the same lock. The loop and the task end as soon as no parameters
 * are set or the queue is empty.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class JobWorkerTask extends AsyncTask {
    public final JobIntentService service;

    public JobWorkerTask(JobIntentService jobIntentService) {
        this.service = jobIntentService;
    }

    @Override
    public final void onCancelled(Object obj) {
        this.service.getClass();
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.service.getClass();
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        DocumentHolder work;
        while (true) {
            this.service.mJobImpl.getClass();
            JobIntentEngine jobIntentEngine = this.service.mJobImpl;
            JobWorkItem item = null;
            // Null parameters are treated the same as an empty queue.
            synchronized (jobIntentEngine.lock) {
                JobParameters jobParameters = jobIntentEngine.jobParameters;
                if (jobParameters != null) {
                    item = jobParameters.dequeueWork();
                }
            }
            work = null;
            if (item != null) {
                // Extras of the dequeued intent will be unpacked with the service's class loader.
                item.getIntent().setExtrasClassLoader(jobIntentEngine.intentService.getClassLoader());
                work = new DocumentHolder(jobIntentEngine, item);
            }
            if (work == null) {
                return null;
            }
            JobIntentService jobIntentService = this.service;
            ((JobWorkItem) work.first).getIntent();
            jobIntentService.a0();
            // The item is completed only after a0() returns. Completion is skipped if the engine's
            // parameters were cleared meanwhile.
            JobIntentEngine jobIntentEngine2 = (JobIntentEngine) work.second;
            synchronized (jobIntentEngine2.lock) {
                JobParameters jobParameters2 = jobIntentEngine2.jobParameters;
                if (jobParameters2 != null) {
                    jobParameters2.completeWork((JobWorkItem) work.first);
                }
            }
        }
    }
}
