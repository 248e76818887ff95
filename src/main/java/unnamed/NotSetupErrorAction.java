/*
 * Deferred action that shows a toast saying a network share is not set up, using the activity held
 * by the given DialogUi at the moment it runs. errorType selects the message and the action always
 * returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;

import com.drasatix.player.R;

public final class NotSetupErrorAction implements ThunkSupplier {
    public final int errorType;
    public final DialogUi contextHolder;

    public NotSetupErrorAction(DialogUi appContextHolder, int i) {
        this.errorType = i;
        this.contextHolder = appContextHolder;
    }

    @Override // unnamed.ThunkSupplier
    public final Object invoke() {
        // Only 0 selects the SMB message; every other value, such as 1 or -1, falls to default and
        // shows the WebDAV message.
        switch (this.errorType) {
            case 0:
                Context obj = this.contextHolder.activity;
                ToastUtils.showToast(obj, obj.getString(R.string.error_smb_not_setup));
                return Unit.INSTANCE;
            default:
                Context obj2 = this.contextHolder.activity;
                ToastUtils.showToast(obj2, obj2.getString(R.string.error_webdav_not_setup));
                return Unit.INSTANCE;
        }
    }
}
