/*
 * Immutable value holding a workSpecId, a generation and a systemId, with equality and hashing
 * over all three. Two instances are equal only when every field matches, and hashCode folds the
 * same fields with a multiplier of 31.
 */
package unnamed;

public final class SystemIdInfo {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo that = (SystemIdInfo) other;
        // String fields are compared through StringUtils.areEqual, and the int fields are compared
        // directly.
        if (!StringUtils.areEqual(this.workSpecId, that.workSpecId)) {
            return false;
        }
        if (this.generation != that.generation) {
            return false;
        }
        return this.systemId == that.systemId;
    }

    @Override
    public int hashCode() {
        // Calls workSpecId.hashCode(), so workSpecId must be non-null here. With string hash h,
        // generation 1 and systemId 2 the result is (h × 31 + 1) × 31 + 2.
        int result = workSpecId.hashCode();
        result = (result * 31) + generation;
        return (result * 31) + systemId;
    }

    @Override
    public String toString() {
        return "SystemIdInfo(workSpecId=" + workSpecId + ", generation=" + generation + ", systemId=" + systemId + ")";
    }
}
