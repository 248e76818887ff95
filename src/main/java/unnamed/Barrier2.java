/*
 * Builds the solver constraints for a barrier whose edge on one side (mDirection: 0 left, 1 right,
 * 2 top, 3 bottom) must stay on the outer side of that same side of every widget it references,
 * shifted by mMargin. addToSolver first creates variables for the four anchors. It then picks a
 * strategy value and adds one inequality and one equality per included widget. Last, it ties the
 * barrier's own edges to each other and to its parent. copyFrom and toString carry and print the
 * barrier-specific fields.
 */
package unnamed;

import java.util.HashMap;

public final class Barrier2 extends ConstraintHelperWidget {
  /**
   * Index into mListAnchors of the active side; values outside 0 to 3 make addToSolver stop once
   * the anchor variables exist.
   */
  public int mDirection = 0;
  /**
   * When true every referenced widget is constrained; when false only widgets whose
   * allowedInBarrier returns true are constrained.
   */
  public boolean mAllowsGoneWidgets = true;
  public int mMargin = 0;

  public Barrier2() {}

  /**
   * A barrier referenced by another barrier is always included, whatever that barrier's
   * mAllowsGoneWidgets is.
   */
  @Override
  public final boolean allowedInBarrier() {
    return true;
  }

  @Override
  public final void addToSolver(LinearSystem linearSystem) {
    // Slots are filled as 0 left, 1 right, 2 top, 3 bottom, so mDirection indexes this barrier's
    // anchors and each widget's anchors the same way.
    mListAnchors[0] = mLeft;
    mListAnchors[2] = mTop;
    mListAnchors[1] = mRight;
    mListAnchors[3] = mBottom;
    for (int i = 0; i < mListAnchors.length; i++) {
      mListAnchors[i].mSolverVariable = linearSystem.createObjectVariable(mListAnchors[i]);
    }
    if (mDirection < 0 || mDirection >= 4) {
      return;
    }

    ConstraintAnchor targetAnchor = mListAnchors[mDirection];
    boolean enabled = false;
    // Looks for an included widget that is MATCH_CONSTRAINT along the barrier's axis with both
    // anchors on that axis connected; one such widget is enough to keep strategy 4.
    for (int i = 0; i < mWidgetsCount; i++) {
      ConstraintWidget widget = mWidgets[i];
      if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
        DimensionMode layoutMode = DimensionMode.MATCH_CONSTRAINT;
        if (((mDirection == 0 || mDirection == 1) && widget.mListDimensionBehaviors[0] == layoutMode
                && widget.mLeft.mTarget != null && widget.mRight.mTarget != null)
            || ((mDirection == 2 || mDirection == 3) && widget.mListDimensionBehaviors[1] == layoutMode
                && widget.mTop.mTarget != null && widget.mBottom.mTarget != null)) {
          enabled = true;
        }
        if (enabled) {
          // we found a widget with match constraints in this direction
          break;
        }
      }
    }

    boolean connectedHorizontal = mLeft.isConnected() || mRight.isConnected();
    boolean connectedVertical = mTop.isConnected() || mBottom.isConnected();
    // We search if there are widgets with match constraints for this direction...
    // if there is, we don't apply the strategy 1, but strategy 2
    int strategy = 4; // default is the strategy 2
    // Strategy 5 needs no stretching widget and the barrier connected on its own axis, for example
    // a left barrier whose right anchor is connected; otherwise the value stays 4.
    if (!enabled) {
      if (mDirection == 0 && connectedHorizontal) {
        strategy = 5; // strategy 1
      } else if (mDirection == 2 && connectedVertical) {
        strategy = 5;
      } else if (mDirection == 1 && connectedHorizontal) {
        strategy = 5;
      } else if (mDirection == 3 && connectedVertical) {
        strategy = 5;
      }
    }

