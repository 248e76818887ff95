/*
 * Declares one callback that takes no arguments and returns nothing.
 */
package unnamed;

public interface CallbackInterface {
    void onCallback();
}
