/*
 * Adds no members to BaseRelay; it only provides a distinct relay type.
 */
package unnamed;

public interface KeyEventRelay extends BaseRelay {
}