    for (int i = 0; i < mWidgetsCount; i++) {
      ConstraintWidget widget = mWidgets[i];
      if (mAllowsGoneWidgets || widget.allowedInBarrier()) {
        SolverVariable target = linearSystem.createObjectVariable(widget.mListAnchors[mDirection]);
        widget.mListAnchors[mDirection].mSolverVariable = target;
        int margin = 0;
        // A widget's own anchor margin counts only when that anchor targets this barrier; margins
        // toward other widgets leave margin at 0.
        if (widget.mListAnchors[mDirection].mTarget != null
                && widget.mListAnchors[mDirection].mTarget.mOwner == this) {
          margin = widget.mListAnchors[mDirection].mMargin;
        }
        // Left and top barriers use a lower-than row offset by mMargin - margin; right and
        // bottom use a greater-than row offset by mMargin + margin. With mMargin 8 and margin 3, the
        // offsets are 5 and 11.
        if (mDirection == 0 || mDirection == 2) {
          SolverVariable barrier = targetAnchor.mSolverVariable;
          ArrayRow row = linearSystem.createRow();
          SolverVariable slack = linearSystem.createSlackVariable();
          slack.mType = 0;
          row.createRowLowerThan(barrier, target, slack, mMargin - margin);
          linearSystem.addConstraint(row);
        } else {
          SolverVariable barrier = targetAnchor.mSolverVariable;
          ArrayRow row = linearSystem.createRow();
          SolverVariable slack = linearSystem.createSlackVariable();
          slack.mType = 0;
          row.createRowGreaterThan(barrier, target, slack, mMargin + margin);
          linearSystem.addConstraint(row);
        }

        // Every included widget, in all four directions, also gets an equality at offset margin +
        // mMargin, added with the chosen strategy value.
        linearSystem.addEquality(
                targetAnchor.mSolverVariable, target, margin + mMargin, strategy);
      }
    }
    // The barrier's other edge on its axis is set equal to the active edge with value 8. The
    // active edge is also equated to the parent's far edge with 4 and its near edge with 0.
    if (mDirection == 0) {
      linearSystem.addEquality(mRight.mSolverVariable, mLeft.mSolverVariable, 0, 8);
      linearSystem.addEquality(mLeft.mSolverVariable, mParent.mRight.mSolverVariable, 0, 4);
      linearSystem.addEquality(mLeft.mSolverVariable, mParent.mLeft.mSolverVariable, 0, 0);
    } else if (mDirection == 1) {
      linearSystem.addEquality(mLeft.mSolverVariable, mRight.mSolverVariable, 0, 8);
      linearSystem.addEquality(mLeft.mSolverVariable, mParent.mLeft.mSolverVariable, 0, 4);
      linearSystem.addEquality(mLeft.mSolverVariable, mParent.mRight.mSolverVariable, 0, 0);
    } else if (mDirection == 2) {
      linearSystem.addEquality(mBottom.mSolverVariable, mTop.mSolverVariable, 0, 8);
      linearSystem.addEquality(mTop.mSolverVariable, mParent.mBottom.mSolverVariable, 0, 4);
      linearSystem.addEquality(mTop.mSolverVariable, mParent.mTop.mSolverVariable, 0, 0);
    } else if (mDirection == 3) {
      linearSystem.addEquality(mTop.mSolverVariable, mBottom.mSolverVariable, 0, 8);
      linearSystem.addEquality(mTop.mSolverVariable, mParent.mTop.mSolverVariable, 0, 4);
      linearSystem.addEquality(mTop.mSolverVariable, mParent.mBottom.mSolverVariable, 0, 0);
    }
  }

  /**
   * src must be a Barrier2, or the cast throws ClassCastException.
   */
  @Override
  public final void copyFrom(ConstraintWidget src, HashMap map) {
    super.copyFrom(src, map);
    Barrier2 srcBarrier = (Barrier2) src;
    mDirection = srcBarrier.mDirection;
    mAllowsGoneWidgets = srcBarrier.mAllowsGoneWidgets;
    mMargin = srcBarrier.mMargin;
  }

  @Override
  public final String toString() {
    // Produces a string such as "[Barrier] b1 {w1, w2}" from mDebugName and the referenced
    // widgets' debug names, in order.
    String str = "[Barrier] " + mDebugName + " {";
    for (int i = 0; i < mWidgetsCount; i++) {
      ConstraintWidget widget = mWidgets[i];
      if (i > 0) {
        str += ", ";
      }
      str += "" + widget.mDebugName;
    }
    str += "}";
    return str;
  }
}
