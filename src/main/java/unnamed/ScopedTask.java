package unnamed;

/**
 * Adds no members of its own. It only tags kotlin.Function implementations.
 */
public interface ScopedTask extends kotlin.Function {
}
