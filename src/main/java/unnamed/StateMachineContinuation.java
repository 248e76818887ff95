/*
 * Saved state for a suspended ProfileDeleter2.deleteProfile call. label records where to resume,
 * result holds the value it resumes with, and the spilled and flag fields keep locals across
 * suspension points.
 */
package unnamed;

public final class StateMachineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   int label;
   Object result;
   Object spilled0;
   Object spilled1;
   Object spilled2;
   Object spilled3;
   Object spilled4;
   boolean flag0;
   final ProfileDeleter2 this$0;

   public StateMachineContinuation(ProfileDeleter2 this$0, kotlin.coroutines.Continuation superContinuation){
      super(superContinuation);
      this.this$0 = this$0;
   }

   @Override
   public final Object invokeSuspend(Object result){
      this.result = result;
      // Setting label's sign bit before re-entering deleteProfile with this continuation is the
      // usual Kotlin signal that the call is a resume.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.deleteProfile(null, null, false, null, null, this);
   }
}
