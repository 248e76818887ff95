/*
 * Merges an inner result with an outer result into one value.
 */
package unnamed;

public interface Combiner {
    Object combine(Object innerResult, Object outerResult);
}
