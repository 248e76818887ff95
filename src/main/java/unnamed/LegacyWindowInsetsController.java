/*
 * Controls system bar appearance and visibility through the decor view's system UI flags and the
 * window's flags. The two helpers read the current decor flags and either OR bits in or mask them
 * out, so unrelated flags survive. show walks type bits 1 to 256 and acts on bits 1, 2 and 8; bit
 * 8 is forwarded to the callback's delegate.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class LegacyWindowInsetsController extends DelayHelper {
    public final HolderWrapper callback;
    public final Window window;

    public LegacyWindowInsetsController(Window window, HolderWrapper holderWrapper) {
        this.window = window;
        this.callback = holderWrapper;
    }

    /**
     * ORs the bits into the decor view's current flags, so flags set earlier stay on.
     */
    public final void addSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
    }

    /**
     * Masks out only the given bits; for example, flags 0x1004 with i = 4 leave 0x1000.
     */
    public final void clearSystemUiFlags(int i) {
        View decorView = this.window.getDecorView();
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }

    @Override
    public final void hide() {
        // The loop tests the fixed mask 8 instead of an argument, so only the bit-8 branch runs
        // and hide reaches only the delegate's hide.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((8 & i2) != 0) {
                if (i2 == 1) {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                } else if (i2 != 2) {
                    if (i2 == 8) {
                        Object obj = this.callback.delegate;
                        ((HolderWrapper) obj).hide();
                    }
                } else {
                    clearSystemUiFlags(2);
                }
            }
        }
    }

    @Override
    public final void setAppearanceLightStatusBars(boolean z) {
        // Clears FLAG_TRANSLUCENT_STATUS and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (8192); false clears only the light flag and leaves the
        // window flags as they are.
        if (z) {
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(8192);
            return;
        }
        clearSystemUiFlags(8192);
    }

    @Override
    public final void setAppearanceLightNavigationBars(boolean z) {
        if (z) {
            // Same steps for the navigation bar, using FLAG_TRANSLUCENT_NAVIGATION and
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR (16).
            this.window.clearFlags(134217728);
            this.window.addFlags(Integer.MIN_VALUE);
            addSystemUiFlags(16);
            return;
        }
        clearSystemUiFlags(16);
    }

    @Override
    public final void setBehaviorDefault() {
        // Stores behavior value 2 as a decor-view tag, then swaps SYSTEM_UI_FLAG_IMMERSIVE (2048)
        // for SYSTEM_UI_FLAG_IMMERSIVE_STICKY (4096).
        this.window.getDecorView().setTag(356039078, Integer.valueOf(2));
        clearSystemUiFlags(2048);
        addSystemUiFlags(4096);
    }

    @Override
    public final void show(int i) {
        // Tests bits 1 through 256 in turn, and only bits 1, 2 and 8 act. For example, i = 9 clears
        // flag 4 and the fullscreen window flag and calls the callback's show.
        for (int i2 = 1; i2 <= 256; i2 <<= 1) {
            if ((i & i2) != 0) {
                if (i2 == 1) {
                    clearSystemUiFlags(4);
                    this.window.clearFlags(1024);
                } else if (i2 != 2) {
                    if (i2 == 8) {
                        Object obj = this.callback.delegate;
                        ((HolderWrapper) obj).show();
                    }
                } else {
                    clearSystemUiFlags(2);
                }
            }
        }
    }
}
