/*
 * Holds a key, a label and an entry list, with equality and hashing over all three fields, each
 * null-tolerant through Objects.equals and Objects.hash.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class EntryKey {

    public String key;
    public String label;
    public List entries;

    @Override
    public final boolean equals( final Object obj ) {
        if (this == obj)
            return true;
        if (!(obj instanceof EntryKey))
            return false;
        final EntryKey other = (EntryKey)obj;
        // The fields are mutable, so changing one while the object sits in a hash-based collection
        // changes its hash and loses it there.
        return Objects.equals(key, other.key)
                && Objects.equals(label, other.label)
                && Objects.equals(entries, other.entries);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(key, label, entries);
    }

}
