/*
 * Singleton marker for an undefined dimension, which prints as Dimension.Undefined.
 */
package unnamed;

public final class UndefinedDimension extends StringUtils {
    public static final UndefinedDimension UNDEFINED = new UndefinedDimension();

    @Override
    public final String toString() {
        return "Dimension.Undefined";
    }
}
