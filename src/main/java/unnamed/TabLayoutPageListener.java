/*
 * Adapter-change listener that calls the tab layout's a1 method, but only when the layout's DO
 * field refers to that same pager instance.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutPageListener implements OnAdapterChangeListener {

    public final TabLayout tabLayout;

    public TabLayoutPageListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(ViewPager viewPager) {
        TabLayout tl = this.tabLayout;
        // This is a reference comparison, so an equal but different pager does not match.
        if (tl.DO == viewPager) {
            tl.a1();
        }
    }
}
