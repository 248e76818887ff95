/*
 * Holder for a single Class reference, fixed when the object is constructed.
 */
package unnamed;

public final class ClassRef {

    public final Class type;

    public ClassRef(Class type) {
        this.type = type;
    }
}
