/*
 * Callback asking for a direct recording of the item at a position.
 */
package unnamed;

public interface SelectionListener {
    void onDirectRecord(kotlinx.coroutines.internal.Segment sportsEpgAdapter, int position);
}
