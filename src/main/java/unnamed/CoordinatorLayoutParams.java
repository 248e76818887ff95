/*
 * Holds the layout settings for one child of a coordinator layout: gravity, anchor, keyline, inset
 * edges, interaction-blocking flags and an optional behavior object. The XML constructor reads
 * these from styled attributes. When a behavior class name is given, it resolves the full class
 * name, then looks up or caches that class's two-argument constructor in a per-thread map shared
 * through CoordinatorLayout.sConstructors, and creates the behavior with it. The new behavior is
 * then handed a reference back to these params.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout parameters holding gravity, anchor, keyline, inset settings and the behavior of a child view.
 */
public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public View anchorView;
    public int insetOffsetX;
    public View anchorChild;
    public int insetOffsetY;
    public boolean blockedTouch;
    public boolean blockedNonTouch;
    public boolean changedAfterNestedScroll;
    /**
     * Set by whether the behavior attribute is present at all, so an empty value still marks it
     * resolved while behavior stays null.
     */
    public boolean behaviorResolved = false;
    public int gravity = 0;
    public int anchorGravity = 0;
    /**
     * -1 means no keyline and, below, no anchor id; these are the defaults when the attribute is
     * absent.
     */
    public int keyline = -1;
    public int anchorId = -1;
    public int insetEdge = 0;
    public int dodgeInsetEdges = 0;
    public final Rect childRect = new Rect();
    public CoordinatorBehavior behavior;

    public CoordinatorLayoutParams() {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The indices 0 to 6 read below are positions in this styleable array, not resource ids,
        // so reordering the array changes what each read returns.
        TypedArray a = context.obtainStyledAttributes(attrs, LayoutStyleables.CoordinatorLayoutParams);
        this.gravity = a.getInteger(0, Gravity.NO_GRAVITY);
        this.anchorId = a.getResourceId(1, -1);
        this.anchorGravity = a.getInteger(2, Gravity.NO_GRAVITY);
        this.keyline = a.getInteger(6, -1);
        this.insetEdge = a.getInt(5, 0);
        this.dodgeInsetEdges = a.getInt(4, 0);
        this.behaviorResolved = a.hasValue(3);
        if (this.behaviorResolved) {
            String res = a.getString(3);
            if (TextUtils.isEmpty(res)) {
                this.behavior = null;
            } else {
                // For example, ".Foo" in package a.b becomes "a.b.Foo", a bare "Foo" becomes the
                // widget package plus ".Foo", and "x.Foo" is used as written.
                Map<String, Constructor<CoordinatorBehavior>> list;
                // Relative names get the app package; bare names get the widget package
                String completeRes = res.startsWith(".") ? context.getPackageName() + res
                        : res.indexOf('.') < 0 && !TextUtils.isEmpty(CoordinatorLayout.WIDGET_PACKAGE_NAME)
                                ? CoordinatorLayout.WIDGET_PACKAGE_NAME + "." + res
                                : res;
                try
                {
                    ThreadLocal<Map<String, Constructor<CoordinatorBehavior>>> threadLocal =
                            CoordinatorLayout.sConstructors;
                    // Each thread creates its own map on first use, so the cache needs no locking,
                    // and each class name is loaded and reflected once per thread.
                    list = threadLocal.get();
                    if (list == null) {
                        list = new HashMap<>();
                        threadLocal.set(list);
                    }
                    Constructor<CoordinatorBehavior> behaviorConstructor = list.get(completeRes);
                    if (behaviorConstructor == null) {
                        // The class is loaded through the context's class loader without
                        // initializing it. A missing class, or one without a public constructor
                        // matching CONSTRUCTOR_PARAMS, ends in the catch below.
                        Class<?> clazz = Class.forName(
                                completeRes,
                                false,
                                context.getClassLoader());
                        behaviorConstructor =
                                (Constructor<CoordinatorBehavior>)
                                        clazz.getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                        behaviorConstructor.setAccessible(true);
                        list.put(completeRes, behaviorConstructor);
                    }
                    // The behavior's constructor receives this context and the same attribute set,
                    // so the behavior can read its own XML attributes.
                    this.behavior = behaviorConstructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // Any failure in lookup, loading or construction is rethrown unchecked with
                    // the resolved name and the original cause, which makes layout inflation fail.
                    throw new RuntimeException(Strings.concat("Could not inflate Behavior subclass ", completeRes), e);
                }
            }
        }
        // The array is recycled only after all reads are done; when the catch above throws, this
        // line is never reached.
        a.recycle();
        // This runs after recycling and only when a behavior was created; an absent or empty
        // behavior attribute skips it.
        if (this.behavior != null) this.behavior.attachLayoutParams(this);
    }

    /**
     * The copy constructors pass only size and margins to the superclass; the anchor, gravity,
     * keyline, inset and behavior fields keep their defaults.
     */
    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super((ViewGroup.MarginLayoutParams) p);
    }

    /** Returns the flag recorded for the given event type (0 or 1). */
    public final boolean didBlockInteraction(int type) {
        // Type 0 reads the touch flag and type 1 the non-touch flag; any other value reports
        // false.
        switch (type) {
            case 0:
                return blockedTouch;
            case 1:
                return blockedNonTouch;
            default:
                return false;
        }
    }
}
