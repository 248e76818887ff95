/*
 * Four ways a dimension can be sized, with no behavior of their own.
 */
package unnamed;

public enum DimensionMode {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
