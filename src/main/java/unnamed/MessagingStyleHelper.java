/*
 * Thin static wrappers around Notification.MessagingStyle. Each wrapper returns the style from the
 * platform call, so calls can be chained.
 */
package unnamed;

import android.app.Notification;

public abstract class MessagingStyleHelper {

    public static Notification.MessagingStyle addMessage(
            Notification.MessagingStyle style, Notification.MessagingStyle.Message message) {
        return style.addMessage(message);
    }

    public static Notification.MessagingStyle setConversationTitle(
            Notification.MessagingStyle style, CharSequence title) {
        return style.setConversationTitle(title);
    }

    /**
     * userDisplayName is the name the style shows for the device user's own messages.
     */
    public static Notification.MessagingStyle createMessagingStyle(CharSequence userDisplayName) {
        return new Notification.MessagingStyle(userDisplayName);
    }
}
