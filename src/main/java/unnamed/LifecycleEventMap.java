/*
 * Empty abstract base type; it declares no members of its own.
 */
package unnamed;

public abstract class LifecycleEventMap {
}
