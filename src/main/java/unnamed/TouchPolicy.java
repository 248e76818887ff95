/*
 * Three-way setting: touches allowed, blocked only when empty, or always blocked.
 */
package unnamed;

public enum TouchPolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT
}
