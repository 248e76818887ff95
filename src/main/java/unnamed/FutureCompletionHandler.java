/*
 * Completion callback that mirrors a job's outcome onto the owner's result future. A null cause
 * requires the future to be done already, cancellation cancels it, and any other failure resumes
 * it exceptionally.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FutureCompletionHandler extends kotlin.jvm.internal.Lambda implements ValueFunction {
   final JobBackedFuture owner;

   public FutureCompletionHandler(JobBackedFuture owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final Object invoke(Object value) {
      Throwable error = (Throwable) value;
      if (error == null) {
         if (!this.owner.continuation.isDone()) {
            throw new IllegalArgumentException("Failed requirement.");
         }
      } else if (error instanceof CancellationException) {
         this.owner.continuation.cancel(true);
      } else {
         ResultFuture e = this.owner.continuation;
         Throwable cause = error.getCause();
         // Unwraps one level, so a wrapper exception delivers its cause, and a failure with no
         // cause is delivered as-is.
         e.resumeWithException(cause != null ? cause : error);
      }

      return UnitValue.INSTANCE;
   }
}
