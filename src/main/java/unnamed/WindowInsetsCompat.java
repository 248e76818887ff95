/*
 * Wraps platform WindowInsets in an implementation picked by SDK level (30 and up, 29, 28, or
 * older) and reads the side values through impl.getInsets(). applyToView builds a wrapper and, for
 * an attached view, records the root insets and root view on it. inset gets its result from a
 * builder picked by the same levels, and equality and hashing delegate to impl.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsetsCompat {
    public static WindowInsetsCompat CONSUMED;
    public final InsetsSides impl;

    static {
        if (Build.VERSION.SDK_INT >= 30) {
            CONSUMED = InsetsCompatApi30.CONSUMED_INSETS;
        } else {
            CONSUMED = InsetsSides.CONSUMED;
        }
    }

    public WindowInsetsCompat(WindowInsets windowInsets) {
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            this.impl = new InsetsCompatApi30(this, windowInsets);
            return;
        }
        if (i >= 29) {
            this.impl = new CachedWindowInsets(this, windowInsets);
        } else if (i >= 28) {
            this.impl = new InsetsImplApi28(this, windowInsets);
        } else {
            this.impl = new ConsumableInsets(this, windowInsets);
        }
    }

    /**
     * With no platform insets the impl is a bare InsetsSides, for which toWindowInsets returns
     * null.
     */
    public WindowInsetsCompat() {
        this.impl = new InsetsSides(this);
    }

    public static WindowInsetsCompat applyToView(View view, WindowInsets windowInsets) {
        // A null argument throws NullPointerException here, before any wrapper is built.
        Objects.requireNonNull(windowInsets);
        WindowInsetsCompat windowInsetsCompat = new WindowInsetsCompat(windowInsets);
        // Root data is recorded only for an attached view, since the root insets and the root view
        // come from the window the view is attached to.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap views = ViewRegistry.views;
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(view);
            InsetsSides insetsSides = windowInsetsCompat.impl;
            insetsSides.setRootViewData(rootInsets);
            insetsSides.setRootView(view.getRootView());
        }
        return windowInsetsCompat;
    }

    public static Insets2 insetInsetsBy(Insets2 insets, int i, int i2, int i3, int i4) {
        // Each side is reduced by its own amount and clamped at zero: a left of 10 inset by 15
        // becomes 0, and a top of 24 inset by 8 becomes 16.
        int peekIndex = Math.max(0, insets.left - i);
        int peekIndex2 = Math.max(0, insets.top - i2);
        int peekIndex3 = Math.max(0, insets.right - i3);
        int peekIndex4 = Math.max(0, insets.bottom - i4);
        return (peekIndex == i && peekIndex2 == i2 && peekIndex3 == i3 && peekIndex4 == i4) ? insets : Insets2.of(peekIndex, peekIndex2, peekIndex3, peekIndex4);
    }

    public final WindowInsets toWindowInsets() {
        InsetsSides insetsSides = this.impl;
        if (insetsSides instanceof ConsumableInsets) {
            return ((ConsumableInsets) insetsSides).platformInsets;
        }
        return null;
    }

    public final int getBottom() {
        return this.impl.getInsets().bottom;
    }

    public final WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        InsetsBuilder insetsBuilder;
        // The builder is created from this instance and given the four values as system window
        // insets; its build() supplies the returned object.
        int i = Build.VERSION.SDK_INT;
        if (i >= 30) {
            insetsBuilder = new ChannelEventListener(this);
        } else if (i >= 29) {
            insetsBuilder = new InsetsBuilderImpl(this);
        } else {
            insetsBuilder = new ConsumedInsetsCompat(this);
        }
        insetsBuilder.setSystemWindowInsets(Insets2.of(left, top, right, bottom));
        return insetsBuilder.build();
    }

    public final int getTop() {
        return this.impl.getInsets().top;
    }

    public final int getLeft() {
        return this.impl.getInsets().left;
    }

    public final int getRight() {
        return this.impl.getInsets().right;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WindowInsetsCompat)) {
            return false;
        }
        return Objects.equals(this.impl, ((WindowInsetsCompat) obj).impl);
    }

    /**
     * Agrees with equals, which compares impl with Objects.equals; a null impl hashes to 0.
     */
    @Override
    public final int hashCode() {
        InsetsSides insetsSides = this.impl;
        return insetsSides == null ? 0 : insetsSides.hashCode();
    }
}
