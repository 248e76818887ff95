/*
 * Page transformer that leaves every page unchanged, whatever its position.
 */
package unnamed;

import android.view.View;

public final class NoOpPageTransformer implements androidx.viewpager2.widget.ViewPager2.PageTransformer {
	@Override
	public final void transformPage(View view, float f) {
	}
}
