/*
 * Completion node that links the job passed in to the job held in its inherited parent field. It
 * reports that it handles cancellation, passes the parent field to the given job's cancelChild
 * when told to cancel its parent, and forwards a child's cancellation cause to the parent field's
 * cancelWith, returning that result.
 */
package unnamed;

public final class ChildJobHandle extends CompletionNode implements CoroutineJob {
    public final Job parentJob;

    public ChildJobHandle(Job job) {
        this.parentJob = job;
    }

    @Override
    public final kotlinx.coroutines.Job getParent() {
        Job job = this.parent;
        if (job == null) {
            job = null;
        }
        return job;
    }

    @Override
    public final boolean handlesCancellation() {
        return true;
    }

    @Override
    public final void cancelParent(Throwable th) {
        Job job = this.parent;
        if (job == null) {
            job = null;
        }
        this.parentJob.cancelChild(job);
    }

    @Override
    public final boolean childCancelled(Throwable th) {
        // The parent field must be set before this runs, since cancelWith is called on it
        // directly.
        Job job = this.parent;
        if (job == null) {
            job = null;
        }
        return job.cancelWith(th);
    }
}
