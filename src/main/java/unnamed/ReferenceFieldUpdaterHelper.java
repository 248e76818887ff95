/*
 * Atomic field operations for a future's state, value and waiter-list fields, done through
 * reflective field updaters. The three CAS methods share one loop that returns true on success and
 * false once the field holds something else. The link and thread setters use lazySet, so no CAS is
 * needed for them.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceFieldUpdaterHelper extends FutureAtomicHelper {
   public final AtomicReferenceFieldUpdater waiterUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater threadUpdater;

   public final AtomicReferenceFieldUpdater objectUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;

   // Each CAS retries while the field still holds the expected value, so only a real change makes it fail.
   @Override
   public boolean casState(FutureBase instance, State oldValue, State newValue) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.stateUpdater;
         // compareAndSet compares by identity, so an equal but distinct oldValue object never
         // matches.
         if (updater.compareAndSet(instance, oldValue, newValue)) {
            return true;
         }
      } while(updater.get(instance) == oldValue);

      // False is reached only after a read shows the field no longer holds the expected reference.
      return false;
   }

   @Override
   public boolean casObject(FutureBase instance, Object oldValue, Object newValue) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.objectUpdater;
         if (updater.compareAndSet(instance, oldValue, newValue)) {
            return true;
         }
      } while(updater.get(instance) == oldValue);

      return false;
   }

   @Override
   public boolean casWaiter(FutureBase instance, Waiter oldWaiter, Waiter newWaiter) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.waiterUpdater;
         if (updater.compareAndSet(instance, oldWaiter, newWaiter)) {
            return true;
         }
      } while(updater.get(instance) == oldWaiter);

      return false;
   }

   @Override
   public void setNext(Waiter waiter, Waiter nextOne) {
      // lazySet is an ordered store without a full fence, so other threads may see the new link
      // slightly late.
      this.nextUpdater.lazySet(waiter, nextOne);
   }

   @Override
   public void setThread(Waiter waiter, Thread thread) {
      this.threadUpdater.lazySet(waiter, thread);
   }

   /**
    * The parameter order is thread, next, waiter, state, object, which differs from the field
    * order, so callers must pass updaters in this sequence.
    */
   public ReferenceFieldUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater objectUpdater) {

      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.waiterUpdater = waiterUpdater;

      this.stateUpdater = stateUpdater;
      this.objectUpdater = objectUpdater;
   }

}
