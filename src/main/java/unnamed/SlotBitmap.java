/*
 * Stores up to ten int slots plus a bit mask recording which slots were set.
 */
package unnamed;

public final class SlotBitmap {
  public final int[] slots = new int[10];
  public int presentMask;

  public final int getSlotSeven() {
    // Slot 7 counts only if bit 7 (128) is set; otherwise 65535 is returned. After setSlot(7, 42)
    // it returns 42.
    return (presentMask & 128) != 0 ? slots[7] : 65535;
  }

  public final void setSlot(int index, int value) {
    // Indices outside 0 to 9 are ignored, so no bit is set and no exception is thrown.
    if (index >= 0 && index < slots.length) {
      presentMask = presentMask | (1 << index);
      slots[index] = value;
    }
  }
}
