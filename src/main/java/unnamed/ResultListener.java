package unnamed;

/**
 * Adds nothing to kotlin.Function; it serves only as a distinct type.
 */
public interface ResultListener extends kotlin.Function {}
