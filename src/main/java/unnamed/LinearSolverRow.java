/*
 * One row of a linear equation system, made of an optional pivot variable in constant, a constant
 * term in constantValue and variable coefficients held by rowHelper. The init methods fill a new
 * row from two variables, a slack variable and a margin. addToRow and updateFromRow fold a
 * variable's value or another row's constant into constantValue, scaled by the coefficient that
 * rowHelper reports. setPivotVariable makes a variable the subject of the row and rescales it, and
 * getPivotCandidate picks a variable to pivot on.
 */
package unnamed;

import java.util.ArrayList;

public class LinearSolverRow {

    /**
     * The pivot variable the row is solved for; it stays null until setPivotVariable assigns one.
     */
    public SortKey          constant;
    public float            constantValue;
    public ArrayList        variables;
    public boolean          simplified;
    public SelectionSet     rowHelper;

    public LinearSolverRow(TaskExecutor cache) {
        this.constant      = null;
        this.constantValue = 0.0f;
        this.variables     = new ArrayList();
        this.simplified    = false;
        // The coefficients live in an ArrayLinkedVariables bound to this row and to the cache
        // passed in, and every coefficient read and write below goes through it.
        this.rowHelper     = new ArrayLinkedVariables(this, cache);
    }

    /**
     * Folds the value of an enabled variable into the constant term.
     */
    public final void addToRow(SortKey variable, boolean fixedValue) {
        if (!variable.enabled) return;
        float weight = this.rowHelper.getWeight(variable);
        // Example: a variable with value 5 and coefficient 2 adds 10 to constantValue.
        this.constantValue += variable.value * weight;
        this.rowHelper.getIntensity(variable, fixedValue);
        if (fixedValue) variable.notifyRow(this);
    }

    /**
     * Updates the current row adding coefficients from the specified row
     */
    public void updateFromRow(LinearSolverRow row, boolean fixedValue) {
        float amount = this.rowHelper.getLevel(row, fixedValue);
        // Example: merging a row whose constant is 4 with an amount of 0.5 adds 2 here.
        this.constantValue += row.constantValue * amount;
        // When fixedValue is true, row.constant must be non-null, or this line throws
        // NullPointerException.
        if (fixedValue) row.constant.notifyRow(this);
    }

    /**
     * Adds a pair of error variables with opposite signs.
     */
    public final void addErrorVariables(LinearSystem system, int factor) {
        this.rowHelper.setIntensity(system.createErrorVariable(factor), 1.0f);
        this.rowHelper.setIntensity(system.createErrorVariable(factor), -1.0f);
    }

    public final void setPivotVariable(SortKey variable) {
        SortKey key = this.constant;
        // Any existing pivot is put back into the coefficients with -1 and cleared before the new
        // pivot is read.
        if (key != null) {
            this.rowHelper.setIntensity(key, -1.0f);
            this.constant = null;
        }
        // The new pivot's coefficient is negated. Example: a coefficient of 2 gives a value of -2,
        // so a constant of 6 becomes -3 and -2 is passed to rowHelper.setDefault; a value of
        // exactly 1 skips both steps.
        float value = this.rowHelper.getIntensity(variable, true) * -1.0f;
        this.constant = variable;
        if (value != 1.0f) {
            this.constantValue /= value;
            this.rowHelper.setDefault(value);
        }
    }

    /**
     * Returns the restricted variable with the most negative coefficient, or null.
     */
    public SortKey pivotCandidate(boolean[] excludeColumns) {
        return getPivotCandidate(excludeColumns, null);
    }

