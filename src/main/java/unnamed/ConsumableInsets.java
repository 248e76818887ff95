/*
 * Adapts a platform WindowInsets to the WindowInsetsBase interface, reading the stable insets
 * lazily into an Insets2 and wrapping each consumed platform result in a new CompatInsets.
 */
package unnamed;

import android.view.WindowInsets;

public class ConsumableInsets extends WindowInsetsBase {

    /**
     * Null until first read or set; once filled, getStableInsets returns this value instead of
     * reading the platform insets again.
     */
    public Insets2 stableInsets = null;

    public ConsumableInsets(final CompatInsets windowInsets,
                                                  final WindowInsets insets) {
        super(windowInsets, insets);
    }


    @Override
    public final Insets2 getStableInsets() {
        if (stableInsets == null) {
            WindowInsets insets = this.insets;
            stableInsets = Insets2.of(
                    insets.getStableInsetLeft(),
                    insets.getStableInsetTop(),
                    insets.getStableInsetRight(),
                    insets.getStableInsetBottom()
            );
        }
        return stableInsets;
    }

    @Override
    public CompatInsets consumeStableInsets() {
        // The returned wrapper is a new object built from the platform result with a null first
        // argument; this object's cached stableInsets is not passed to it.
        return CompatInsets.fromPlatform(null, this.insets.consumeStableInsets());
    }
    @Override
    public CompatInsets consumeSystemWindowInsets() {
        return CompatInsets.fromPlatform(null, this.insets.consumeSystemWindowInsets());
    }

    @Override
    public boolean isConsumed() {
        return this.insets.isConsumed();
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        this.stableInsets = insets;
    }

}
