/*
 * Declares an abstract subclass of i1i with no members of its own.
 */
package unnamed;

public abstract class BaseAdapterItem extends i1i {
}
