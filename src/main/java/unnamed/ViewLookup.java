/*
 * A single Lambda class serves five one-argument functions: the kind fixed at construction selects
 * the branch in invoke, and each static instance is one of them. Kind 0 tests for null, kind 1
 * gives a ViewGroup's child iterator or null, kind 2 gives the parent when it is a View, kind 3
 * gives the lifecycle owner tag, and kind 4 gives a class simple name.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.drasatix.player.R;

public final class ViewLookup extends kotlin.jvm.internal.Lambda implements ValueFunction {
    public static final ViewLookup AS_VIEW_GROUP;
    public static final ViewLookup IS_NULL;
    public static final ViewLookup LIFECYCLE_OWNER;
    public static final ViewLookup PARENT_VIEW;
    public static final ViewLookup SIMPLE_NAME;
    /**
     * Selects the branch in invoke. Any value other than 0 to 3 reaches the default branch.
     */
    public final int kind;

    static {
        IS_NULL = new ViewLookup(1, 0);
        AS_VIEW_GROUP = new ViewLookup(1, 1);
        PARENT_VIEW = new ViewLookup(1, 2);
        LIFECYCLE_OWNER = new ViewLookup(1, 3);
        SIMPLE_NAME = new ViewLookup(1, 4);
    }

    /**
     * The arity goes to the Lambda superclass, and every static instance passes 1.
     */
    public ViewLookup(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                // The boolean is returned boxed, as invoke returns Object.
                return p == null;
            }
            case 1: {
                ViewGroup viewGroup;
                // Any non-ViewGroup gives null. A ViewGroup gives the iterator over its children.
                View view = (View) p;
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else {
                    viewGroup = null;
                }
                if (viewGroup == null) {
                    return null;
                }
                return androidx.core.view.ViewGroupKt.iterator(viewGroup);
            }
            case 2: {
                // A parent that is not a View, as at the top of a hierarchy, gives null.
                ViewParent viewParent = ((View) p).getParent();
                if (viewParent instanceof View) {
                    return (View) viewParent;
                }
                return null;
            }
            case 3: {
                // Reads the tag stored under R.id.view_tree_lifecycle_owner. A missing tag, or one
                // of another type, gives null.
                Object tag = ((View) p).getTag(R.id.view_tree_lifecycle_owner);
                LifecycleOwner lifecycleOwner;
                if (tag instanceof LifecycleOwner) {
                    lifecycleOwner = (LifecycleOwner) tag;
                } else {
                    lifecycleOwner = null;
                }
                return lifecycleOwner;
            }
            default: {
                // The cast throws if the argument is not a ConstraintController.
                return ((androidx.work.impl.constraints.controllers.ConstraintController) p).getClass().getSimpleName();
            }
        }
    }
}
