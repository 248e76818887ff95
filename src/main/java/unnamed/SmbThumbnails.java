/*
 * Provides helpers for an SMB movie library. scanSmbThumbnails matches JPEG thumbnails in a
 * share's meta/ folder against known file stems and deletes the thumbnails that match no stem.
 * scanSmbLibrary runs an SmbMovieScanner on the IO dispatcher. The static extension list and part
 * pattern are built once when the class loads.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import jcifs.smb.SmbFile;

public final class SmbThumbnails {
    public static final List<String> VIDEO_EXTENSIONS;
    public static final RegexPattern PART_PATTERN;

    static {
        // Extensions are lowercase with the leading dot, 22 in total.
        VIDEO_EXTENSIONS = ListUtils.listOf(new String[]{".mkv", ".mp4", ".ts", ".avi", ".mov", ".m4v", ".mpeg", ".mpg", ".webm", ".m2ts", ".mts", ".vob", ".3gp", ".3g2", ".wmv", ".asf", ".flv", ".divx", ".ogv", ".ogm", ".rm", ".rmvb"});
        // Group 1 lazily takes the base name, so an optional trailing part marker is split off.
        // That marker is an optional separator, a part/cd/dvd/pt/disc/disk token, another optional
        // separator and digits. For example, "Movie-cd2" gives group 1 "Movie", and "Movie" alone
        // gives "Movie".
        PART_PATTERN = new RegexPattern("^(.*?)(?:[-_\\s]?(?:part|cd|dvd|pt|disc|disk)[-_\\s]?[0-9]+)?$");
    }

    public static final LinkedHashMap<String, String> scanSmbThumbnails(
            String baseUrl,
            LinkedHashSet<String> knownStems
    ) {
        LinkedHashMap<String, String> stemToThumbUrl = new LinkedHashMap<>();
        try {
            String normalizedUrl = StringUtils2.trimTrailing(baseUrl, '/');
            SmbFile smbMetaDir = new SmbFile(normalizedUrl + "/meta/");

            // A missing meta/ folder is not an error; the empty map is returned.
            if (smbMetaDir.exists() && smbMetaDir.isDirectory()) {
                SmbFile[] listFiles = smbMetaDir.listFiles();

                if (listFiles != null) {
                    for (SmbFile thumbFile : listFiles) {
                        // Subfolders and files that do not end in .jpg are skipped and never
                        // deleted.
                        if (thumbFile.isFile()) {
                            String thumbName = thumbFile.getName();

                            // The suffix check ignores case, so "A.JPG" counts. Its stem "A"
                            // equals that of "A.jpg", so whichever is listed later overwrites the
                            // earlier map entry.
                            if (kotlin.text.StringsKt.endsWith(thumbName, ".jpg", true)) {
                                // The stem is everything before the last dot, for example
                                // "Movie.Part1.jpg" gives "Movie.Part1", and it must equal a known
                                // stem exactly.
                                String thumbStem = StringUtils2.substringBeforeLast(thumbName, '.');

                                if (knownStems.contains(thumbStem)) {
                                    String thumbUrlEncoded = kotlin.text.StringsKt.replace(thumbFile.getURL().toString(), " ", "%20", false);
                                    stemToThumbUrl.put(thumbStem, thumbUrlEncoded);
                                    continue;
                                }

                                // Thumbnail without a matching file: delete it
                                try {
                                    // A failed delete is only logged, and the loop moves on to the
                                    // next file.
                                    thumbFile.delete();
                                    SupportLogger logger = SupportLogger.INSTANCE;
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "🗑 [SMB] Orphan-Thumb gelöscht: " + thumbName);
                                    }
                                } catch (Exception e) {
                                    SupportLogger logger = SupportLogger.INSTANCE;
                                    if (SupportLogger.isActive()) {
                                        SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "[SMB] Orphan-Delete fehlgeschlagen (" + thumbName + "): " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any error from the listing or the folder checks ends the scan. The entries collected
            // so far are still returned in listing order.
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                LogText.logConcat("[SMB] meta/ Scan fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_PLAYLIST");
            }
        }
        return stemToThumbUrl;
    }

    public static Object scanSmbLibrary(Context context, String url, String user, String password, String domain, String label, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = AppDefaults.defaultScheme;
        // The scan runs inside withCoroutineContext on IoDispatcher.INSTANCE, and its result goes
        // through the given continuation.
        return CommonUtils.withCoroutineContext(IoDispatcher.INSTANCE, (kotlin.jvm.functions.Function2) (scope, k) -> new SmbMovieScanner(user, password, domain, url, context, 0L, label).scan((kotlin.coroutines.Continuation) k), continuation);
    }
}
