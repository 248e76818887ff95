package unnamed;

/**
 * Declares no members of its own; it only gives BaseListener a separate type.
 */
public interface ListenerBase extends BaseListener {}
