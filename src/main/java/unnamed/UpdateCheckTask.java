/*
 * Runnable that reports an update check result on the given MainActivity. With an available
 * update, non-null info and a callback, it shows the update dialog wired to an EpgCallbackAction
 * of kind 1; in every other case, it shows an up-to-date message.
 */
package unnamed;

import com.drasatix.player.MainActivity;

public final class UpdateCheckTask implements Runnable {
    public final boolean updateAvailable;
    public final String updateInfo;
    public final kotlin.jvm.functions.Function2 callback;
    public final MainActivity activity;

    public UpdateCheckTask(boolean updateAvailable, String updateInfo, kotlin.jvm.functions.Function2 callback, MainActivity activity) {
        this.updateAvailable = updateAvailable;
        this.updateInfo = updateInfo;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void run() {
        boolean updateAvailable = this.updateAvailable;
        MainActivity mainActivity = this.activity;
        // All three conditions must hold. A missing info or callback falls through to the
        // up-to-date message even when an update is available.
        if (updateAvailable) {
            String info = this.updateInfo;
            if (info != null) {
                kotlin.jvm.functions.Function2 suspendFunction2 = this.callback;
                if (suspendFunction2 != null) {
                    EpgLoader loader = mainActivity.overlayDeps;
                    loader.showUpdateAvailableDialog(info, new EpgCallbackAction(mainActivity, suspendFunction2, 1));
                    return;
                }
            }
        }
        // getIdentifier returns 0 when the string resource does not exist, and then the built-in
        // German text is shown.
        int identifier = mainActivity.getResources().getIdentifier("app_auf_neuestem_stand", "string", mainActivity.getPackageName());
        AppUtils3.showMessage(mainActivity, identifier != 0 ? mainActivity.getString(identifier) : "Die App ist auf dem neuesten Stand.");
    }
}
