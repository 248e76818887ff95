/*
 * Abstract subclass of CommonUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseComponent extends CommonUtils {
}
