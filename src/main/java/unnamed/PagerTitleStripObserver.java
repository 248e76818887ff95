/*
 * Forwards a ViewPager's adapter, scroll and data-set events to a PagerTitleStrip and ignores
 * scroll-state changes.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

public final class PagerTitleStripObserver extends DataSetObserver implements OnPageChangeListener, OnAdapterChangeListener {
    public final PagerTitleStrip strip;

    public PagerTitleStripObserver(PagerTitleStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onAdapterChanged(ViewPager viewPager) {
        strip.a0();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(float offset, int position) {
        // Past the halfway point the next page counts as current: position 3 at offset 0.6 is
        // passed as 4.
        if (offset > 0.5f) {
            position++;
        }
        strip.ao(offset, position, false);
    }

    @Override
    public void onChanged() {
        PagerTitleStrip s = strip;
        int j = s.mPager.getCurrentItem();
        s.mPager.getAdapter();
        s.aO(j);
        float f = s.mLastKnownPositionOffset;
        // A negative or NaN last offset is passed as 0.
        s.ao(!(f >= 0.0f) ? 0.0f : f, s.mPager.getCurrentItem(), true);
    }
}
