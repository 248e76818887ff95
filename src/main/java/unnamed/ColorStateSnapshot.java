/*
 * Pairs a color state list with the configuration and theme it was resolved under. The theme is
 * kept only as its hashCode, with 0 standing for no theme.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ColorStateSnapshot {
	public final ColorStateList colors;
	public final Configuration configuration;
	public final int themeHash;

	public ColorStateSnapshot(final ColorStateList colors, final Configuration configuration, final Resources.Theme theme) {
		this.colors = colors;
		this.configuration = configuration;
		this.themeHash = ((theme != null) ? theme.hashCode() : 0);
	}
}
