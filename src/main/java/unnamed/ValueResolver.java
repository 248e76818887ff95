/*
 * Adds one four-argument resolve method returning an Object to ActionListener.
 */
package unnamed;

public interface ValueResolver extends ActionListener {
    Object resolve(Object obj, Object obj2, String str, Object obj3);
}
