/*
 * Wraps platform WindowInsets and converts the system-gesture, mandatory-gesture and
 * tappable-element insets to Insets2 lazily. Each value is cached on its first request, so later
 * calls return the same object. Insetting yields a new compat wrapper, and stable insets cannot be
 * set on this object.
 */
package unnamed;

import android.view.WindowInsets;

public class CachedWindowInsets extends DisplayCutoutInsets {
    public Insets2 mandatoryGestureInsets;
    public Insets2 systemGestureInsets;
    public Insets2 tappableElementInsets;

    public CachedWindowInsets(CompatWindowInsets compatWindowInsets, WindowInsets windowInsets) {
        super(compatWindowInsets, windowInsets);
        // All three caches start empty, and each getter fills only its own on first call.
        this.systemGestureInsets = null;
        this.mandatoryGestureInsets = null;
        this.tappableElementInsets = null;
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        if (this.mandatoryGestureInsets == null) {
            this.mandatoryGestureInsets = Insets2.fromPlatform(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatoryGestureInsets;
    }

    @Override
    public CompatWindowInsets inset(int i, int i2, int i3, int i4) {
        // The result wraps the new WindowInsets returned by the platform's inset call, so its
        // caches start empty instead of reusing the ones here.
        return CompatWindowInsets.applyToView(null, this.platformInsets.inset(i, i2, i3, i4));
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = Insets2.fromPlatform(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = Insets2.fromPlatform(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public void setStableInsets(Insets2 insets2) {
    }
}
