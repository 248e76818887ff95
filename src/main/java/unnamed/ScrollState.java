/*
 * Mutable holder pairing a RecyclerView with visibility, position, top and offset.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollState {
    public RecyclerView recyclerView;
    public boolean visible;
    public int position;
    public int top;
    public int offset;
}
