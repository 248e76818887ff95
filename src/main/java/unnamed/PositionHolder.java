/*
 * Plain mutable holder: a RecyclerView view holder plus four int fields.
 */
package unnamed;

public final class PositionHolder {

    public androidx.recyclerview.widget.RecyclerView.ViewHolder delegate;
    public int startIndex;
    public int endIndex;
    public int flags;
    public int count;
}
