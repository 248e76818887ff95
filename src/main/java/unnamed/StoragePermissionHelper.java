/*
 * Obtains storage access for MainActivity and then runs a stored callback.
 * requestStoragePermission stores the callback, then either runs it at once or launches a settings
 * screen or permission request. Both launchers end in invokeCallback, which runs the fallback
 * action when no callback is stored. The result is ignored, so the callback runs whether or not
 * access was granted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.drasatix.player.MainActivity;

public final class StoragePermissionHelper {
    public final MainActionCallback fallbackAction;

    public final MainActivity activity;



    /**
     * Only the latest request's callback survives, because a new request overwrites it.
     */
    public ThunkSupplier pendingCallback;
    public boolean pendingFlag;

    public final androidx.activity.result.ActivityResultLauncher storagePermissionLauncher;
    public final androidx.activity.result.ActivityResultLauncher settingsLauncher;

    public StoragePermissionHelper(MainActivity activity, MainActionCallback fallbackAction) {
        this.activity = activity;
        this.fallbackAction = fallbackAction;

        // Both results, the runtime permission answer and the return from the settings screen, go
        // to invokeCallback, which runs the pending callback (or the fallback action).
        this.storagePermissionLauncher = activity.registerForResult(granted -> invokeCallback(),
                new androidx.activity.result.contract.ActivityResultContracts.RequestPermission());

        this.settingsLauncher = activity.registerForResult(result -> invokeCallback(),
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult());
    }


    /**
     * The fields are cleared before the call, so each stored callback runs once, and a callback
     * that starts a new request keeps that request's state.
     */
    public final void invokeCallback() {
        ThunkSupplier cb = pendingCallback;
        pendingCallback = null;
        pendingFlag = false;
        (cb != null ? cb : fallbackAction).invoke();
    }

    public final void requestStoragePermission(boolean force, ThunkSupplier callback) {
        androidx.activity.result.ActivityResultLauncher launcher = settingsLauncher;
        pendingCallback = callback;
        pendingFlag = force && (callback != null);

        Context context = activity;
        // 0 is PackageManager.PERMISSION_GRANTED.
        boolean granted = DialogUtils.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0;

        // From API 30, all-files access or the read permission counts as access. Otherwise the
        // app's own settings page is tried first, then the general all-files screen, and then the
        // runtime read permission.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager() || granted) {
                invokeCallback();
            } else {
                try {
                    Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    String packageName = context.getApplicationContext().getPackageName();
                    intent.setData(Uri.parse("package:" + packageName));
                    launcher.launch(intent);
                } catch (Exception e) {
                    try {
                        launcher.launch(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"));
                    } catch (Exception e2) {
                        storagePermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
                    }
                }
            }
        } else {
            // Below API 30 only the runtime read permission is checked and requested.
            if (granted) {
                invokeCallback();
            } else {
                storagePermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
    }
}
