/*
 * Converts an input value into another form chosen by kind. Kind 0 wraps a byte array in a
 * ByteBuffer, 1 maps a file-style Uri to a File, 2 takes the source out of a SourceHolder, 3 turns
 * a resource id into an android.resource Uri, 4 rewrites a name-based android.resource Uri into an
 * id-based one, and any other kind parses a string into a Uri. Any throwable, including the
 * checked exception from getResourcesForApplication, is rethrown unchanged through sneakyThrow.
 * The caller must pass data of the type its kind expects, or the cast throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public final class UriDataConverter {
   public final int kind;

   public UriDataConverter(int kind) {
      super();
      this.kind = kind;
   }

    public final Object convert(Object data, DecodeOptions options) {
        try {
            switch (this.kind) {
                case 0: return ByteBuffer.wrap((byte[])data);
                case 1: {
                    var uri = (Uri)data;
                    File file = null;
                    // Resource URIs never become files; of the other URIs, only those with a null
                    // or "file" scheme are considered.
                    if (!ImageLoaderRequests.isResourceUri(uri)) {
                        String scheme = uri.getScheme();
                        if (scheme == null || scheme.equals("file")) {
                            String path = uri.getPath();
                            if (path == null) {
                                path = "";
                            }
                            if (path.length() > 0 && StringUtils.equalsChar(path.charAt(0), '/', false) && ListUtils.firstOrNull(uri.getPathSegments()) != null) {
                                if (StringUtils.isSameString(uri.getScheme(), "file")) {
                                    String path1 = uri.getPath();
                                    if (path1 != null) {
                                        file = new File(path1);
                                    }
                                } else {
                                    // With no scheme, the whole Uri string is used as the file
                                    // path.
                                    file = new File(uri.toString());
                                }
                            }
                        }
                    }

                    return file;
                }
                case 2: return ((SourceHolder)data).source;
                case 3: {
                    Context context = options.context;
                    int resId = ((Number)data).intValue();

                    String resourceName = null;
                    try {
                        // The name is used only to check that the id exists; NotFoundException
                        // leads to a null result.
                        resourceName = context.getResources().getResourceEntryName(resId);
                    } catch (Resources.NotFoundException e) {
                        resourceName = null;
                    }

                    return resourceName == null ? null : Uri.parse("android.resource://" + context.getPackageName() + '/' + resId);
                }
                case 4: {
                    var uri = (Uri)data;
                    if (StringUtils.isSameString(uri.getScheme(), "android.resource")) {
                        String authority = uri.getAuthority();
                        if (authority == null || StringUtils2.isEmpty(authority) || uri.getPathSegments().size() != 2) {
                            return null;
                        }

                        String packageName = uri.getAuthority();
                        if (packageName == null) {
                            packageName = "";
                        }

                        var packageResources = options.context.getPackageManager().getResourcesForApplication(packageName);
                        List pathSegments = uri.getPathSegments();
                        String type = (String)pathSegments.get(0);
                        String name = (String)pathSegments.get(1);
                        // getIdentifier returns 0 when no resource matches, and that case is
                        // turned into an IllegalStateException naming the Uri.
                        int id = packageResources.getIdentifier(name, type, packageName);
                        if (id == 0) {
                            String message = "Invalid android.resource URI: " + uri;
                            throw new IllegalStateException(message.toString());
                        }

                        return Uri.parse("android.resource://" + packageName + '/' + id);
                    }

                    // Schemes other than android.resource give null for this kind.
                    return null;
                }
                default:
                    return Uri.parse((String)data);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable escapes as it is; the
        // RuntimeException return type lets callers write throw in front of the call.
        throw (T) t;
    }
}
