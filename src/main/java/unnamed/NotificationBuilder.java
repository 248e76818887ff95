/*
 * Mutable notification description: setters fill fields for text, icons, actions, style and flags,
 * and build turns them into a platform Notification through NotificationBuilderHelper. A style
 * given to setStyle is bound back to this builder, applied to the helper before the platform
 * build, and may then replace the content, big and heads-up views and add its extras.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.drasatix.player.R;

import java.util.ArrayList;

public final class NotificationBuilder {
    public final ArrayList actions;
    public boolean autoCancel;
    public final boolean canCollapse;
    public final String channel;
    public String channelId;
    public int color;
    public final Context context;
    public PendingIntent contentIntent;
    public CharSequence contentText;
    public CharSequence contentTitle;
    public int defaults;
    public Bundle extras;
    public boolean groupSummary;
    public int groupAlertBehavior;
    public boolean localOnly;
    public IconCompat largeIcon;
    public final ArrayList pendingExtras;
    public int number;
    public CharSequence subText;
    public boolean showWhen;
    public NotificationStyle style;
    public final ArrayList persons;
    public int priority;
    public int visibility;
    public int visibilityLevel;
    public final ArrayList invisibleActions = new ArrayList();
    public boolean onlyAlertOnce = true;
    public final Notification notification = new Notification();

    public NotificationBuilder(Context context, String str) {
        ArrayList arrayList = new ArrayList();
        this.actions = arrayList;
        this.persons = new ArrayList();
        this.visibility = 0;
        this.groupAlertBehavior = 0;
        this.defaults = 0;
        this.number = 0;
        this.context = context;
        this.channel = str;
        // The notification is stamped with the creation time, and audio stream type -1 selects the
        // default stream.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.priority = 0;
        this.pendingExtras = new ArrayList();
        this.canCollapse = true;
    }

    public static CharSequence limitCharSequence(CharSequence charSequence) {
        if (charSequence == null) {
            return charSequence;
        }
        // Null passes through; text longer than 5120 characters is cut to its first 5120, and
        // shorter text is returned unchanged.
        return charSequence.length() > 5120 ? charSequence.subSequence(0, 5120) : charSequence;
    }

    public final void addAction(NotificationAction notificationAction) {
        // Null actions are dropped rather than stored.
        if (notificationAction != null) {
            this.actions.add(notificationAction);
        }
    }

    public final void setStyle(NotificationStyle notificationStyle) {
        // Setting the same style again does nothing; a new non-null style is linked back to this
        // builder, and null just clears it.
        if (this.style != notificationStyle) {
            this.style = notificationStyle;
            if (notificationStyle != null) {
                notificationStyle.setBuilder(this);
            }
        }
    }

    public final void setFlag(int i, boolean z) {
        Notification notification = this.notification;
        if (z) {
            // Sets or clears the given bits: with flags 0x10, setFlag(0x2, true) gives 0x12 and
            // setFlag(0x10, false) gives 0.
            notification.flags = i | notification.flags;
        } else {
            notification.flags = (~i) & notification.flags;
        }
    }

    public final Notification build() {
        NotificationBuilderHelper notificationBuilderHelper = new NotificationBuilderHelper(this);
        NotificationBuilder notificationBuilder = notificationBuilderHelper.builder;
        NotificationStyle notificationStyle = notificationBuilder.style;
        if (notificationStyle != null) {
            // The style is applied before the platform build so its settings reach the built
            // notification.
            notificationStyle.apply(notificationBuilderHelper);
        }
        RemoteViews makeContentView = notificationStyle != null ? notificationStyle.makeContentView(notificationBuilderHelper) : null;
        Notification build = notificationBuilderHelper.notificationBuilder.build();
        // Each custom view replaces the built default only when the style returns one.
        if (makeContentView != null) {
            build.contentView = makeContentView;
        }
        if (notificationStyle != null) {
            RemoteViews makeBigContentView = notificationStyle.makeBigContentView(notificationBuilderHelper);
            if (makeBigContentView != null) {
                build.bigContentView = makeBigContentView;
            }
        }
        if (notificationStyle != null) {
            RemoteViews makeHeadsUpContentView = notificationBuilder.style.makeHeadsUpContentView(notificationBuilderHelper);
            if (makeHeadsUpContentView != null) {
                build.headsUpContentView = makeHeadsUpContentView;
            }
        }
        if (notificationStyle != null) {
            // Compat extras are written only into an extras bundle that already exists.
            Bundle bundle = build.extras;
            if (bundle != null) {
                notificationStyle.addCompatExtras(bundle);
            }
        }
        return build;
    }

    public final void setLargeIcon(Bitmap bitmap) {
        IconCompat iconCompat;
        if (bitmap == null) {
            // A null bitmap clears the large icon.
            iconCompat = null;
        } else {
            int i = Build.VERSION.SDK_INT;
            // Below API 27 a bitmap over the compat maximum is scaled down keeping its aspect
            // ratio: with a 256 by 256 maximum, 512 by 384 gets factor min(0.5, 0.67) = 0.5 and
            // becomes 256 by 192. Math.max(1, ...) avoids division by zero and ceil rounds sizes
            // up.
            if (i < 27) {
                Resources resources = this.context.getResources();
                int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (bitmap.getWidth() > dimensionPixelSize || bitmap.getHeight() > dimensionPixelSize2) {
                    double min = Math.min((double) dimensionPixelSize / Math.max(1, bitmap.getWidth()), (double) dimensionPixelSize2 / Math.max(1, bitmap.getHeight()));
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * min), (int) Math.ceil(bitmap.getHeight() * min), true);
                }
            }
            PorterDuff.Mode mode = IconCompat.Al;
            bitmap.getClass();
            iconCompat = new IconCompat(1);
            iconCompat.aO = bitmap;
        }
        this.largeIcon = iconCompat;
    }
}
