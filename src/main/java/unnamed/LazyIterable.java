package unnamed;

import java.util.Iterator;

public final class LazyIterable implements ValueSequence {
   /**
    * The mode is 0 when built from a ThunkSupplier and 1 when built from a ValueSequence. It
    * selects the iterator class.
    */
   public final int mode;
   public final Object source;
   public final Object transform;

   public LazyIterable(ValueSequence source, ValueFunction transform) {
      this.mode = 1;
      this.source = source;
      this.transform = transform;
   }

   public LazyIterable(ThunkSupplier sequence, ValueFunction transform) {
      this.mode = 0;
      // A ThunkSupplier that is not an InitialValueFunction throws ClassCastException.
      this.source = (InitialValueFunction)sequence;
      this.transform = transform;
   }

   @Override
   public final Iterator iterator() {
      switch (this.mode) {
         case 0:
            return new SequenceIterator(this);
         default:
            return new TransformIterator(this);
      }
   }
}
