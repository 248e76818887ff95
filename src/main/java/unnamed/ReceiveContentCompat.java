/*
 * Connects ContentInfoCompat payloads to the platform View content-receiving API. The accepted
 * MIME types are read straight from the view. A payload is converted to a platform ContentInfo,
 * handed to the view, and the part the view did not consume is returned as a ContentInfoCompat.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;
import androidx.core.view.ContentInfoCompat;

public abstract class ReceiveContentCompat {

    public static String[] getMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    // Returns the original payload when the view consumed nothing, otherwise wraps the remainder.
    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat contentInfoCompat) {
        ContentInfo contentInfoWrap = contentInfoCompat.toContentInfo();
        Objects.requireNonNull(contentInfoWrap);
        ContentInfo contentInfoPerformReceiveContent = view.performReceiveContent(contentInfoWrap);
        // A null result from performReceiveContent means the view consumed all of the content, so
        // there is nothing left to return.
        if (contentInfoPerformReceiveContent == null) {
            return null;
        }
        return contentInfoPerformReceiveContent == contentInfoWrap ? contentInfoCompat : ContentInfoCompat.toContentInfoCompat(contentInfoPerformReceiveContent);
    }

}
