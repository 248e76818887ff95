package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class MediaFileUtils {
   /**
    * Entries are lowercase and include the leading dot.
    */
   public static final List VIDEO_EXTENSIONS = ListUtils.listOf(new String[]{".mkv", ".mp4", ".ts", ".avi", ".mov", ".m4v", ".mpeg", ".mpg", ".webm", ".m2ts", ".mts", ".vob", ".3gp", ".3g2", ".wmv", ".asf", ".flv", ".divx", ".ogv", ".ogm", ".rm", ".rmvb"});
   /**
    * Group 1 is the name without a trailing part marker. For example, "Movie-part2" gives "Movie"
    * and "Film cd1" gives "Film". Without a marker it is the whole input.
    */
   public static final RegexPattern FILE_PART_PATTERN = new RegexPattern("^(.*?)(?:[-_\\s]?(?:part|cd|dvd|pt|disc|disk)[-_\\s]?[0-9]+)?$");
   public static final HttpClient HTTP_CLIENT;

   static {
      CacheBuilder builder = new CacheBuilder();
      TimeUnit timeUnit = TimeUnit.SECONDS;
      // Every request through HTTP_CLIENT gets 30-second connect and read timeouts.
      builder.connectTimeout(30L, timeUnit);
      builder.readTimeout(30L, timeUnit);
      HTTP_CLIENT = new HttpClient(builder);
   }

    public static Object extractMetadata(Context context, String serverUrl, String username, String password, String directory, String label, PlaylistImportJob playlistImportJob) {
        ConnectionsDb1 connectionsDb1 = AppDefaults.defaultScheme;
        // The WebDAV scan runs on the IO dispatcher, not on the caller's thread.
        return CommonUtils.withCoroutineContext(IoDispatcher.io, new WebDavScanTask(serverUrl, directory, username, password, context, 0L, label, null), playlistImportJob);
    }

    public static Object queryMetadata(String serverUrl, String username, String password, QueryContinuation continuation) {
        ConnectionsDb1 connectionsDb1 = AppDefaults.defaultScheme;
        return CommonUtils.withCoroutineContext(IoDispatcher.io, new WebDavDirectoryLister(serverUrl, username, password, null), continuation);
    }
}
