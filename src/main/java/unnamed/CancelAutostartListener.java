/*
 * When the dialog is cancelled, sets autostart_perm_flow_active to false in the iptv_player_prefs
 * preferences, so that flow is no longer marked active.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class CancelAutostartListener implements DialogInterface.OnCancelListener {
    public final Context context;

    public CancelAutostartListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Any error is swallowed, so cancelling the dialog never throws from here.
        try {
            Context context = this.context;
            context.getSharedPreferences("iptv_player_prefs", 0).edit().putBoolean("autostart_perm_flow_active", false).apply();
        } catch (Throwable unused) {
        }
    }
}
