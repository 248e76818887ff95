/*
 * Detaches a client from the media browser service when run. It removes the entry keyed by the
 * client Messenger's binder from the service's A0 map and, if a connection was found, unregisters
 * that connection as a death recipient. Kind 0 unlinks through the binder of the removed
 * connection's own Messenger, and any other kind unlinks through the lookup binder. A missing
 * entry makes the run a no-op.
 */
package unnamed;

import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class ClientDisconnectRunnable implements Runnable {

    public final GestureHolder client;

    public final GestureHolder service;

    public final int kind;

    /**
     * The first holder is the service and the second the client, the reverse of the field order.
     */
    public ClientDisconnectRunnable(GestureHolder gestureHolderA, GestureHolder gestureHolderB, int i) {

        this.kind = i;
        this.service = gestureHolderA;
        this.client = gestureHolderB;
    }

    @Override // java.lang.Runnable
    public final void run() {
        IBinder binder;
        ClientConnection remove;
        int i = this.kind;
        GestureHolder gestureHolder = this.client;
        GestureHolder gestureHolder2 = this.service;
        switch (i) {
            case 0:
                binder = ((Messenger) gestureHolder.value).getBinder();
                remove = (ClientConnection) ((MediaBrowserServiceCompat) gestureHolder2.value).A0.remove(binder);
                if (remove != null) {
                    ((Messenger) remove.holder.value).getBinder().unlinkToDeath(remove, 0);
                    return;
                }
                return;
            default:
                binder = ((Messenger) gestureHolder.value).getBinder();
                remove = (ClientConnection) ((MediaBrowserServiceCompat) gestureHolder2.value).A0.remove(binder);
                if (remove != null) {
                    binder.unlinkToDeath(remove, 0);
                    return;
                }
                return;
        }
    }
}
