/*
 * Four drag states; ordinals follow declaration order, UNDEFINED first.
 */
package unnamed;

public enum DragState {
    UNDEFINED,
    SETUP,
    MOVING,
    FINISHED
}
