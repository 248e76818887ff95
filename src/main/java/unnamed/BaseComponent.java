/*
 * Declares an abstract subclass of Base2 that adds no members.
 */
package unnamed;

public abstract class BaseComponent
extends Base2 {
}
