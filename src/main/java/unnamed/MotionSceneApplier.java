/*
 * Prepares the start and end layouts of a MotionLayout transition and turns them into per-view
 * motion state. setConstraintSets clones the layout's widget tree (layout.al) into startState and
 * endState and applies each ConstraintSetData to its clone. applyConstraints then creates a
 * WidgetState for every child in layout.cI and fills its start and end view states from the widget
 * that findWidget finds for that view. measureLayout passes the containers through layout.bO,
 * sizes the layout, sets up each WidgetState and, when a stagger is set, spreads their start
 * offsets. The start set is optional at each step.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class MotionSceneApplier {
    public int lastWidth;
    public int lastHeight;
    public final MotionLayout layout;
    /**
     * Both containers are replaced by setConstraintSets; until then they are empty, so findWidget
     * finds no child widgets in them.
     */
    public ConstraintWidgetContainer startState;
    public ConstraintWidgetContainer endState;
    /**
     * Null until setConstraintSets and allowed to stay null. Every start-side step checks it,
     * while setConstraintSets applies the end set unconditionally.
     */
    public ConstraintSetData startConstraintSet;
    public ConstraintSetData endConstraintSet;

    public MotionSceneApplier(MotionLayout layout) {
        this.layout = layout;
        this.startState = new ConstraintWidgetContainer();
        this.endState = new ConstraintWidgetContainer();
        this.startConstraintSet = null;
        this.endConstraintSet = null;
    }

    /**
     * Copies a widget tree into target. target is emptied and copies source's own settings, then
     * gets one fresh widget of the matching type per direct child of source. Finally each copy
     * takes its original's settings.
     */
    public static void copyChildren(ConstraintWidgetContainer source, ConstraintWidgetContainer target) {
        ArrayList children = source.children;
        // Maps each source widget to its copy; seeding it with source to target lets references to
        // the root resolve to the new container.
        HashMap old2new = new HashMap();
        old2new.put(source, target);
        target.children.clear();
        target.copyFrom(source, old2new);
        for (ConstraintWidget child : (ArrayList<ConstraintWidget>) children) {
            ConstraintWidget childCopy;
            // Types are tested in this order and the first match decides the copy's class; a child
            // matching none becomes a plain ConstraintWidget.
            if (child instanceof Barrier2) {
                childCopy = new Barrier2();
            } else if (child instanceof Guideline) {
                childCopy = new Guideline();
            } else if (child instanceof VirtualHelperWidget) {
                childCopy = new VirtualHelperWidget();
            } else if (child instanceof ConstraintHelperWidget) {
                childCopy = new ConstraintHelperWidget();
            } else {
                childCopy = new ConstraintWidget();
            }
            target.children.add(childCopy);
            // A copy that already has a parent is first removed from that container's list, so it
            // ends up only in target's children.
            if (childCopy.parent != null) {
                ((ConstraintWidgetContainer) childCopy.parent).children.remove(childCopy);
                childCopy.parent = null;
            }
            childCopy.parent = target;
            old2new.put(child, childCopy);
        }
        // Runs as a separate second pass because copyFrom is given old2new, which holds an entry
        // for every child only once the first loop has finished.
        for (ConstraintWidget child2 : (ArrayList<ConstraintWidget>) children) {
            ((ConstraintWidget) old2new.get(child2)).copyFrom(child2, old2new);
        }
    }

    /**
     * Checks the container itself, then its direct children in order, returning the first whose
     * companionView is the same object as view, or null; nested containers are not searched.
     */
    public static ConstraintWidget findWidget(ConstraintWidgetContainer container, View view) {
        if (container.companionView == view) {
            return container;
        }
        ArrayList children = container.children;
        int count = children.size();
        for (int i = 0; i < count; i++) {
            ConstraintWidget widget = (ConstraintWidget) children.get(i);
            if (widget.companionView == view) {
                return widget;
            }
        }
        return null;
    }

    public final void applyConstraints() {
        MotionLayout layout = this.layout;
        int childCount = layout.getChildCount();
        // cI is rebuilt from scratch on each call, with one fresh WidgetState per current child,
        // before the second loop reads it.
        layout.cI.clear();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            WidgetState motion = new WidgetState(child);
            layout.cI.put(child, motion);
        }
        for (int j = 0; j < childCount; j++) {
            View child = layout.getChildAt(j);
            WidgetState motionController = (WidgetState) layout.cI.get(child);

            if (motionController == null) {
                continue;
            }

            // On the start side the view state gets alpha 0 and zOrder 0, then the widget's
            // position and size from startState, then the view's entry from the start set.
            if (this.startConstraintSet != null) {
                ConstraintWidget startWidget = findWidget(this.startState, child);
                if (startWidget != null) {
                    ConstraintSetData set = this.startConstraintSet;
                    ViewState2 fin = motionController.startViewState;
                    fin.lastAlpha = 0.0F;
                    fin.zOrder = 0.0F;
                    motionController.setStartState(fin);
                    float x = startWidget.getX();
                    float y = startWidget.getY();
                    float w = startWidget.getWidth();
                    float h = startWidget.getHeight();
                    fin.posX = x;
                    fin.posY = y;
                    fin.viewWidth = w;
                    fin.viewHeight = h;
                    ConstraintSetEntry w2 = set.getConstraint(motionController.viewId);
                    fin.applyEntry(w2);

                    // The stagger position is read only from the start set; measureLayout later
                    // uses it to order the children.
                    motionController.position = w2.motion.stagger;
                    motionController.startController.applyConstraintSet(startWidget, set, motionController.viewId);
                } else {
                    // A view with no widget in startState gets no start state; when layout.dO is
                    // nonzero the debug helpers are called with the view.
                    if (layout.dO != 0) {
                        UiUtils.debugLocation();
                        UiUtils.debugViewName(child);
                        child.getClass();
                    }
                }
            }
            if (this.endConstraintSet != null) {
                ConstraintWidget endWidget = findWidget(this.endState, child);
                if (endWidget != null) {
                    ConstraintSetData set = this.endConstraintSet;
                    ViewState2 fin = motionController.endViewState;
                    // The end side mirrors the start side with alpha and zOrder 1 and the endState
                    // widget, but does not touch the stagger position.
                    fin.lastAlpha = 1.0F;
                    fin.zOrder = 1.0F;
                    motionController.setStartState(fin);

                    float x = endWidget.getX();
                    float y = endWidget.getY();
                    float w = endWidget.getWidth();
                    float h = endWidget.getHeight();
                    fin.posX = x;
                    fin.posY = y;
                    fin.viewWidth = w;
                    fin.viewHeight = h;

                    fin.applyEntry(set.getConstraint(motionController.viewId));
                    motionController.endController.applyConstraintSet(endWidget, set, motionController.viewId);
                } else {
                    if (layout.dO != 0) {
                        UiUtils.debugLocation();
                        UiUtils.debugViewName(child);
                        child.getClass();
                    }
                }
            }
        }
    }

    /**
     * Applies one constraint set to a container in three passes. It builds an id-to-widget map,
     * configures each child from its entry, then refills virtual helpers with the widgets they
     * reference.
     */
    public final void applyConstraintSet(ConstraintWidgetContainer a, ConstraintSetData b) {
        SparseArray mapIdToWidget = new SparseArray();
        // One LayoutContext is shared by all children and receives each entry through applyTo.
        LayoutContext layoutContext = new LayoutContext();

        mapIdToWidget.clear();
        // Id 0 and the layout's own id both resolve to the container, so constraints that point at
        // the parent find it.
        mapIdToWidget.put(0, a);
        mapIdToWidget.put(this.layout.getId(), a);

        // The map must be complete before the second loop, because helpers and layout.a0 look up
        // other widgets by id.
        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) a.children) {
            mapIdToWidget.put(widget.companionView.getId(), widget);
        }

        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) a.children) {
            View view = widget.companionView;
            int viewId = view.getId();
            HashMap constraints = b.constraints;
            if (constraints.containsKey(viewId)) {
                ConstraintSetEntry c = (ConstraintSetEntry) constraints.get(viewId);
                c.applyTo(layoutContext);
            }
            // Width and height come from getConstraint for the view id even when constraints has
            // no entry for that id.
            widget.setWidth(b.getConstraint(view.getId()).layout.width);
            widget.setHeight(b.getConstraint(view.getId()).layout.height);
            if (view instanceof ConstraintHelper) {
                int constraintId = view.getId();
                HashMap customConstraints = b.constraints;
                if (customConstraints.containsKey(constraintId)) {
                    ConstraintSetEntry b2 = (ConstraintSetEntry) customConstraints.get(constraintId);
                    if (widget instanceof ConstraintHelperWidget) {
                        ConstraintHelperWidget helpWidget = (ConstraintHelperWidget) widget;
                        ConstraintHelper helper = (ConstraintHelper) view;
                        helper.AO(b2, helpWidget, layoutContext, mapIdToWidget);
                    }
                }
                if (view instanceof Barrier) {
                    ((Barrier) view).A1();
                }
            }
            layoutContext.resolveLayoutDirection(this.layout.getLayoutDirection());
            int preLayout = MotionLayout.g1;
            this.layout.a0(false, view, widget, layoutContext, mapIdToWidget);
            // visibilityMode 1 keeps the view's current visibility; any other mode takes the
            // visibility stored in the set.
            if (b.getConstraint(view.getId()).propertySet.visibilityMode == 1) {
                widget.visibility = view.getVisibility();
            } else {
                widget.visibility = b.getConstraint(view.getId()).propertySet.visibility;
            }
        }

        for (ConstraintWidget widget : (ArrayList<ConstraintWidget>) a.children) {
            if (widget instanceof VirtualHelperWidget) {
                ConstraintHelper helper = (ConstraintHelper) widget.companionView;
                ConstraintHelperWidget helper2 = (ConstraintHelperWidget) widget;
                helper.getClass();
                // The helper's widget list is emptied and rebuilt from the first aI ids in
                // helper.ao, each looked up in mapIdToWidget. This drops whatever references came
                // with the copied tree.
                helper2.widgetCount = 0;
                Arrays.fill(helper2.widgets, null);
                for (int i = 0; i < helper.aI; i++) {
                    int id = helper.ao[i];
                    ConstraintWidget widget2 = (ConstraintWidget) mapIdToWidget.get(id);
                    helper2.addWidget(widget2);
                }
                for (int i = 0; i < helper2.widgetCount; i++) {
                    ConstraintWidget widget3 = helper2.widgets[i];
                }
            }
        }
    }

    /**
     * Both containers are recreated, share layout.al's measurer and receive copies of layout.al's
     * children before their constraint sets are applied. applyConstraints and measureLayout read
     * the results.
     */
    public final void setConstraintSets(ConstraintSetData a, ConstraintSetData b) {
        this.startConstraintSet = a;
        this.endConstraintSet = b;
        this.startState = new ConstraintWidgetContainer();
        this.endState = new ConstraintWidgetContainer();
        int preLayout = MotionLayout.g1;
        this.startState.measurer = this.layout.al.measurer;
        this.startState.dependencyGraph.measurer = this.startState.measurer;
        this.endState.measurer = this.layout.al.measurer;
        this.endState.dependencyGraph.measurer = this.startState.measurer;
        this.startState.children.clear();
        this.endState.children.clear();

        copyChildren(this.layout.al, this.startState);
        copyChildren(this.layout.al, this.endState);

        // Only the order changes with layout.CO: above 0.5 the start set is applied first,
        // otherwise the end set. b is applied in both cases, while a may be null and is then
        // skipped.
        if (this.layout.CO > 0.5) {
            if (a != null) {
                applyConstraintSet(this.startState, a);
            }
            applyConstraintSet(this.endState, b);
        } else {
            applyConstraintSet(this.endState, b);
            if (a != null) {
                applyConstraintSet(this.startState, a);
            }
        }
        this.startState.rtl = this.layout.Al();
        this.startState.updateHierarchy();
        this.endState.rtl = this.layout.Al();
        this.endState.updateHierarchy();
        ViewGroup.LayoutParams layoutParams = this.layout.getLayoutParams();
        if (layoutParams != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. For example, a layout whose width is
            // wrap_content switches both containers to horizontal WRAP_CONTENT, while any other
            // width leaves their mode as it was.
            if (layoutParams.width == -2) {
                this.startState.setHorizontalDimensionMode(DimensionMode.WRAP_CONTENT);
                this.endState.setHorizontalDimensionMode(DimensionMode.WRAP_CONTENT);
            }
            if (layoutParams.height == -2) {
                this.startState.setVerticalDimensionMode(DimensionMode.WRAP_CONTENT);
                this.endState.setVerticalDimensionMode(DimensionMode.WRAP_CONTENT);
            }
        }

    }

    /**
     * Takes the layout's stored measure specs c0 and cO, passes the containers through layout.bO
     * and derives the final size. It then sets up each WidgetState that applyConstraints put into
     * layout.cI and applies any stagger.
     */
    public final void measureLayout() {
        MotionLayout layout = this.layout;
        int l2 = layout.c0;
        int l3 = layout.cO;
        int widthMode = View.MeasureSpec.getMode(l2);
        int heightMode = View.MeasureSpec.getMode(l3);
        layout.f1 = widthMode;
        layout.F0 = heightMode;
        int optimizationLevel = layout.getOptimizationLevel();
        // When layout.Bl equals the start state, the end container goes through layout.bO first;
        // otherwise the start container does. The start container is skipped when no start set was
        // given.
        if (layout.Bl == layout.getStartState()) {
            layout.bO(this.endState, optimizationLevel, l2, l3);
            if (this.startConstraintSet != null) {
                layout.bO(this.startState, optimizationLevel, l2, l3);
            }
        } else {
            if (this.startConstraintSet != null) {
                layout.bO(this.startState, optimizationLevel, l2, l3);
            }
            layout.bO(this.endState, optimizationLevel, l2, l3);
        }
        boolean kIsMotionLayout = layout.getParent() instanceof MotionLayout;
        int width;
        int height;
        // 1073741824 is MeasureSpec.EXACTLY. The second pass and size capture are skipped only for
        // a MotionLayout nested in another MotionLayout with both dimensions exact; then fO, fo,
        // fI and fl keep their earlier values.
        if (!kIsMotionLayout || widthMode != 1073741824 || heightMode != 1073741824) {
            layout.f1 = widthMode;
            layout.F0 = heightMode;
            if (layout.Bl == layout.getStartState()) {
                layout.bO(this.endState, optimizationLevel, l2, l3);
                if (this.startConstraintSet != null) {
                    layout.bO(this.startState, optimizationLevel, l2, l3);
                }
            } else {
                if (this.startConstraintSet != null) {
                    layout.bO(this.startState, optimizationLevel, l2, l3);
                }
                layout.bO(this.endState, optimizationLevel, l2, l3);
            }
            layout.fO = this.startState.getWidth();
            layout.fo = this.startState.getHeight();
            layout.fI = this.endState.getWidth();
            layout.fl = this.endState.getHeight();
            // f0 records whether the start and end sizes differ in either dimension.
            layout.f0 = layout.fO != layout.fI || layout.fo != layout.fl;
        }
        int startWidth = layout.fO;
        int startHeight = layout.fo;
        // In AT_MOST (Integer.MIN_VALUE) or UNSPECIFIED (0) mode the width is interpolated with
        // layout.FO between the start and end widths. For example, fO 100, fI 300 and FO 0.25 give
        // 100 + 0.25 × 200 = 150. An exact width keeps the start width.
        if (layout.f1 == Integer.MIN_VALUE || layout.f1 == 0) {
            startWidth = (int) (layout.fO + layout.FO * (layout.fI - layout.fO));
        }
        width = startWidth;
        if (layout.F0 == Integer.MIN_VALUE || layout.F0 == 0) {
            startHeight = (int) (layout.fo + layout.FO * (layout.fl - startHeight));
        }
        height = startHeight;
        // Each too-small flag is true when either container reports it.
        layout.b0(l2, l3, width, this.startState.widthMeasuredTooSmall || this.endState.widthMeasuredTooSmall, this.startState.heightMeasuredTooSmall || this.endState.heightMeasuredTooSmall, height);
        int childCount = layout.getChildCount();
        layout.g0.a0();
        layout.C1 = true;
        layout.getWidth();
        layout.getHeight();

        int i;
        // Without layout.B0.ao the variant id is -1, and the WidgetStates keep the variant ids
        // they already had.
        if (layout.B0.ao != null) {
            i = layout.B0.ao.variantId;
        } else {
            i = -1;
        }

        if (i != -1) {
            for (int j = 0; j < childCount; j++) {
                View child = layout.getChildAt(j);
                WidgetState motionController = (WidgetState) layout.cI.get(child);
                if (motionController == null) {
                    continue;
                }
                motionController.variantId = i;
            }
        }
        for (int j = 0; j < childCount; j++) {
            View child = layout.getChildAt(j);
            WidgetState motionController = (WidgetState) layout.cI.get(child);
            if (motionController == null) {
                continue;
            }
            // Each WidgetState is passed to layout.B0.al and then set up with the layout's current
            // nano time.
            layout.B0.al(motionController);
            motionController.setup(layout.getNanoTime());
        }
        float intraProcessDelta;
        if (layout.B0.ao != null) {
            intraProcessDelta = layout.B0.ao.stagger;
        } else {
            intraProcessDelta = 0.0F;
        }
        // A nonzero stagger spreads start times. f is its magnitude, and each affected child's
        // timeScale becomes 1 / (1 - f). Its offset falls linearly from f to 0 across the
        // children's ordering, and a negative stagger reverses that ordering.
        if (intraProcessDelta != 0.0F) {
            boolean b = (intraProcessDelta < 0.0);
            float f = Math.abs(intraProcessDelta);
            // min/max of the explicit stagger positions
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            // min/max of the end path coordinates, used when no child has a stagger position
            float min2 = Float.MAX_VALUE;
            float max2 = -Float.MAX_VALUE;
            for (int j = 0; j < childCount; j++) {
                WidgetState c = (WidgetState) layout.cI.get(layout.getChildAt(j));
                // As soon as any child has a stagger position, only children with positions are
                // ranged and updated, and the method returns; the others keep their timing. With f
                // 0.4 and positions 0, 5 and 10, timeScale is 1 / 0.6 ≈ 1.67 and the offsets are
                // 0.4, 0.2 and 0.
                if (!Float.isNaN(c.position)) {
                    for (int k = 0; k < childCount; k++) {
                        WidgetState c2 = (WidgetState) layout.cI.get(layout.getChildAt(k));
                        if (Float.isNaN(c2.position)) {
                            continue;
                        }
                        min = Math.min(min, c2.position);
                        max = Math.max(max, c2.position);
                    }
                    for (int k = 0; k < childCount; k++) {
                        WidgetState c3 = (WidgetState) layout.cI.get(layout.getChildAt(k));
                        if (Float.isNaN(c3.position)) {
                            continue;
                        }
                        c3.timeScale = 1.0F / (1.0F - f);
                        if (b) {
                            c3.offset = f - (max - c3.position) / (max - min) * f;
                        } else {
                            c3.offset = f - (c3.position - min) * f / (max - min);
                        }
                    }
                    return;
                }
                ViewState2 state2;
                state2 = c.endViewState;
                float c2 = state2.posX;
                float c3 = state2.posY;
                // With no stagger positions, children are ranked by posY + posX of their end view
                // state, or posY - posX for a negative stagger. For example, ends at (10, 20) and
                // (30, 40) give 30 and 70, so the first child gets offset f and the second 0.
                float c4 = (b) ? (c3 - c2) : (c3 + c2);
                min2 = Math.min(min2, c4);
                max2 = Math.max(max2, c4);
            }
            for (int j = 0; j < childCount; j++) {
                WidgetState c = (WidgetState) layout.cI.get(layout.getChildAt(j));
                ViewState2 state22 = c.endViewState;
                float f2 = state22.posX;
                float f3 = state22.posY;
                float c11 = b ? (f3 - f2) : (f3 + f2);
                c.timeScale = 1.0F / (1.0F - f);
                c.offset = f - (c11 - min2) * f / (max2 - min2);
            }
        }
    }

}
