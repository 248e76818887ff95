/*
 * Thin static wrappers around platform calls from API level 31: building a ContentInfo with clip
 * data, flags, extras and a link URI, clearing a Surface's frame-rate preference, reading rounded
 * corners from window insets and reading a ForegroundServiceStartNotAllowedException's message.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.Surface;
import android.view.WindowInsets;

public abstract class Api31Helper {

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static void setExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }

    public static void setFlags(ContentInfo.Builder builder, int i) {
        builder.setFlags(i);
    }

    public static void resetFrameRate(Surface surface) {
        // A frame rate of 0 tells the platform that the surface has no frame-rate preference.
        surface.setFrameRate(0.0f, 0, 0);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT, and getTopRightCorner below uses 1, which
        // is POSITION_TOP_RIGHT.
        return windowInsets.getRoundedCorner(0);
    }

    public static void touchMessage(ForegroundServiceStartNotAllowedException exception) {
        exception.getMessage();
    }

    public static String getMessage(ForegroundServiceStartNotAllowedException exception) {
        return exception.getMessage();
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(1);
    }
}
