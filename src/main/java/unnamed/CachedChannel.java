/*
 * Immutable value that pairs a generation number with a programs list, with equality, hashing and
 * text built from both fields.
 */
package unnamed;

import java.util.List;

public final class CachedChannel {
    public final long generation;
    public final Object programs;

    public CachedChannel(long j, List list) {
        this.generation = j;
        this.programs = list;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedChannel)) {
            return false;
        }
        CachedChannel cachedChannel = (CachedChannel) obj;
        // Both fields must match, and programs is compared with its own equals, so a null programs
        // value throws here.
        return this.generation == cachedChannel.generation && this.programs.equals(cachedChannel.programs);
    }

    public final int hashCode() {
        return this.programs.hashCode() + (Long.hashCode(this.generation) * 31);
    }

    public final String toString() {
        return "CachedChannel(generation=" + this.generation + ", programs=" + this.programs + ')';
    }
}
