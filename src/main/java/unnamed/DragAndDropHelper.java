/*
 * Handles a drop by turning the event's ClipData into a content payload and passing it to
 * ViewContentHelper.performReceiveContent for the target view. Each path first asks the activity
 * for drag-and-drop permissions, then picks a payload builder by SDK level. For text views, the
 * caret is first moved to the drop point inside a batch edit, so inserted content lands where the
 * drag was released.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragAndDropHelper {
    public static boolean handleDropIntoText(DragEvent event, TextView textView, Activity activity) {
        // Permissions are requested before the clip is read, so content URIs from other apps can
        // be opened.
        activity.requestDragAndDropPermissions(event);
        int position = textView.getOffsetForPosition(event.getX(), event.getY());
        // endBatchEdit runs in the finally block, so the batch is closed even if the cast or the
        // receive call throws.
        textView.beginBatchEdit();
        try {
            Spannable spannable = (Spannable) textView.getText();
            Selection.setSelection(spannable, position);
            ClipData clipData = event.getClipData();
            IntentBuilder builder;
            // On API 31 and later, CacheWrapper builds the payload. Older versions fill the legacy
            // builder's fields directly with the same clip and flag value.
            if (Build.VERSION.SDK_INT >= 31) {
                builder = new CacheWrapper(clipData, 3);
            } else {
                ClipBuilderLegacy arg3 = new ClipBuilderLegacy();
                builder = arg3;
                arg3.clip = clipData;
                arg3.flags = 3;
            }
            ViewContentHelper.performReceiveContent(textView, builder.build());
        } finally {
            textView.endBatchEdit();
        }
        // The drop is always reported as handled.
        return true;
    }

    public static boolean handleDrop(DragEvent event, View view, Activity activity) {
        activity.requestDragAndDropPermissions(event);
        ClipData clipData = event.getClipData();
        IntentBuilder builder;
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new CacheWrapper(clipData, 3);
        } else {
            ClipBuilderLegacy arg3 = new ClipBuilderLegacy();
            builder = arg3;
            arg3.clip = clipData;
            arg3.flags = 3;
        }
        ViewContentHelper.performReceiveContent(view, builder.build());
        return true;
    }
}
