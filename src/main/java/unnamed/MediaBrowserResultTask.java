/*
 * Runnable that answers a media-browser client request on the service side. It looks up the
 * client's connection by the binder of the client's Messenger and, if that client is still
 * registered, sends a result through the stored sender. The constructor that is used sets
 * taskKind: the single-string constructor gives 0 and the query-with-extras constructor gives 1.
 * In both kinds a registered client gets result code -1 with no bundle, and an unregistered client
 * gets nothing.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

public final class MediaBrowserResultTask implements Runnable {
    public final GestureHandler connection;
    public final GestureHandler clientHolder;
    public final ResultSender resultSender;
    public final int taskKind;

    @Override
    public final void run() {
        switch (taskKind) {
            case 0: {
                Messenger messenger = (Messenger) this.clientHolder.target;
                IBinder token = messenger.getBinder();
                MediaBrowserServiceCompat server = (MediaBrowserServiceCompat) this.connection.target;
                // A0 is keyed by client binder, so a null lookup means this client is not
                // registered and the result is never sent.
                ClientConnection client = (ClientConnection) server.A0.get(token);
                if (client != null) {
                    ((MediaBrowserServiceCompat) this.connection.target).getClass();
                    ResultSender sender = this.resultSender;
                    // the flag test is constant, so the error result is always sent
                    if ((2 & 2) != 0) {
                        sender.send(-1, (Bundle) null);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("media_item", null);
                        sender.send(0, bundle);
                    }
                }
                break;
            }
            default: {
                Messenger messenger = (Messenger) this.clientHolder.target;
                IBinder binder = messenger.getBinder();
                MediaBrowserServiceCompat mbs = (MediaBrowserServiceCompat) this.connection.target;
                // Same lookup as kind 0; the result is sent only when the binder still maps to a
                // connection.
                ClientConnection clientConnection = (ClientConnection) mbs.A0.get(binder);
                if (clientConnection != null) {
                    mbs.getClass();
                    this.resultSender.send(-1, (Bundle) null);
                    return;
                }
                break;
            }
        }
    }

    /**
     * The string argument is not stored; this constructor only marks the task as kind 0.
     */
    public MediaBrowserResultTask(GestureHandler taskContext, GestureHandler taskData, String value, ResultSender receivedDataSender) {
        super();
        this.taskKind = 0;
        this.connection = taskContext;
        this.clientHolder = taskData;
        this.resultSender = receivedDataSender;
    }

    /**
     * Query and extras are not kept; kind 1 makes run take the default branch.
     */
    public MediaBrowserResultTask(GestureHandler taskContext, GestureHandler taskData, String query, Bundle extras, ResultSender receivedDataSender) {
        super();
        this.taskKind = 1;
        this.connection = taskContext;
        this.clientHolder = taskData;
        this.resultSender = receivedDataSender;
    }
}
