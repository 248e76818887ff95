/*
 * Builder contract for a ContentInfoCompat: the setters supply flags, a data Uri and extras, and
 * build() produces the result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface IntentBuilder {
    void setFlags(int flags);

    void setData(Uri uri);

    void setExtras(Bundle extras);

    androidx.core.view.ContentInfoCompat build();
}