    /**
     * Fills the row with -first + second + slack and the margin as constant; a negative margin flips all signs.
     */
    public final void initWithAddedSlack(SortKey first, SortKey second, SortKey slack, int margin) {
        boolean inverted = false;
        // A margin of 0 leaves constantValue as it was rather than setting it to 0.
        if (margin != 0) {
            if (margin < 0) {
                // Example: a margin of -5 stores 5 and writes first +1, second -1 and slack -1.
                margin *= -1;
                inverted = true;
            }
            this.constantValue = margin;
        }
        if (!inverted) {
            this.rowHelper.setIntensity(first, -1.0f);
            this.rowHelper.setIntensity(second, 1.0f);
            this.rowHelper.setIntensity(slack, 1.0f);
        } else {
            this.rowHelper.setIntensity(first, 1.0f);
            this.rowHelper.setIntensity(second, -1.0f);
            this.rowHelper.setIntensity(slack, -1.0f);
        }
    }

    public final SortKey getPivotCandidate(boolean[] excludeColumns, SortKey ignoreVariables) {
        float w;
        SortKey candidate;
        int size = this.rowHelper.size();
        SortKey candidate2 = null;
        // minIntensity starts at 0, so any negative coefficient can win, and the strict < keeps
        // the first of equal coefficients. Example: coefficients -1 and -3 on type-3 variables
        // pick the -3 one. excludeColumns may be null and is indexed by candidate.index.
        float minIntensity = 0;
        for (int i = 0; i < size; i++) {
            w = this.rowHelper.getWeightAt(i);
            if (w < 0.0f) {
                candidate = this.rowHelper.getItemAt(i);
                if ((excludeColumns == null || !excludeColumns[candidate.index]) && candidate != ignoreVariables) {
                    if ((candidate.type == 3 || candidate.type == 4) && w < minIntensity) {
                        minIntensity = w;
                        candidate2 = candidate;
                    }
                }
            }
        }
        return candidate2;
    }

    /**
     * Fills the row with -first + second - slack and the margin as constant; a negative margin flips all signs.
     */
    public final void initWithSubtractedSlack(SortKey first, SortKey second, SortKey slack, int margin) {
        // Example: a margin of -7 stores 7 and writes first +1, second -1 and slack +1.
        boolean inverted = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                inverted = true;
            }
            this.constantValue = margin;
        }
        if (!inverted) {
            this.rowHelper.setIntensity(first, -1.0f);
            this.rowHelper.setIntensity(second, 1.0f);
            this.rowHelper.setIntensity(slack, -1.0f);
        } else {
            this.rowHelper.setIntensity(first, 1.0f);
            this.rowHelper.setIntensity(second, -1.0f);
            this.rowHelper.setIntensity(slack, 1.0f);
        }
    }

    @Override
    public String toString() {
        String constantText;
        String v = (this.constant == null ? "0" : this.constant) + " = ";
        // z records whether anything has been written after the equals sign, so the first term
        // gets no leading space and no plus sign.
        boolean z = false;
        if (this.constantValue != 0.0f) {
            v = Strings.newBuilder(v).append(this.constantValue).toString();
            z = true;
        }
        int size = this.rowHelper.size();
        for (int i = 0; i < size; i++) {
            SortKey variable = this.rowHelper.getItemAt(i);
            if (variable != null) {
                float amount = this.rowHelper.getWeightAt(i);
                if (amount != 0.0f) {
                    String name = variable.toString();
                    if (!z) {
                        if (amount < 0.0f) {
                            v = LogFormatter.concat(v, "- ");
                            amount *= -1;
                        }
                    } else if (amount > 0.0f) {
                        v = LogFormatter.concat(v, " + ");
                    } else {
                        v = LogFormatter.concat(v, " - ");
                        amount *= -1;
                    }
                    // Unit coefficients print without a number. Example: constantValue 0 with x at
                    // 1 and y at -2 prints "0 = x - 2.0 y", and an empty row prints "0 = 0.0".
                    if (amount == 1.0f) {
                        constantText = LogFormatter.concat(v, name);
                    } else {
                        constantText = v + amount + " " + name;
                    }
                    z = true;
                    v = constantText;
                }
            }
        }
        return (z ? v : LogFormatter.concat(v, "0.0"));
    }

    /**
     * Leaves every field at its Java default, including a null rowHelper, which must be set before
     * the coefficient methods are used.
     */
    public LinearSolverRow() {}
}
