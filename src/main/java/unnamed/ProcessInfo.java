/*
 * Singleton that returns the current process's name through Application.getProcessName, which
 * exists from API 28 onward.
 */
package unnamed;

import android.app.Application;

public final class ProcessInfo {
    public static final ProcessInfo INSTANCE = new ProcessInfo();

    public final String getProcessName() {
        return Application.getProcessName();
    }
}
