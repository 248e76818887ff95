/*
 * Insets wrapper over the platform WindowInsets that adds display-cutout access and value
 * equality. Two instances are equal when both their platform insets and their stable insets are
 * equal. The hash uses the platform insets alone, which keeps equal objects hashing alike.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class WindowInsetsBase extends ConsumableInsets {
    public WindowInsetsBase(WindowInsetsCompat insetsCompat, WindowInsets insets) {
        super(insetsCompat, insets);
    }

    @Override
    public WindowInsetsCompat consumeDisplayCutout() {
        return WindowInsetsCompat.AO(null, (this.platformInsets).consumeDisplayCutout());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof WindowInsetsBase)) {
            return false;
        }

        WindowInsetsBase other = (WindowInsetsBase) o;
        return Objects.equals(this.platformInsets, other.platformInsets)
                && Objects.equals(this.stableInsets, other.stableInsets);
    }

    @Override
    public DisplayCutoutCompat getDisplayCutout() {
        DisplayCutout displayCutout = (this.platformInsets).getDisplayCutout();
        // Platform insets with no cutout yield null rather than an empty wrapper.
        return displayCutout == null ? null : new DisplayCutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        return this.platformInsets.hashCode();
    }
}
