/*
 * Value key pairing a work spec id with a generation number; equality and hashing cover both
 * fields, and the text form labels it WorkGenerationalId.
 */
package unnamed;

public final class WorkSpec2 {
    public final String workSpecId;
    public final int generation;

    public WorkSpec2(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkSpec2)) {
            return false;
        }
        WorkSpec2 that = (WorkSpec2) o;
        return (StringUtils.isEqual(workSpecId, that.workSpecId)) && (generation == that.generation);
    }

    @Override
    public final int hashCode() {
        // The id's hash times 31, plus the generation, since Integer.hashCode returns the int
        // itself; e.g. an id hashing to 10 with generation 2 gives 312.
        return (workSpecId.hashCode() * 31) + Integer.hashCode(generation);
    }

    @Override
    public final String toString() {
        return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
    }
}
