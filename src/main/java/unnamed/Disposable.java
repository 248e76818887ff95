/*
 * Declares a single no-argument, no-result dispose operation that implementers provide.
 */
package unnamed;

public abstract interface Disposable {
    public abstract void dispose();
}
