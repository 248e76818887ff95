/*
 * Gives Media3's default notification provider the constructor's ID for every MediaSession; the
 * session argument is never read.
 */
package unnamed;

import androidx.media3.session.DefaultMediaNotificationProvider;
import androidx.media3.session.MediaSession;

public final class FixedNotificationId implements DefaultMediaNotificationProvider.NotificationIdProvider {
    public final int notificationId;

    public FixedNotificationId(int i) {
        this.notificationId = i;
    }

    @Override
    public int getNotificationId(final MediaSession mediaSession) {
        return this.notificationId;
    }
}
