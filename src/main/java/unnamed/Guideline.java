/*
 * Guideline widget for the constraint solver, where a single anchor stands in for every anchor
 * slot: LEFT when orientation is 1, TOP otherwise. setOrientation swaps that anchor and refills
 * the anchor list and array, and copyFrom routes through it so the anchors follow the copied
 * orientation. addToSolver ties the anchor to two parent anchors by a begin offset, an end offset
 * or a percent, in that priority. resolveSolverPosition reads the solved value back into the
 * position fields.
 */
package unnamed;

import java.util.HashMap;

public final class Guideline extends ConstraintWidget {
    /**
     * -1 marks this offset as unset, and addToSolver uses it only when it differs from -1.
     */
    public int beginOffset = -1;
    public ConstraintAnchor anchor = this.TOP;
    /**
     * Consulted only when beginOffset is -1.
     */
    public int endOffset = -1;
    public int orientation = 0;
    /**
     * -1 means unset; a percent applies only when both offsets are -1.
     */
    public float percent = -1.0f;

    public Guideline() {
        // Replaces the inherited anchors with the single TOP anchor, which matches the default
        // orientation 0, in the list and in every array slot.
        this.anchorList.clear();
        this.anchorList.add(this.anchor);
        int length = this.anchorArray.length;
        for (int i = 0; i < length; i++) {
            this.anchorArray[i] = this.anchor;
        }
    }

    @Override // unnamed.ConstraintWidget
    public final void resolveSolverPosition(LinearSystem system) {
        // Without a parent nothing is resolved and the position fields keep their values.
        if (this.parent != null) {
            ConstraintAnchor constraintAnchor = this.anchor;
            int value = LinearSystem.getSolverVariableValue(constraintAnchor);
            // Orientation 1 stores the solved value in verticalValue and passes the parent's width
            // to setHorizontalSolverPosition; any other orientation stores it in horizontalValue
            // and passes the parent's height to setVerticalSolverPosition.
            if (this.orientation == 1) {
                this.verticalValue = value;
                this.horizontalValue = 0;
                setHorizontalSolverPosition(this.parent.getWidth());
                setVerticalSolverPosition(0);
            } else {
                this.verticalValue = 0;
                this.horizontalValue = value;
                setVerticalSolverPosition(this.parent.getHeight());
                setHorizontalSolverPosition(0);
            }
        }
    }

