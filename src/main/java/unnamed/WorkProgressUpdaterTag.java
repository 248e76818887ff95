/*
 * Loading this class only runs StreamManager.buildWorkName with the WorkProgressUpdater label.
 */
package unnamed;

public final class WorkProgressUpdaterTag {
    static {
        StreamManager.buildWorkName("WorkProgressUpdater");
    }
}
