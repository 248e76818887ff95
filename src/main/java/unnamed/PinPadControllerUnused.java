// Kinds of PinPadController (the first commit's TypedHolder) that nothing in the build constructs; kept out of the build, see README
package unnamed;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holder whose owner and payload mean different things per kind. Each constructor sets one kind,
 * and each method casts the fields to the types that its kind stores. Calling a method on a holder
 * of another kind throws ClassCastException.
 */
final class PinPadControllerUnused implements AnimationEndHook, FabSize, SqlQuery {
    public final int kind;
    public final Object owner;
    public final Object payload;

    /**
     * Kind 0: the owner is the work database and the payload an insert adapter over it. The
     * statement built afterwards is not kept.
     */
    PinPadControllerUnused(WorkDatabase_Impl database) {
        this.kind = 0;
        this.owner = database;
        this.payload = new ChannelStateInsertAdapter(database, 16);
        new DatabaseStatement(database, 14);
    }

    /**
     * Kind 7: the owner is the locale and the payload its short month names. The day-of-month
     * range from the calendar is computed but not stored.
     */
    PinPadControllerUnused(Locale locale) {
        this.kind = 7;
        this.owner = locale;
        this.payload = DateFormatSymbols.getInstance(locale).getShortMonths();
        Calendar instance = Calendar.getInstance(locale);
        HeaderNameUtil.intRange(instance.getMinimum(5), instance.getMaximum(5));
    }

    /**
     * Kind 5: the owner is a fresh copy-on-write list and the payload the config owner whose
     * parent receives forwarded lifecycle calls.
     */
    PinPadControllerUnused(ConfigOwner configOwner) {
        this.kind = 5;
        this.owner = new CopyOnWriteArrayList();
        this.payload = configOwner;
    }

    /**
     * Kind 2: reads the calendar style attributes. Only the styles at indexes 9 and 10 are kept,
     * as owner and payload. The typed array is recycled after the last read, so no read may move
     * below the recycle call.
     */
    PinPadControllerUnused(Context context) {
        this.kind = 2;
        TypedArray attributes = context.obtainStyledAttributes(HeaderNameUtil.resolveAttribute(context, R.attr.materialCalendarStyle, DecorationConfig.class.getCanonicalName()).data, StyleableAttrIds.attrIds28);
        EpgCacheStore.fromStyleResource(context, attributes.getResourceId(4, 0));
        EpgCacheStore.fromStyleResource(context, attributes.getResourceId(2, 0));
        EpgCacheStore.fromStyleResource(context, attributes.getResourceId(3, 0));
        EpgCacheStore.fromStyleResource(context, attributes.getResourceId(5, 0));
        ColorStateList colors = MathUtils2.getColorStateList(context, attributes, 7);
        this.owner = EpgCacheStore.fromStyleResource(context, attributes.getResourceId(9, 0));
        EpgCacheStore.fromStyleResource(context, attributes.getResourceId(8, 0));
        this.payload = EpgCacheStore.fromStyleResource(context, attributes.getResourceId(10, 0));
        new Paint().setColor(colors.getDefaultColor());
        attributes.recycle();
    }

    /**
     * Kind 9: the owner is the orientation helper and the payload a single bounds state. Every
     * bounds check overwrites that state's fields before testing it.
     */
    PinPadControllerUnused(OrientationHelperImpl owner) {
        this.kind = 9;
        this.owner = owner;
        BoundsCheckState r = new BoundsCheckState();
        r.flags = 0;
        this.payload = r;
    }

