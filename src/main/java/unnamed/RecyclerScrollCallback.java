/*
 * Base scroll callback with empty hooks, so subclasses override only the events they need.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerScrollCallback {
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }

    public void onScrollStateChanged(int i, RecyclerView recyclerView) {
    }
}
