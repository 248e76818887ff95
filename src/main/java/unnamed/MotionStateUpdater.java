/*
 * Collects a wanted start state, end state, progress and velocity for a MotionLayout and applies
 * them together in apply, with -1 and NaN meaning not set. apply first places the layout in a
 * state, taking a different route for only an end state, only a start state, or both. A start
 * state alone goes through the layout's TransitionRegistry when one exists, which picks a matching
 * constraint variant. apply then sets progress, or progress with velocity, and resets the pending
 * values only on the velocity route.
 */
package unnamed;

import android.util.SparseArray;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public final class MotionStateUpdater {
    public final MotionLayout motionLayout;
    public int pendingEndState;
    public float pendingProgress;
    public int pendingStartState;
    public float pendingVelocity;

    public MotionStateUpdater(MotionLayout motionLayout) {
        this.motionLayout = motionLayout;
        // NaN and -1 mark each value as not set; apply tests for exactly these sentinels.
        this.pendingProgress = Float.NaN;
        this.pendingVelocity = Float.NaN;
        this.pendingStartState = -1;
        this.pendingEndState = -1;
    }

    public final void apply() {
        int pendingStartState = this.pendingStartState;
        MotionLayout motionLayout = this.motionLayout;
        if (pendingStartState != -1 || this.pendingEndState != -1) {
            DragState setupState = DragState.SETUP;
            if (pendingStartState == -1) {
                motionLayout.cI(this.pendingEndState);
            } else {
                int pendingEndState = this.pendingEndState;
                if (pendingEndState == -1) {
                    motionLayout.setState(setupState);
                    motionLayout.Bl = pendingStartState;
                    motionLayout.BI = -1;
                    motionLayout.B1 = -1;
                    TransitionRegistry transitionRegistry = motionLayout.b0;
                    // With a registry, the start state's chosen variant constraints are applied to
                    // the registry's ConstraintLayout; without one, the StateResolver's set for
                    // the start state is applied to the MotionLayout itself.
                    if (transitionRegistry != null) {
                        float unset = -1;
                        int currentState = transitionRegistry.currentState;
                        SparseArray groups = (SparseArray) transitionRegistry.groups;
                        int index = 0;
                        ConstraintLayout viewGroup = (ConstraintLayout) transitionRegistry.constraintLayout;
                        // Switching to a new state applies the first variant whose matches(-1, -1)
                        // is true, or else the group's default set with index -1. With variants
                        // [A, B] where only B matches, the scan stops at index 1, and B's set is
                        // applied and recorded as currentIndex 1.
                        if (currentState != pendingStartState) {
                            transitionRegistry.currentState = pendingStartState;
                            // The start state needs an entry in groups, since group is
                            // dereferenced without a null check.
                            StateCollection group = (StateCollection) groups.get(pendingStartState);
                            while (true) {
                                ArrayList variants = group.variants;
                                if (index >= variants.size()) {
                                    index = -1;
                                    break;
                                }
                                if (((StateVariant) variants.get(index)).matches(unset, unset)) {
                                    break;
                                }
                                index++;
                            }
                            ArrayList variants = group.variants;
                            LayoutConstraints constraints;
                            if (index == -1) {
                                constraints = group.defaultConstraintSet;
                            } else {
                                constraints = ((StateVariant) variants.get(index)).constraintSet;
                            }
                            if (index != -1) {
                                int constraintSetId = ((StateVariant) variants.get(index)).constraintSetId;
                            }
                            if (constraints != null) {
                                transitionRegistry.currentIndex = index;
                                constraints.applyTo(viewGroup);
                            }
                        } else {
                            StateCollection group;
                            if (pendingStartState == -1) {
                                group = (StateCollection) groups.valueAt(0);
                            } else {
                                group = (StateCollection) groups.get(currentState);
                            }
                            // For an unchanged state nothing happens while the recorded variant
                            // still matches; otherwise a fresh scan runs. Unlike the switch case,
                            // a scan that finds nothing applies no default and leaves currentIndex
                            // as it was.
                            int currentIndex = transitionRegistry.currentIndex;
                            if (currentIndex == -1 || !((StateVariant) group.variants.get(currentIndex)).matches(unset, unset)) {
                                while (true) {
                                    ArrayList variants = group.variants;
                                    if (index >= variants.size()) {
                                        index = -1;
                                        break;
                                    }
                                    if (((StateVariant) variants.get(index)).matches(unset, unset)) {
                                        break;
                                    }
                                    index++;
                                }
                                if (transitionRegistry.currentIndex != index) {
                                    ArrayList variants = group.variants;
                                    LayoutConstraints constraints;
                                    if (index == -1) {
                                        constraints = null;
                                    } else {
                                        constraints = ((StateVariant) variants.get(index)).constraintSet;
                                    }
                                    if (index != -1) {
                                        int constraintSetId = ((StateVariant) variants.get(index)).constraintSetId;
                                    }
                                    if (constraints != null) {
                                        transitionRegistry.currentIndex = index;
                                        constraints.applyTo(viewGroup);
                                    }
                                }
                            }
                        }
                    } else {
                        StateResolver constraintSet = motionLayout.B0;
                        if (constraintSet != null) {
                            constraintSet.getState(pendingStartState).applyTo(motionLayout);
                        }
                    }
                } else {
                    motionLayout.cO(pendingStartState, pendingEndState);
                }
            }
            motionLayout.setState(setupState);
        }
        // Progress without velocity goes to setProgress and returns with all pending values kept;
        // only the velocity route below clears them, so a later apply sets the same progress
        // again.
        if (Float.isNaN(this.pendingVelocity)) {
            if (Float.isNaN(this.pendingProgress)) {
                return;
            }
            motionLayout.setProgress(this.pendingProgress);
            return;
        }
        // pendingProgress is passed even when it is NaN, as long as a velocity is set.
        motionLayout.c0(this.pendingProgress, this.pendingVelocity);
        // All four values return to their sentinels, so the next apply does nothing unless new
        // values are set.
        this.pendingProgress = Float.NaN;
        this.pendingVelocity = Float.NaN;
        this.pendingStartState = -1;
        this.pendingEndState = -1;
    }
}
