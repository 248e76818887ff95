/*
 * Public mutable fields only, with no methods or checks of their own.
 */
package unnamed;

public final class ListPickerState {
    public int mode;
    public CharSequence[] entries;
    public int selectedIndex;
    public String title;
    public int itemCount;
}