    public void dispatchDestroyView(boolean z) {
        ConfigOwner configOwner = (ConfigOwner) this.payload;
        FragmentActivity activity = configOwner.host.activity;
        FragmentNode parent = configOwner.parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchDestroy(boolean z) {
        ConfigOwner configOwner = (ConfigOwner) this.payload;
        FragmentActivity activity = configOwner.host.activity;
        FragmentNode parent = configOwner.parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchDestroy(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchPause(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchPause(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchStop(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchStop(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchStart(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchStart(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchResume(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchActivityCreated(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * Requests insets on the delegate's content view, then prepares the action mode with a wrapped
     * menu. The result is whatever the wrapped callback returns.
     */
    public boolean prepareActionMode(ActionModeBridge mode, androidx.appcompat.view.menu.MenuBuilder sourceMenu) {
        ViewGroup viewGroup = ((androidx.appcompat.app.aO) this.payload).cl;
        WeakHashMap viewRegistry = ViewHelpers.viewRegistry;
        InsetsRequester.request(viewGroup);
        TaskExecutor taskExecutor = (TaskExecutor) this.owner;
        WrappedActionMode wrappedMode = taskExecutor.wrapActionMode(mode);
        KeyedMap menuCache = (KeyedMap) taskExecutor.menuCache;
        Menu menu = (Menu) menuCache.get(sourceMenu);
        // A wrapper is created only the first time a source menu is seen. Later prepares reuse the
        // cached one, so the callback gets the same menu object each time.
        if (menu == null) {
            menu = new WrappedMenu((Context) taskExecutor.context, sourceMenu);
            menuCache.put(sourceMenu, menu);
        }
        return ((ActionMode.Callback) taskExecutor.callback).onPrepareActionMode(wrappedMode, menu);
    }

    /**
     * Loads the parent range and the view's decorated edges into the shared state, then tests them
     * against one fixed flag set.
     */
    public boolean isViewInBounds(View view) {
        OrientationHelperImpl helper = (OrientationHelperImpl) this.owner;
        int totalSpace = helper.getTotalSpace();
        int endPadding = helper.getEndPadding();
        int decoratedStart = helper.getDecoratedStart(view);
        int decoratedEnd = helper.getDecoratedEnd(view);
        BoundsCheckState state = (BoundsCheckState) this.payload;
        state.parentStart = totalSpace;
        state.parentEnd = endPadding;
        state.childStart = decoratedStart;
        state.childEnd = decoratedEnd;
        state.flags = 24579;
        return state.matchesFlags();
    }

    /**
     * Scans children from "from" up to but excluding "to", in either direction. The first child
     * matching preferredFlags is returned at once. Otherwise the last child matching
     * acceptableFlags is returned, or null if none matches or from equals to. A flag value of zero
     * disables that test.
     */
    public View findChildInRange(int from, int to, int preferredFlags, int acceptableFlags) {
        int step;
        boolean acceptable;
        boolean preferred;
        OrientationHelperImpl helper = (OrientationHelperImpl) this.owner;
        int totalSpace = helper.getTotalSpace();
        int endPadding = helper.getEndPadding();
        if (to > from) {
            step = 1;
        } else {
            step = -1;
        }
        View view = null;
        while (from != to) {
            switch (helper.orientation) {
                case 0:
                default:
                    break;
            }
            View child = helper.layoutManager.getChildAt(from);
            int decoratedStart = helper.getDecoratedStart(child);
            int decoratedEnd = helper.getDecoratedEnd(child);
            BoundsCheckState state = (BoundsCheckState) this.payload;
            state.parentStart = totalSpace;
            state.parentEnd = endPadding;
            state.childStart = decoratedStart;
            state.childEnd = decoratedEnd;
            if (preferredFlags != 0) {
                state.flags = preferredFlags;
                preferred = state.matchesFlags();
            } else {
                preferred = false;
            }
            if (preferred) {
                return child;
            }
            if (acceptableFlags != 0) {
                state.flags = acceptableFlags;
                acceptable = state.matchesFlags();
            } else {
                acceptable = false;
            }
            // Later acceptable matches replace earlier ones, so the one nearest "to" is kept.
            if (acceptable) {
                view = child;
            }
            from += step;
        }
        return view;
    }

    /**
     * The callback is told first, then any pending callback on the decor view is removed and the
     * action view fades out.
     */
    public void onDestroyActionMode2(ActionModeBridge mode) {
        TaskExecutor taskExecutor = (TaskExecutor) this.owner;
        WrappedActionMode wrappedMode = taskExecutor.wrapActionMode(mode);
        ((ActionMode.Callback) taskExecutor.callback).onDestroyActionMode(wrappedMode);
        androidx.appcompat.app.aO delegate = (androidx.appcompat.app.aO) this.payload;
        if (delegate.c0 != null) {
            delegate.bO.getDecorView().removeCallbacks(delegate.cO);
        }
        if (delegate.B1 != null) {
            ViewAnimatorWrapper viewAnimatorWrapper = delegate.co;
            // An animation still held in co is cancelled before the new fade to zero alpha
            // replaces it, so only one runs.
            if (viewAnimatorWrapper != null) {
                viewAnimatorWrapper.cancelAnimation();
            }
            ViewAnimatorWrapper animator = ViewHelpers.animate(delegate.B1);
            animator.setAlpha(0.0f);
            delegate.co = animator;
            animator.setListener2(new AnimatorEndCallback(2, this));
        }
        // Bl is cleared before insets are requested again and Co runs.
        delegate.Bl = null;
        ViewGroup viewGroup = delegate.cl;
        WeakHashMap viewRegistry = ViewHelpers.viewRegistry;
        InsetsRequester.request(viewGroup);
        delegate.Co();
    }

    /**
     * Returns the distinct tags of one work spec. A null id binds SQL NULL, and "= NULL" matches
     * no row, so the list is then empty. Null tag values come back as null entries.
     */
    public ArrayList getTagsForWorkSpecId(String workSpecId) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, workSpecId);
        }
        WorkDatabase_Impl workDatabase_Impl = (WorkDatabase_Impl) this.owner;
        workDatabase_Impl.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(workDatabase_Impl, acquire, false, null);
        try {
            // The list is presized to the row count.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.isNull(0) ? null : query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The owner is an Animator; ending it jumps it to its final state and notifies its end
     * listeners.
     */
    @Override
    public void endAnimation() {
        ((Animator) this.owner).end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString((PendingOperation) this.payload);
        }
    }

    @Override
    public int getCollapsedWidth() {
        return ((ExtendedFloatingActionButton) this.payload).cI;
    }

    public void dispatchAttach(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchAttach(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public int getExpandedWidth() {
        return ((ExtendedFloatingActionButton) this.payload).cl;
    }

    /**
     * The width matches the parent (-1). The height is C1 when it is non-zero, otherwise
     * WRAP_CONTENT.
     */
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        int height;
        int fixedHeight = ((ExtendedFloatingActionButton) this.payload).C1;
        if (fixedHeight != 0) {
            height = fixedHeight;
        } else {
            height = -2;
        }
        return new ViewGroup.LayoutParams(-1, height);
    }

    /**
     * With no View parent, or a parent that wraps its width, this falls back to the wrap size.
     * Otherwise it is the parent width minus its horizontal padding and the button's side margins.
     * For example, 400 - (16 + 16) - (8 + 8) = 352.
     */
    @Override
    public int computeAvailableWidth() {
        View view = (ExtendedFloatingActionButton) this.payload;
        boolean z = view.getParent() instanceof View;
        WrapContentSize wrapSize = (WrapContentSize) this.owner;
        if (!z) {
            return wrapSize.getWidth();
        }
        View parent = (View) view.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return wrapSize.getWidth();
        }
        int paddingLeft = parent.getPaddingLeft();
        // Despite its name, this holds the sum of both horizontal paddings.
        int paddingRight = parent.getPaddingRight() + paddingLeft;
        int margins = 0;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if ((view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && (marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams()) != null) {
            margins = marginLayoutParams.rightMargin + marginLayoutParams.leftMargin;
        }
        return parent.getWidth() - margins - paddingRight;
    }

    public void dispatchPrimaryNavigationChanged(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchPrimaryNavigationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchParentHintChanged(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchParentHintChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchSaveState(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchSaveState(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchConfigurationChanged(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchConfigurationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public void bindTo(SqlProgram x) {
        // Binds the payload array as the statement arguments.
        CommonUtils.bindArguments(x, (Object[]) this.payload);
    }

    public void dispatchLowMemory(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchLowMemory(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    public void dispatchHiddenChanged(boolean z) {
        FragmentNode parent = ((ConfigOwner) this.payload).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.dispatchHiddenChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.owner).iterator();
        if (it.hasNext()) {
            if (it.next() != null) {
                throw new ClassCastException();
            }
            if (z) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public int getArgCount() {
        Object[] args = (Object[]) this.payload;
        // A null argument array counts as zero arguments.
        return args != null ? args.length : 0;
    }

    /**
     * C1 of 0 or -2 gives the measured height, and any value other than -1 is used as a fixed
     * height. At -1 the result is the parent height minus vertical padding and margins, e.g. 600 -
     * (8 + 8) - (4 + 4) = 576. It falls back to the measured height when there is no View parent
     * or the parent wraps its height.
     */
    @Override
    public int getHeight() {
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.payload;
        int fixedHeight = extendedFloatingActionButton.C1;
        View view = ((WrapContentSize) this.owner).view;
        if (fixedHeight != -1) {
            if (fixedHeight == 0) {
                return view.getMeasuredHeight();
            }
            if (fixedHeight != -2) {
                return fixedHeight;
            }
            return view.getMeasuredHeight();
        }
        int margins = 0;
        if (!(extendedFloatingActionButton.getParent() instanceof View)) {
            return view.getMeasuredHeight();
        }
        View parent = (View) extendedFloatingActionButton.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null && layoutParams.height == -2) {
            return view.getMeasuredHeight();
        }
        int paddingTop = parent.getPaddingTop();
        // Holds the sum of top and bottom padding.
        int paddingBottom = parent.getPaddingBottom() + paddingTop;
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && (marginLayoutParams = (ViewGroup.MarginLayoutParams) extendedFloatingActionButton.getLayoutParams()) != null) {
            margins = marginLayoutParams.bottomMargin + marginLayoutParams.topMargin;
        }
        return parent.getHeight() - margins - paddingBottom;
    }

    @Override
    public String getSql() {
        // For the query kind, the owner holds the SQL text.
        return (String) this.owner;
    }

    @Override
    public String toString() {
        // Only kind 10 prints its lower and upper insets; every other kind uses the default form.
        switch (this.kind) {
            case 10:
                return "Bounds{lower=" + ((Insets2) this.owner) + " upper=" + ((Insets2) this.payload) + "}";
            default:
                return super.toString();
        }
    }
}
