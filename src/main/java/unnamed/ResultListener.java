package unnamed;

/**
 * Adds nothing to BaseListener; it serves only as a distinct type.
 */
public interface ResultListener extends BaseListener {}
