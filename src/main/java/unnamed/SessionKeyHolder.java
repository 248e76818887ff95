/*
 * Subclass of MathUtils2 that declares no members of its own.
 */
package unnamed;

public final class SessionKeyHolder extends MathUtils2 {
}