    @Override // unnamed.ConstraintWidget
    public final void addToSolver(LinearSystem system) {
        boolean parentWrapsContent;
        // The parent must be a WidgetContainer or this cast throws; a null parent adds no
        // constraints.
        ConstraintWidget constraintWidget2 = (WidgetContainer) this.parent;
        if (constraintWidget2 == null) {
            return;
        }
        ConstraintAnchor anchor = constraintWidget2.getAnchor(2);
        ConstraintAnchor anchor2 = constraintWidget2.getAnchor(4);
        ConstraintWidget constraintWidget3 = this.parent;
        // These defaults serve orientation 1: parent anchors 2 and 4, with wrap content read from
        // dimensionModes[0].
        if (constraintWidget3 == null || constraintWidget3.dimensionModes[0] != DimensionMode.WRAP_CONTENT) {
            parentWrapsContent = false;
        } else {
            parentWrapsContent = true;
        }
        ConstraintAnchor constraintAnchor = anchor2;
        ConstraintAnchor constraintAnchor2 = anchor;
        // Orientation 0 switches to parent anchors 3 and 5 and reads wrap content from
        // dimensionModes[1].
        if (this.orientation == 0) {
            constraintAnchor2 = constraintWidget2.getAnchor(3);
            constraintAnchor = constraintWidget2.getAnchor(5);
            ConstraintWidget constraintWidget4 = this.parent;
            if (constraintWidget4 == null || constraintWidget4.dimensionModes[1] != DimensionMode.WRAP_CONTENT) {
                parentWrapsContent = false;
            } else {
                parentWrapsContent = true;
            }
        }
        // Only the first set mode is used, in the order beginOffset, endOffset, percent; with all
        // three at -1 no constraint is added.
        if (this.beginOffset != -1) {
            SortKey createObjectVariable = system.createObjectVariable(this.anchor);
            // Strength 8 equality between the guideline variable and the first parent anchor, with
            // beginOffset (for example 16) as the offset.
            system.addEquality(createObjectVariable, system.createObjectVariable(constraintAnchor2), this.beginOffset, 8);
            // When the parent wraps content, a weaker strength 5 greater-than constraint with gap
            // 0 relates the second parent anchor to the guideline.
            if (parentWrapsContent) {
                system.addGreaterThan(system.createObjectVariable(constraintAnchor), createObjectVariable, 0, 5);
            }
        } else if (this.endOffset != -1) {
            SortKey createObjectVariable2 = system.createObjectVariable(this.anchor);
            SortKey createObjectVariable3 = system.createObjectVariable(constraintAnchor);
            // The offset is negated, so an endOffset of 20 is passed as -20 against the second
            // parent anchor.
            system.addEquality(createObjectVariable2, createObjectVariable3, -this.endOffset, 8);
            if (parentWrapsContent) {
                // Under wrap content, two strength 5 greater-than constraints relate the guideline
                // to the first parent anchor and the second parent anchor to the guideline.
                system.addGreaterThan(createObjectVariable2, system.createObjectVariable(constraintAnchor2), 0, 5);
                system.addGreaterThan(createObjectVariable3, createObjectVariable2, 0, 5);
            }
        } else if (this.percent != -1.0f) {
            SortKey createObjectVariable4 = system.createObjectVariable(this.anchor);
            SortKey createObjectVariable5 = system.createObjectVariable(constraintAnchor);
            float f = this.percent;
            // Builds a raw row with the guideline variable at coefficient -1 and the second parent
            // anchor at percent (for example 0.25), then adds it without a strength argument.
            ArrayRow createRow = system.createRow();
            createRow.rowHelper.addVariable(createObjectVariable4, -1.0f);
            createRow.rowHelper.addVariable(createObjectVariable5, f);
            system.addConstraint(createRow);
        }
    }

    @Override // unnamed.ConstraintWidget
    public final boolean isGuideline() {
        return true;
    }

    @Override // unnamed.ConstraintWidget
    public final ConstraintAnchor getAnchor(int i) {
        // Returns the guideline's own anchor only for types that match its orientation. Types 0
        // and 5 to 8 give null, and any other type, including a mismatched one, throws
        // AssertionError.
        switch (LogFormatter.typeOf(i)) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            case 1:
            case 3:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case 2:
            case 4:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
        }
        throw new AssertionError(LogUtils.alignmentName(i));
    }

    @Override // unnamed.ConstraintWidget
    public final void copyFrom(ConstraintWidget constraintWidget, HashMap hashMap) {
        super.copyFrom(constraintWidget, hashMap);
        // The source must be a Guideline, or this cast throws.
        Guideline guideline = (Guideline) constraintWidget;
        this.percent = guideline.percent;
        this.beginOffset = guideline.beginOffset;
        this.endOffset = guideline.endOffset;
        // Going through setOrientation rebuilds the anchor list and array when the orientations
        // differ, rather than copying the field alone.
        setOrientation(guideline.orientation);
    }

    public final void setOrientation(int i) {
        // An unchanged orientation returns early, leaving the anchor list and array as they are.
        if (this.orientation == i) {
            return;
        }
        this.orientation = i;
        this.anchorList.clear();
        // Any value other than 1 selects TOP.
        if (this.orientation == 1) {
            this.anchor = this.LEFT;
        } else {
            this.anchor = this.TOP;
        }
        this.anchorList.add(this.anchor);
        ConstraintAnchor[] constraintAnchorArr = this.anchorArray;
        int length = constraintAnchorArr.length;
        // Every slot points at the one anchor, so a lookup by any index reaches it.
        for (int i2 = 0; i2 < length; i2++) {
            constraintAnchorArr[i2] = this.anchor;
        }
    }
}
