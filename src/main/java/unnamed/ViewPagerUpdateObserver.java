/*
 * Reacts to adapter data changes by funneling every range callback into `onChanged`. Kind 0 sets
 * two flags on a ViewPager2, and any other kind calls `onDataChanged` on a TaskExecutor.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerUpdateObserver extends AdapterObserver {
    public final int kind;
    /**
     * This is a ViewPager2 when `kind` is 0 and a TaskExecutor for any other value. The casts in
     * `onChanged` rely on that pairing.
     */
    public final Object target;

    public ViewPagerUpdateObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) this.target;
                viewPager2.A0 = true;
                viewPager2.bO.A1 = true;
                return;
            default:
                TaskExecutor taskExecutor = (TaskExecutor) this.target;
                taskExecutor.onDataChanged();
                return;
        }
    }

    /**
     * The position, count and payload are ignored, so a change to one item triggers the same full
     * reaction as a full data change.
     */
    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeMoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }
}
