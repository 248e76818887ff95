/*
 * Holds an index, taken from the second constructor argument, and a token that ThreadPolicy.of
 * builds from the first; equality and hashing depend only on the class.
 */
package unnamed;

public final class TypeKey {
    public final int index;

    public final IntPairHolder token;

    public TypeKey(int i, int i2) {
        this.index = i2;
        this.token = ThreadPolicy.of(i);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return obj instanceof TypeKey;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return TypeKey.class.hashCode();
    }
}
