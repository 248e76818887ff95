/*
 * Coroutine continuation for a suspended delay: it records the resumed result, sets the sign bit
 * of label, and re-enters StringUtils.delay with itself.
 */
package unnamed;

public final class FlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   long J$0;
   Object L$0;
   Object L$1;
   int label;
   Object result;

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return StringUtils.delay(0L, null, this);
   }

   public FlowContinuation(g10 cont) {
      super(cont);
   }
}
