/*
 * Empty abstract subclass of CommonUtils that adds no members or behaviour of its own.
 */
package unnamed;

public abstract class AbstractStub extends CommonUtils {
}
