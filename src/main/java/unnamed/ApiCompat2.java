/*
 * Static wrappers that each forward to one platform method on a notification builder, cursor,
 * theme, context or Insets. Each wrapper takes the target object first and passes the remaining
 * arguments through unchanged.
 */
package unnamed;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Insets;

import java.util.List;

public abstract class ApiCompat2 {
    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static final void applyNotificationUris(Cursor cursor, ContentResolver contentResolver, List list) {
        cursor.setNotificationUris(contentResolver, list);
    }

    public static final List getNotificationUris(Cursor cursor) {
        return cursor.getNotificationUris();
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null clears any bubble metadata already set on the builder.
        builder.setBubbleMetadata(null);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static void setContextualActionsAllowed(Notification.Builder builder, boolean z) {
        builder.setAllowSystemGeneratedContextualActions(z);
    }

    public static Insets createInsets(int i, int i2, int i3, int i4) {
        // Arguments are, in order, the left, top, right and bottom insets.
        return Insets.of(i, i2, i3, i4);
    }
}
