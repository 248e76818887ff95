package unnamed;

/**
 * Adds no members of its own. It only tags BaseListener implementations.
 */
public interface ScopedTask extends BaseListener {
}
