/*
 * Shared media-scanning helpers: a list of lower-case video extensions with leading dots, and a
 * pattern that splits a multi-part suffix off a name. It also holds one OkHttp client, built once
 * at class load with 30-second connect and read timeouts. Two suspending entry points run WebDAV
 * scanning and listing on the IO dispatcher and suspend the caller until the work finishes.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MediaFileUtils {
   public static final List VIDEO_EXTENSIONS = ListUtils.listOf(new String[]{".mkv", ".mp4", ".ts", ".avi", ".mov", ".m4v", ".mpeg", ".mpg", ".webm", ".m2ts", ".mts", ".vob", ".3gp", ".3g2", ".wmv", ".asf", ".flv", ".divx", ".ogv", ".ogm", ".rm", ".rmvb"});
   /**
    * Group 1 lazily captures the prefix. The optional tail is one separator, a part word, another
    * optional separator and digits, anchored at the end. Example: "Movie-cd2" yields group 1
    * "Movie", and a plain "Movie" yields itself.
    */
   public static final RegexPattern FILE_PART_PATTERN = new RegexPattern("^(.*?)(?:[-_\\s]?(?:part|cd|dvd|pt|disc|disk)[-_\\s]?[0-9]+)?$");
   public static final okhttp3.OkHttpClient HTTP_CLIENT;
   static {
      okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
      TimeUnit timeUnit = TimeUnit.SECONDS;
      builder.connectTimeout(30L, timeUnit);
      builder.readTimeout(30L, timeUnit);
      HTTP_CLIENT = builder.build();
   }

    /** Scans a WebDAV directory for video files (see webDavScanTask) on the IO dispatcher. */
    public static Object extractMetadata(Context context, String serverUrl, String username, String password, String directory, String label, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(),
                (scope, c) -> WebDavScanTaskKt.webDavScanTask(serverUrl, directory, username, password, context, 0L, label, (kotlin.coroutines.Continuation) c), continuation);
    }

    /** Lists the WebDAV directory (see WebDavDirectoryLister) on the IO dispatcher. */
    public static Object queryMetadata(String serverUrl, String username, String password, kotlin.coroutines.Continuation continuation) {
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(),
                (scope, c) -> new WebDavDirectoryLister(serverUrl, username, password).list((kotlin.coroutines.Continuation) c), continuation);
    }
}
