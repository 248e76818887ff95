package unnamed;

import java.util.Iterator;

public final class LazyIterable implements kotlin.sequences.Sequence {
   /**
    * The mode is 0 when built from a ThunkSupplier and 1 when built from a Sequence. It
    * selects the iterator class.
    */
   public final int mode;
   public final Object source;
   public final Object transform;

   public LazyIterable(kotlin.sequences.Sequence source, ValueFunction transform) {
      this.mode = 1;
      this.source = source;
      this.transform = transform;
   }

   public LazyIterable(ThunkSupplier sequence, ValueFunction transform) {
      this.mode = 0;
      this.source = sequence;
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
