/*
 * Immutable request for loading a resource by URI: target width and height, whether hardware use
 * is allowed, and a sample size.
 */
package unnamed;

import android.net.Uri;

public final class ResourceRequest {
    public final Uri uri;
    public final int width;
    public final int height;
    public final boolean allowHardware;
    public final int sampleSize;

    public ResourceRequest(Uri uri, int width, int height, boolean allowHardware, int sampleSize) {
        super();
        // getClass throws NullPointerException on a null uri, rejecting it before any field is
        // set.
        uri.getClass();
        this.uri = uri;
        this.width = width;
        this.height = height;
        this.allowHardware = allowHardware;
        this.sampleSize = sampleSize;
    }

}
