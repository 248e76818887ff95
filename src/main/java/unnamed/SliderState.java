/*
 * Mutable slider state: fixed capacity, selectedIndex starting at -1, itemCount at 0, percent at
 * 50 and ready false.
 */
package unnamed;

public final class SliderState {
   public final int capacity;
   public int selectedIndex;
   public int itemCount;
   public float percent;
   public boolean ready;

   public SliderState(final int capacity) {

      this.capacity = capacity;
      this.selectedIndex = -1;
      this.percent = 50.0F;
   }
}
