/*
 * Dialog click listener whose kind selects both the action and how target is cast. Kind 0 clears a
 * saved preference flag, kinds 1 and 2 open the app's info settings for a Context, and any other
 * kind runs a Function0.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                Context context = (Context) this.target;
                // Any failure reading or writing the preferences is swallowed, so the click itself
                // never throws; apply() writes in the background.
                try {
                    context.getSharedPreferences("iptv_player_prefs", 0).edit()
                            .putBoolean("autostart_perm_flow_active", false).apply();
                } catch (Throwable e) {
                    // ignored
                }
                return;
            }
            case 1:
                AppUtils.openAppInfoSettings((Context) this.target);
                return;
            case 2:
                AppUtils.openAppInfoSettings((Context) this.target);
                return;
            default:
                // The Function0 runs only when which is 0; other buttons or items do nothing.
                if (which == 0) {
                    ((kotlin.jvm.functions.Function0) this.target).invoke();
                }
                return;
        }
    }
}
