/*
 * Static helpers around Notification.MessagingStyle.Message: one builds a message from text,
 * timestamp and sender, and the other attaches data by MIME type and Uri and returns what setData
 * returns.
 */
package unnamed;

import android.app.Notification;
import android.net.Uri;

public abstract class NotificationMessages {

	public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, CharSequence sender) {
		return new Notification.MessagingStyle.Message(text, timestamp, sender);
	}

	public static Notification.MessagingStyle.Message withData(Notification.MessagingStyle.Message message, String dataMimeType, Uri dataUri) {
		return message.setData(dataMimeType, dataUri);
	}
}
