/*
 * Gives Map.Entry implementations value-based equality, hashing and a key=value string, all built
 * only from getKey and getValue. Entries are read-only unless a subclass overrides setValue.
 */
package unnamed;

public abstract class AbstractMapEntry implements java.util.Map.Entry {
    @Override
    public final boolean equals(Object o) {
        if (o instanceof java.util.Map.Entry) {
            java.util.Map.Entry entry = (java.util.Map.Entry) o;
            // Objects.equals lets a null key or value match only another null.
            if (java.util.Objects.equals(getKey(), entry.getKey()) && java.util.Objects.equals(getValue(), entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        Object value = getValue();
        // XOR of the value and key hashes, with null counted as 0, as the Map.Entry contract
        // requires, so equal entries from different maps hash alike.
        return (value != null ? value.hashCode() : 0) ^ (key == null ? 0 : key.hashCode());
    }

    @Override
    public Object setValue(Object obj) {
        // Not final, so mutable subclasses can override it; otherwise every setValue call fails.
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        return String.valueOf(getKey()) + "=" + String.valueOf(getValue());
    }
}
