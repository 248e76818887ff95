/*
 * Holds a zero NO_STATE constant, and loading the class calls StreamManager.buildWorkName once.
 */
package unnamed;

public abstract class BatteryNotLowDefaults {
    public static final int NO_STATE = 0;

    static {
        StreamManager.buildWorkName("BatteryNotLowTracker");
    }
}
