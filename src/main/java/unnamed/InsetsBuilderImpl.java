/*
 * Builds a WindowInsetsWrapper on top of a platform WindowInsets.Builder. Each setter converts an
 * Insets2 to platform insets and passes it to a PlatformCompat2 helper that writes into the one
 * shared builder. build() first runs applyInsetsByType, then wraps the platform insets it built
 * and hands the inherited insetsByType array to the wrapper's impl.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl extends InsetsBuilder {
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl() {
        this.builder = PlatformCompat2.createInsetsBuilder();
    }

    /**
     * Starts from a copy of the wrapped platform insets when toWindowInsets returns one, and from
     * an empty builder otherwise.
     */
    public InsetsBuilderImpl(WindowInsetsWrapper insetsWrapper) {
        super(insetsWrapper);
        WindowInsets windowInsets = insetsWrapper.toWindowInsets();
        this.builder = windowInsets != null ? PlatformCompat2.copyInsetsBuilder(windowInsets) : PlatformCompat2.createInsetsBuilder();
    }

    @Override
    public void setSystemWindowInsets(Insets2 insets) {
        PlatformCompat2.applySystemWindowInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(Insets2 insets) {
        PlatformCompat2.applyTappableElementInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(Insets2 insets) {
        PlatformCompat2.applySystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(Insets2 insets) {
        PlatformCompat2.applyMandatorySystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public WindowInsetsWrapper build() {
        // This runs before builder.build(), so anything it writes into the builder is included in
        // the result.
        applyInsetsByType();
        WindowInsetsWrapper insetsWrapper = WindowInsetsWrapper.applyToView(null, this.builder.build());
        Insets2[] insetsByType = this.insetsByType;
        insetsWrapper.impl.setInsetsByType(insetsByType);
        return insetsWrapper;
    }

    @Override
    public void setWaterfallInsets(Insets2 insets) {
        PlatformCompat2.applyStableInsets(this.builder, insets.toPlatformInsets());
    }
}
