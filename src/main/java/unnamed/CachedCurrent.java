/*
 * Value object pairing a generation counter with a program entry. Two instances are equal only
 * when both the generation and the program match, and the hash combines both fields.
 */
package unnamed;

public final class CachedCurrent {
    public final long generation;
    public final EpgEntry program;

    public CachedCurrent(long generation, EpgEntry program) {
        this.generation = generation;
        this.program = program;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedCurrent)) {
            return false;
        }
        CachedCurrent cachedCurrent = (CachedCurrent) obj;
        return this.generation == cachedCurrent.generation && StringUtils.areEqual(this.program, cachedCurrent.program);
    }

    @Override
    public final int hashCode() {
        // Dereferences program directly, then adds 31 times the generation's hash; equal
        // generation and program give the same result.
        return this.program.hashCode() + (Long.hashCode(this.generation) * 31);
    }

    @Override
    public final String toString() {
        return "CachedCurrent(generation=" + this.generation + ", program=" + this.program + ")";
    }
}
