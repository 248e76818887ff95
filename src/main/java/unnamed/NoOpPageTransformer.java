package unnamed;

import android.view.View;

public final class NoOpPageTransformer extends PageTransformer {
	/**
	 * Leaves every page untouched, so paging shows no extra transform.
	 */
	@Override
	public final void transformPage(View view, float f) {
	}
}
