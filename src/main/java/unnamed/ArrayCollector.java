/*
 * Callback that copies each context element it is given into a shared array, filling slots in call
 * order through a counter it shares with its caller.
 */
package unnamed;

public final class ArrayCollector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
   final kotlin.coroutines.CoroutineContext[] $elements;
   final MutableInt $index;

   public ArrayCollector(kotlin.coroutines.CoroutineContext[] elements, MutableInt index) {
      super(2);
      this.$elements = elements;
      this.$index = index;
   }

   @Override
   public final Object invoke(Object receiver, Object value) {
      UnitValue unused = (UnitValue)receiver;
      kotlin.coroutines.CoroutineContext.Element it = (kotlin.coroutines.CoroutineContext.Element)value;
      // Writes at the current index, then advances it for the next call.
      $elements[$index.element++] = it;
      return UnitValue.INSTANCE;
   }
}
