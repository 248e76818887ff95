/*
 * Exposes one constant, DEFAULT_FLAGS, assigned zero by the static initializer.
 */
package unnamed;

public abstract class Defaults extends BaseDefaults {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
