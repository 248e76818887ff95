/*
 * A rule with five behaviours chosen by variant. Variant 0 checks requiresCharging and 1 checks
 * requiresBatteryNotLow. Variant 2 checks network type 2, variant 3 checks network type 3 (or 6 on
 * SDK 30 and above), and any other value checks requiresStorageNotLow. matches decides whether a
 * task spec needs the rule, and isConstrained reads an observed value whose type depends on the
 * variant: Boolean or SelectionState.
 */
package unnamed;

import android.os.Build;

// The variant selects which requirement of the spec this rule checks.
public final class ItemStateRule extends Matcher2 {
    public final int variant;

    public ItemStateRule(RuleSet ruleSet, int variant) {
        super(ruleSet);
        this.variant = variant;
    }

    @Override
    public final int getScore() {
        switch (this.variant) {
            case 0:
                return 6;
            case 1:
                return 5;
            case 2:
                return 7;
            case 3:
                return 7;
            default:
                return 9;
        }
    }

    @Override
    public final boolean matches(TaskSpec taskSpec) {
        // Variants 2 and 3 fall through to the shared return true only when the network type
        // matches; every mismatch returns false early.
        switch (this.variant) {
            case 0:
                return taskSpec.constraints.requiresCharging;
            case 1:
                return taskSpec.constraints.requiresBatteryNotLow;
            case 2:
                if (taskSpec.constraints.networkType != 2) {
                    return false;
                }
                break;
            case 3:
                int networkType = taskSpec.constraints.networkType;
                if (networkType != 3) {
                    // On SDK 30 and above network type 6 also satisfies variant 3; on older
                    // devices only type 3 does.
                    if (Build.VERSION.SDK_INT >= 30) {
                        return networkType == 6;
                    }
                    return false;
                }
                break;
            default:
                return taskSpec.constraints.requiresStorageNotLow;
        }
        return true;
    }

    @Override
    public final boolean isConstrained(Object value) {
        switch (this.variant) {
            case 0:
                // Boolean variants report a constraint when the value is false; passing another
                // type throws ClassCastException.
                return !(Boolean) value;
            case 1:
                return !(Boolean) value;
            case 2: {
                SelectionState state = (SelectionState) value;
                // Variant 2 stays constrained unless the network is both connected and validated.
                return !state.connected || !state.validated;
            }
            case 3: {
                SelectionState state = (SelectionState) value;
                // Variant 3 stays constrained while the network is disconnected or metered.
                return !state.connected || state.metered;
            }
            default:
                return !(Boolean) value;
        }
    }
}
