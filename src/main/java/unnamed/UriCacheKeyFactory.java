/*
 * Builds a string key for a Uri. For android.resource URIs, '-' and the night-mode bits of the
 * current uiMode are appended, so day and night forms of a resource get different keys. Every
 * other URI is keyed by its plain string.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

public final class UriCacheKeyFactory implements Formatter {
    @Override
    public final String format(Object obj, DecodeOptions decodeOptions) {
        Uri uri = (Uri) obj;
        String scheme = uri.getScheme();
        if (StringUtils.equalsNullSafe(scheme, "android.resource")) {
            StringBuilder sb = new StringBuilder();
            sb.append(uri);
            sb.append('-');
            Configuration configuration = decodeOptions.context.getResources().getConfiguration();
            Bitmap.Config config = BitmapDefaults.defaultConfig;
            // 48 is Configuration.UI_MODE_NIGHT_MASK: night mode gives a key ending in -32, day
            // mode one ending in -16.
            sb.append(configuration.uiMode & 48);
            return sb.toString();
        }
        return uri.toString();
    }
}
