/*
 * Pools BufferSegment objects in per-thread stripes. obtain pops a segment from the current
 * thread's stripe, and recycle pushes one onto it. Both swap EMPTY_BUFFER into the stripe as a
 * lock marker. A thread that finds the marker already there allocates or drops a segment instead
 * of waiting.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BufferPool {
   public static final BufferSegment EMPTY_BUFFER;
   public static final int STRIPE_MASK;
   public static final AtomicReference[] stripes;

   public static final BufferSegment obtain() {
      // Subtraction binds before &, so this is id & (STRIPE_MASK - 1), which gives a stripe index
      // from 0 to count - 1.
      int index = (int)(Thread.currentThread().getId() & STRIPE_MASK - 1L);
      AtomicReference stripe = stripes[index];
      BufferSegment lock = EMPTY_BUFFER;
      BufferSegment first = (BufferSegment)stripe.getAndSet(lock);
      if (first == lock) {
         return new BufferSegment();
      } else if (first == null) {
         stripe.set(null);
         return new BufferSegment();
      } else {
         // The head's limit held the stripe's byte total, so it is cleared before the segment is
         // handed out.
         stripe.set(first.next);
         first.next = null;
         first.limit = 0;
         return first;
      }
   }

   public static final void recycle(BufferSegment segment) {
      if (segment.next != null || segment.prev != null) {
         throw new IllegalArgumentException("Failed requirement.");
      }

      if (!segment.shared) {
         int index = (int)(Thread.currentThread().getId() & STRIPE_MASK - 1L);
         AtomicReference stripe = stripes[index];
         BufferSegment lock = EMPTY_BUFFER;
         BufferSegment first = (BufferSegment)stripe.getAndSet(lock);
         if (first != lock) {
            int firstLimit;
            if (first != null) {
               firstLimit = first.limit;
            } else {
               firstLimit = 0;
            }

            // Each pushed segment stores the running total in its limit (8192, 16384, up to
            // 65536), so a stripe holds at most eight segments and a ninth is dropped.
            if (firstLimit >= 65536) {
               stripe.set(first);
            } else {
               segment.next = first;
               segment.pos = 0;
               segment.limit = firstLimit + 8192;
               stripe.set(segment);
            }

         }
      }
   }

   static {
      EMPTY_BUFFER = new BufferSegment(new byte[0], 0, 0, false);
      // This is the smallest power of two that is at least the processor count; for example, 3
      // processors give highestOneBit(5) = 4.
      int count = Integer.highestOneBit(2 * Runtime.getRuntime().availableProcessors() - 1);
      STRIPE_MASK = count;
      AtomicReference[] references = new AtomicReference[count];

      for (int i = 0; i < count; ++i) {
         references[i] = new AtomicReference<>();
      }

      stripes = references;
   }
}
