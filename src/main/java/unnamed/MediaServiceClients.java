/*
 * Holds state tied to one MediaBrowserServiceCompat. The same service reference is kept in three
 * final fields, next to a settable callbacks object, a Messenger, and a pending list that starts
 * out empty.
 */
package unnamed;

import android.os.Messenger;

import androidx.media.MediaBrowserServiceCompat;

import java.util.ArrayList;

public class MediaServiceClients {
    public ServiceCallbacks callbacks;
    public Messenger messenger;
    public final MediaBrowserServiceCompat service;
    public final MediaBrowserServiceCompat serviceContext;
    public final MediaBrowserServiceCompat serviceHandle;
    public final ArrayList pending = new ArrayList();

    public MediaServiceClients(MediaBrowserServiceCompat mediaBrowserServiceCompat) {
        this.service = mediaBrowserServiceCompat;
        this.serviceContext = mediaBrowserServiceCompat;
        this.serviceHandle = mediaBrowserServiceCompat;
    }
}
