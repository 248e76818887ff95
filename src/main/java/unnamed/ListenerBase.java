package unnamed;

/**
 * Declares no members of its own; it only gives kotlin.Function a separate type.
 */
public interface ListenerBase extends kotlin.Function {}
