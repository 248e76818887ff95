/*
 * Continuation used when SourceRunner.runSuspend resumes. invokeSuspend saves the resumed value in
 * result, sets the top bit of label, and calls runSuspend again with this object and a null first
 * argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation4 extends ContinuationImpl {
    Object result;
    int label;
    Object spilledArgument;
   final SourceRunner outer;

    @Override
    public final Object invokeSuspend(Object data) {
        this.result = data;
        // Integer.MIN_VALUE sets only the sign bit, leaving the lower bits of label untouched.
        this.label |= Integer.MIN_VALUE;
        return this.outer.runSuspend(null, this);
    }

   public SuspendContinuation4(SourceRunner outer, Continuation completion) {
      super(completion);
      this.outer = outer;
   }
}
