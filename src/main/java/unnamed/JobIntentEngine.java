/*
 * Bridges JobScheduler callbacks to a JobIntentService. Starting a job records its parameters and
 * launches the service's worker task on the AsyncTask thread pool. Stopping the job cancels that
 * task and clears the parameters under lock. The service's aI field holds the running task, so a
 * start while it is set does not launch a second one.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;
import android.os.AsyncTask;

import androidx.core.app.JobIntentService;

public final class JobIntentEngine extends JobServiceEngine {

    public final JobIntentService intentService;
    /**
     * Parameters of the current job: set on start and cleared under lock on stop, so null means no
     * active job.
     */
    public JobParameters jobParameters;
    public final Object lock = new Object();

    public JobIntentEngine(JobIntentService jobIntentService) {
        super(jobIntentService);
        this.intentService = jobIntentService;
    }

    @Override // android.app.job.JobServiceEngine
    public final boolean onStartJob(JobParameters jobParameters) {
        this.jobParameters = jobParameters;
        final JobIntentService jobIntentService = this.intentService;
        if (jobIntentService.aI == null) {
            jobIntentService.aI = new JobWorkerTask(jobIntentService);
            jobIntentService.aI.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        // Returning true tells JobScheduler that the work continues on another thread and the job
        // stays active.
        return true;
    }

    @Override // android.app.job.JobServiceEngine
    public final boolean onStopJob(JobParameters jobParameters) {
        AsyncTask asyncTask = this.intentService.aI;
        if (asyncTask != null) {
            // Passing false lets a running task finish its current step instead of interrupting
            // its thread.
            asyncTask.cancel(false);
        }
        synchronized (this.lock) {
            this.jobParameters = null;
        }
        // Returning true asks JobScheduler to reschedule the stopped job.
        return true;
    }
}
