/*
 * Declares three hooks: a state-change notice, a state-array getter and a boolean state handler.
 */
package unnamed;

public interface Stateful {
    void drawableStateChanged();

    int[] getState();

    boolean onStateChange(int[] state);
}
