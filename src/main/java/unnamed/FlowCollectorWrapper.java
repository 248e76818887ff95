/*
 * Wraps an upstream Flow so that collect routes every value through a
 * DistinctUntilChangedCollector before it reaches the given collector. Each collect call makes a
 * fresh Holder seeded with AppUtils2.nullSentinel, so separate collections keep separate state.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowCollectorWrapper implements StateListener {
   public final Flow this$0;

   public FlowCollectorWrapper(Flow this_){
      this.this$0 = this_;
   }

   @Override
   public final Object collect(ValueEmitter collector, Continuation continuation){
      Holder objectRef = new Holder(0);
      objectRef.element = AppUtils2.nullSentinel;
      Object collect = this.this$0.collect( new DistinctUntilChangedCollector(this, objectRef, collector), continuation);
      // COROUTINE_SUSPENDED is passed through so the caller suspends too; any other result means
      // collection finished and becomes Unit.
      return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
   }
}
