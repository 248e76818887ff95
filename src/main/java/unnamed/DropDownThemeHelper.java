/*
 * Sets an adapter's drop-down theme only when it differs from the current one. Objects.equals lets
 * a null current or new theme compare without a NullPointerException.
 */
package unnamed;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import java.util.Objects;

public abstract class DropDownThemeHelper {
    public static void setDropDownThemeIfChanged(final ThemedSpinnerAdapter themedSpinnerAdapter, final Resources.Theme theme) {
        if (!Objects.equals(themedSpinnerAdapter.getDropDownViewTheme(), theme)) {
            themedSpinnerAdapter.setDropDownViewTheme(theme);
        }
    }
}
