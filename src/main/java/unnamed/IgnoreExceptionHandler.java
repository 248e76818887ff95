/*
 * Job whose childCancelled returns false, so a failing child does not cancel this job.
 */
package unnamed;

public final class IgnoreExceptionHandler extends kotlinx.coroutines.JobImpl {
   @Override
   public final boolean childCancelled(Throwable exception) {
      return false;
   }

   public IgnoreExceptionHandler(kotlinx.coroutines.Job key) {
      super(key);
   }
}
