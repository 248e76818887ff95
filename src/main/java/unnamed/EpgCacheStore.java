/*
 * Keeps an EPG program cache: EpgMatcher.nameCache maps a lowercase channel key to a pair of cache
 * time and start-sorted programs. The map is bounded by computeCacheCap and stored on disk as a
 * binary .bin file plus an .idx file of per-channel offsets. loadProgramCache fills the map, first
 * the recently used channels through the index and then the whole file. mergeUpcomingEntries
 * merges live chunks, and saveProgramCache writes a snapshot through a temp file and an atomic
 * swap. Lookups for the current program, a channel's program list and a matching artwork URL read
 * the map, and getCurrentProgramByKey and findArtwork try the V2 engine first. The class also
 * holds separate helpers for URL percent coding, query strings, hex and base64 decoding,
 * emoji-aware deletion, window insets, crypto lookups and an SQLite helper factory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.util.JsonReader;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.drasatix.player.database.AppDatabase;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.Normalizer;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import androidx.core.view.WindowInsetsCompat;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import com.google.android.material.internal.ViewUtils;
import okio.Buffer;
import okio.ByteString;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * An instance holds only the kind value passed to its constructor. getCryptoInstance switches on
 * it, and createCalendarItemStyle creates one with 5. The static members work on state held in
 * EpgMatcher's static fields and share no instance data. The interface methods either pass
 * straight through to a library call or do nothing.
 */
public class EpgCacheStore implements ViewUtils.OnApplyWindowInsetsListener, kotlin.coroutines.CoroutineContext.Key, ServiceLifecycle, BitmapCallback, SupportSQLiteOpenHelper.Factory {
    /**
     * Selects the JCA factory that getCryptoInstance uses. Each value from 15 to 20 picks one
     * class, and any other value gives Signature.
     */
    public final int kind;

    public EpgCacheStore(int i) {
        this.kind = i;
    }

    // восстанавливает .idx по .bin: программы пропускаются, запоминаются только смещение и длина канала
    public static final void rebuildIndexFromBin(Context context) {
        // Rebuilds the index without loading any program. The file is walked by reading each
        // length prefix and seeking past its payload, so memory holds one key buffer per channel
        // at most. Any failure, including a truncated file, ends in the outer catch with a log
        // line, and no index is written.
        try {
            File file = new File(context.getFilesDir(), "epg_programs_cache.bin");
            if (!file.exists()) {
                return;
            }
            long startMs = System.currentTimeMillis();
            ArrayList indexEntries = new ArrayList(1500);
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            Throwable readError = null;
            try {
                // The header layout is shared with saveProgramCache and loadProgramCache: an int
                // magic, an int version 1, a long save time and an int channel count, 20 bytes in
                // all. On a mismatch the method returns through finally, which closes the file,
                // and any existing index is left alone.
                if (randomAccessFile.readInt() != 1145393223) {
                    return;
                }
                if (randomAccessFile.readInt() != 1) {
                    return;
                }
                randomAccessFile.readLong();
                int channelCount = randomAccessFile.readInt();
                for (int channelIndex = 0; channelIndex < channelCount; channelIndex++) {
                    // The recorded offset is where the channel's key-length int starts.
                    // saveProgramCache takes the same point from its byte counter, so
                    // readChannelFromBin can read the slice back from either index.
                    long filePointer = randomAccessFile.getFilePointer();
                    int keyLength = randomAccessFile.readInt();
                    if (keyLength >= 0) {
                        byte[] keyBytes = new byte[keyLength];
                        randomAccessFile.readFully(keyBytes);
                        String key = new String(keyBytes, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                        int programCount = randomAccessFile.readInt();
                        if (programCount > 0) {
                            for (int programIndex = 0; programIndex < programCount; programIndex++) {
                                // три long: начало, конец, плейлист
                                randomAccessFile.seek(randomAccessFile.getFilePointer() + 24);
                                // After the three longs, each program has four length-prefixed
                                // strings (title, description, iconUrl and categories in
                                // saveProgramCache), one int, six more strings and the flags int.
                                // A negative length marks null and a zero length has no payload,
                                // so only positive lengths are skipped over.
                                for (int stringIndex = 0; stringIndex < 4; stringIndex++) {
                                    int stringLength = randomAccessFile.readInt();
                                    if (stringLength > 0) {
                                        randomAccessFile.seek(randomAccessFile.getFilePointer() + stringLength);
                                    }
                                }
                                randomAccessFile.readInt();
                                for (int stringIndex = 0; stringIndex < 6; stringIndex++) {
                                    int stringLength = randomAccessFile.readInt();
                                    if (stringLength > 0) {
                                        randomAccessFile.seek(randomAccessFile.getFilePointer() + stringLength);
                                    }
                                }
                                randomAccessFile.readInt();
                            }
                        }
                        // The length runs from the key prefix to the end of the last program.
                        // Example: key "ard" takes 4+3 bytes and the count takes 4. One program
                        // whose strings are all null takes 24 + 10*4 + 2*4 = 72 bytes, so the
                        // entry's length is 83.
                        indexEntries.add(new Triple(key, Long.valueOf(filePointer), Integer.valueOf((int) (randomAccessFile.getFilePointer() - filePointer))));
                    }
                }
            } catch (Throwable th) {
                readError = th;
                throw th;
            } finally {
                CloseableKt.closeFinally(randomAccessFile, readError);
            }
            // The index is written only after the scan has finished and the file is closed. The
            // .bin file itself is never modified here.
            writeIndexCache(context, indexEntries);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\ude80 Idx aus Bin-Scan rekonstruiert: " + indexEntries.size() + " Eintr\u00e4ge in " + (System.currentTimeMillis() - startMs) + "ms (kein neuer Save n\u00f6tig)");
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Idx-Rekonstruktion fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
    }

    /**
     * Moves src onto dest and returns true when dest now holds the data. It tries an atomic move
     * first, then a plain replacing move, and finally deletes dest and renames. A source that has
     * already vanished counts as success.
     */
    public static boolean atomicReplace(File src, File dest) {
        try {
            // The atomic move replaces dest in one step, so a reader sees either the old file or
            // the new one and never a partial write.
            Files.move(src.toPath(), dest.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (AtomicMoveNotSupportedException unused) {
            try {
                Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (Exception unused2) {
                // If the source no longer exists after the failed move, it is taken as already
                // moved and reported as success.
                if (!src.exists()) {
                    return true;
                }
                try {
                    if (dest.exists()) {
                        dest.delete();
                    }
                    return src.renameTo(dest);
                } catch (Throwable unused3) {
                    return false;
                }
            }
        } catch (Exception unused4) {
            if (!src.exists()) {
                return true;
            }
            try {
                if (dest.exists()) {
                    dest.delete();
                }
                return src.renameTo(dest);
            } catch (Throwable unused5) {
                return false;
            }
        }
    }

    /**
     * Returns the response unchanged when it is null or has no body. Otherwise it returns a copy
     * rebuilt through its builder without the body.
     */
    public static final okhttp3.Response resetBody(okhttp3.Response response) {
        if ((response != null ? response.body() : null) != null) {
            response = response.newBuilder().body(null).build();
        }
        return response;
    }

    /**
     * Has only two tiers: hwInitLevel 0 gives 300 and every other level gives 900. The trimming
     * code does not use this value; it uses computeCacheCap, which has three tiers and also looks
     * at the heap.
     */
    public static final int getCacheLimit() {
        return EpgMatcher.hwInitLevel == 0 ? 300 : 900;
    }

    // добавляет идущие сейчас программы в кэш каналов
    public static void mergeUpcomingEntries(List entries) {
        // Every element must be an EpgEntry with a non-null channelKey. The whole list goes to
        // the V2 mirror before filtering, so V2 also receives programs that are not airing now.
        if (entries.isEmpty()) return;

        // One timestamp serves the whole call. It decides which entries are airing, and it becomes
        // the cache time of every channel this call touches.
        long now = System.currentTimeMillis();

        mirrorLiveChunkToV2(entries);

        // только программы, идущие в данный момент
        List airing = new ArrayList();
        for (Object obj : entries) {
            EpgEntry e = (EpgEntry) obj;
            // The interval is half-open: a program that ends exactly at now is over, and one that
            // starts exactly at now counts. Example: start 20:00, end 20:30 and now 20:30 →
            // skipped.
            if (e.start <= now && e.end > now) {
                airing.add(obj);
            }
        }
        if (airing.isEmpty()) return;

        // группируем по каналам
        java.util.Map byChannel = new LinkedHashMap();
        for (Object obj : airing) {
            EpgEntry e = (EpgEntry) obj;
            String key = e.channelEpgId.toLowerCase(Locale.ROOT);
            Object bucket = byChannel.get(key);
            if (bucket == null) {
                bucket = new ArrayList();
                byChannel.put(key, bucket);
            }
            ((List) bucket).add(obj);
        }

        if (byChannel.isEmpty()) return;

        // сливаем результаты с текущим состоянием кэша
        boolean changed = false;
        java.util.Set channelBuckets = byChannel.entrySet();
        for (Object obj : channelBuckets) {
            java.util.Map.Entry entry = (java.util.Map.Entry) obj;
            String key = (String) entry.getKey();
            List bucket = (List) entry.getValue();
            // An empty channel id never gets a cache entry.
            if (((CharSequence) key).length() == 0) continue;

            // Programs already in the cache are kept. The old list and the new airing entries are
            // concatenated and passed through dedupeOverlapping, which also restores the start
            // order that the binary search in getCurrentProgramByKey needs. The cache time is
            // refreshed to now, so a merged channel counts as newest for trimOverHardCap.
            Pair oldPair = (Pair) EpgMatcher.nameCache.get(key);
            if (oldPair == null) {
                putChannelEntry(key, new Pair(Long.valueOf(now), dedupeOverlapping(bucket)));
                changed = true;
            } else {
                List merged = dedupeOverlapping(CollectionsKt.plus((Collection) oldPair.getSecond(), bucket));
                putChannelEntry(key, new Pair(Long.valueOf(now), merged));
                changed = true;
            }
        }

        if (!changed) return;

        // колбэк об изменении, не чаще раза в 400 мс
        SupplierAction callback = EpgMatcher.cacheStore;
        if (callback == null) return;
        long nowMs = System.currentTimeMillis();
        // lastRebuildAt is set before the callback runs, so a callback that throws still uses up
        // the 400 ms window. Changes that arrive inside the window are not reported later by this
        // method.
        if (nowMs - EpgMatcher.lastRebuildAt < 400L) return;
        EpgMatcher.lastRebuildAt = nowMs;
        try {
            callback.invoke();
        } catch (Throwable e) {}
    }

    /**
     * The cipher suite of the given name, registered with okhttp (its private init, which always
     * replaces the entry, is not accessible; forJavaName registers a new name the same way).
     */
    public static final okhttp3.CipherSuite registerSuite(EpgCacheStore store, String nameOrJavaName) {
        return okhttp3.CipherSuite.forJavaName(nameOrJavaName);
    }

    // обрезает кэш до 80% лимита, удаляя самые старые каналы
    public static void trimOverHardCap() {
        // Acts only when the map is above the cap. putChannelEntry calls this after any insert
        // that pushes the size past the cap.
        int cap = computeCacheCap();
        ConcurrentHashMap map = EpgMatcher.nameCache;
        if (map.size() <= cap) return;

        // Example with hwInitLevel 1 and a 512 MB heap: cap = min(500, Integer.MAX_VALUE) = 500.
        // With 520 channels the target is 400, so the 120 channels with the oldest cache time are
        // removed.
        int targetSize = (int) (computeCacheCap() * 0.8);
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] upcomingEpgCache \u00fcber Hard-Cap (" + map.size() + " > " + cap + ") \u2014 r\u00e4ume auf " + targetSize + " \u00e4lteste (HW=" + EpgMatcher.hwInitLevel + ")");
        }

        // Sorts a snapshot of the entries by cache time, oldest first, and removes from the front of that order.
        // Entries added after the snapshot are not considered, and toRemove is clamped to the
        // snapshot size.
        List sorted = CollectionsKt.sortedWith((Iterable) map.entrySet(), (Comparator) Comparator.comparingLong(e -> (Long) ((Pair) ((java.util.Map.Entry) e).getValue()).getFirst()));
        int toRemove = map.size() - targetSize;
        int removed = 0;
        int limit = sorted.size();
        if (toRemove > limit) {
            toRemove = limit;
        }
        while (removed < toRemove) {
            EpgMatcher.nameCache.remove(((java.util.Map.Entry) sorted.get(removed)).getKey());
            removed++;
        }
    }

    // строит метку сезона и эпизода ("s…e…") из заголовка
    public static String buildSeasonEpisodeTag(String title) {
        // Returns null for a null title, one that is blank, no pattern match, or when group 1
        // or group 2 does not parse as an int through StringsKt.toIntOrNull. Both numbers must parse for a tag to
        // be built.
        if (title != null && !StringsKt.isBlank(title)) {
            java.util.regex.Matcher match = EpgMatcher.seasonEpisodePattern.matcher(title);
            if (!match.find()) return null;
            Integer intOrNull = StringsKt.toIntOrNull(match.group(1));
            if (intOrNull != null) {
                int s = intOrNull;
                Integer intOrNull2 = StringsKt.toIntOrNull(match.group(2));
                if (intOrNull2 != null) {
                    // The tag is built by LogUtils.formatIntPair from the two numbers with the
                    // prefixes "s" and "e". findArtwork compares the query's tag with each
                    // candidate's tag for equality and adds 0.15 when they match.
                    return LogUtils.formatIntPair(s, intOrNull2, "s", "e");
                }
            }
        }
        return null;
    }

    // оценка полноты записи: чем больше заполненных полей, тем выше
    public static int scoreCompleteness(EpgEntry entry) {
        // Weights: description 4, iconUrl 2, and categories, year and episodeNum 1 each, for a
        // maximum of 9. Strings that are null or that is blank add nothing.
        // dedupeOverlapping uses this as its second tie-breaker.
        int score = 0;
        String str;

        str = entry.description;
        if (str != null && !StringsKt.isBlank(str)) score += 4;

        str = entry.iconUrl;
        if (str != null && !StringsKt.isBlank(str)) score += 2;

        str = entry.categories;
        if (str != null && !StringsKt.isBlank(str)) score += 1;

        if (entry.year != null) score += 1;

        str = entry.episodeNum;
        if (str != null && !StringsKt.isBlank(str)) score += 1;

        // Example: description and year set, everything else blank → 4 + 1 = 5.
        return score;
    }

    // запускает прямую конвертацию V1-Bin в V2-движок, если файл уже есть
    public static void ensureV2DirectConvert(Context context) {
        // Every guard returns silently except the one for a missing file, which logs. The order
        // matters: initialized is checked before the file and set only once the file has passed. A
        // call made while the .bin is missing or shorter than its header can therefore be repeated
        // later, while any call after the launch does nothing.
        AppSettings settings = EpgMatcher.activeSettings;
        if (settings == null) return;
        if (!settings.isEpgEngineV2Enabled()) return;

        EpgBinaryCache engine = EpgMatcher.engine;
        if (engine == null) return;
        if (EpgMatcher.initialized) return;

        File v1File = new File(context.getFilesDir(), "epg_programs_cache.bin");

        // 20 bytes is exactly the header (int, int, long, int), so a file this short cannot hold a
        // single channel.
        if (!v1File.exists() || v1File.length() < 20) {
            if (SupportLogger.isActive()) {
                long size = v1File.exists() ? v1File.length() : 0;
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2] ensureV2DirectConvertFromV1: V1-Bin noch nicht da (" + size + " B) \u2014 skip");
            }
            return;
        }
        EpgMatcher.initialized = true;

        // The conversion runs on epgScope, and this method returns as soon as the job is launched,
        // without waiting for it.
        BuildersKt.launch(EpgMatcher.epgScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> new EpgV2ConvertJob(engine, v1File, settings).run(cont));
    }

    // открывает V2-движок для чтения или отмечает, что чтение уже идёт через V2
    public static void ensureV2EngineOpen() {
        // In this method EpgMatcher.fuzzyEnabled serves as the "reads go through V2" flag, and
        // rebuildPending marks an open that has already been started. eng.isOpen() tells whether
        // the engine is open.
        EpgBinaryCache eng = EpgMatcher.engine;
        if (eng == null) return;

        // уже открыт
        if (EpgMatcher.fuzzyEnabled) return;

        // открытие уже запущено, файл ещё не готов
        if (EpgMatcher.rebuildPending && !eng.isOpen()) return;

        // post-save: файл готов
        if (eng.isOpen()) {
            EpgMatcher.fuzzyEnabled = true;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2-READS] Engine bereits offen (post-save) \u2192 Reads ab jetzt via V2");
            }
            return;
        }

        // rebuildPending is set before the launch, so calls that arrive while the open is in
        // flight stop at the rebuildPending check instead of launching a second open.
        EpgMatcher.rebuildPending = true;

        BuildersKt.launch(EpgMatcher.epgScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> AsyncOpenCheckKt.asyncOpenCheck(eng, cont));
    }

    // ID плейлистов, у которых есть программы с иконкой; пересчёт не чаще раза в минуту
    public static java.util.Set getIconSourceIds(long now) {
        // Within 60 s of the last recomputation, the set stored at that time is returned
        // unchanged, even if the cache has changed since. Example: computed at t and called at
        // t+59 s → the stored set; called at t+60 s → a fresh scan.
        if (now - EpgMatcher.lastUpdateAt < 60000L) {
            return (java.util.Set) EpgMatcher.emptyMarker;
        }

        java.util.Set result = new HashSet(4);
        java.util.Iterator entries = EpgMatcher.nameCache.entrySet().iterator();
        while (entries.hasNext()) {
            Object entryObj = entries.next();
            java.util.Map.Entry mapEntry = (java.util.Map.Entry) entryObj;
            List bucket = (List) ((Pair) mapEntry.getValue()).getSecond();
            java.util.Iterator listIter = bucket.iterator();
            while (listIter.hasNext()) {
                EpgEntry item = (EpgEntry) listIter.next();
                String iconUrl = item.iconUrl;
                if (iconUrl != null && iconUrl.length() != 0) {
                    // Only a non-empty iconUrl counts. Repeats collapse in the set, so its size is
                    // the number of distinct source playlists that supply icons.
                    result.add(item.sourcePlaylistId);
                }
            }
        }
        // The same set object is stored and returned. findArtwork only iterates over it.
        EpgMatcher.emptyMarker = result;
        EpgMatcher.lastUpdateAt = now;
        return result;
    }

    public static boolean deleteSpansAroundCursor(android.view.inputmethod.InputConnection view, Editable text, int start, int end, boolean graphemesCluster) {
        // Returns false and leaves the text untouched unless the cursor is collapsed (selection
        // start equals end) and at least one EmojiSpan overlaps the computed range. start and end
        // count units before and after the cursor.
        if (text == null || start < 0 || end < 0) {
            return false;
        }
        int textStart = Selection.getSelectionStart(text);
        int textEnd = Selection.getSelectionEnd(text);
        if (textStart == -1 || textEnd == -1 || textStart != textEnd) {
            return false;
        }
        int rangeEnd;
        if (graphemesCluster) {
            // сдвиг назад на start кодовых точек с учётом суррогатных пар
            int offset = Math.max(start, 0);
            int length = text.length();
            findStart:
            {
                if (textStart >= 0 && length >= textStart && offset >= 0) {
                    boolean expectingHighSurrogate = false;
                    while (true) {
                        if (offset == 0) {
                            break findStart;
                        }
                        if (--textStart < 0) {
                            if (expectingHighSurrogate) {
                                break;
                            }
                            // If the text runs out before start units were counted, the start is
                            // clamped to 0 instead of failing.
                            textStart = 0;
                            break findStart;
                        }
                        char charAt = text.charAt(textStart);
                        if (expectingHighSurrogate) {
                            if (!Character.isHighSurrogate(charAt)) {
                                break;
                            }
                            offset--;
                            expectingHighSurrogate = false;
                            continue;
                        }
                        if (!Character.isSurrogate(charAt)) {
                            offset--;
                            continue;
                        }
                        if (Character.isHighSurrogate(charAt)) {
                            break;
                        }
                        expectingHighSurrogate = true;
                    }
                }
                textStart = -1;
            }
            // сдвиг вперёд на end кодовых точек
            int offset2 = Math.max(end, 0);
            rangeEnd = text.length();
            findEnd:
            {
                if (textEnd >= 0 && rangeEnd >= textEnd && offset2 >= 0) {
                    boolean expectingLowSurrogate = false;
                    while (true) {
                        if (offset2 == 0) {
                            rangeEnd = textEnd;
                            break findEnd;
                        }
                        if (textEnd >= rangeEnd) {
                            if (expectingLowSurrogate) {
                                break;
                            }
                            break findEnd;
                        }
                        char charAt2 = text.charAt(textEnd);
                        if (expectingLowSurrogate) {
                            if (!Character.isLowSurrogate(charAt2)) {
                                break;
                            }
                            offset2--;
                            textEnd++;
                            expectingLowSurrogate = false;
                            continue;
                        }
                        if (!Character.isSurrogate(charAt2)) {
                            offset2--;
                            textEnd++;
                            continue;
                        }
                        if (Character.isLowSurrogate(charAt2)) {
                            break;
                        }
                        textEnd++;
                        expectingLowSurrogate = true;
                    }
                }
                rangeEnd = -1;
            }
            if (textStart == -1 || rangeEnd == -1) {
                return false;
            }
        } else {
            // In this mode start and end count plain UTF-16 units and are clamped to the text.
            // Example: cursor 2, start 5, end 1, length 10 → range [0, 3).
            textStart = Math.max(textStart - start, 0);
            rangeEnd = Math.min(textEnd + end, text.length());
        }
        // Only EmojiSpans that touch the range matter. When there are none, nothing is deleted.
        androidx.emoji2.text.EmojiSpan[] spans = text.getSpans(textStart, rangeEnd, androidx.emoji2.text.EmojiSpan.class);
        if (spans == null || spans.length <= 0) {
            return false;
        }
        // The range grows to cover every overlapping span in full, so an emoji is never cut in
        // half. Example: range [3,5) and a span on [1,7) → [1,7) is deleted.
        for (androidx.emoji2.text.EmojiSpan span : spans) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            textStart = Math.min(spanStart, textStart);
            rangeEnd = Math.max(spanEnd, rangeEnd);
        }
        int before = Math.max(textStart, 0);
        int after = Math.min(rangeEnd, text.length());
        // The batch wraps the delete, so the input connection receives it as a single edit.
        view.beginBatchEdit();
        text.delete(before, after);
        view.endBatchEdit();
        return true;
    }

    /**
     * The cap is the smaller of two limits. The hardware tier is 300, 500 or 800 for hwInitLevel
     * 0, 1 or any other level. The heap tier uses Runtime.maxMemory in MiB: up to 256 gives 300,
     * up to 384 gives 500, and above that there is no limit. Example: level 2 on a 256 MB heap →
     * min(800, 300) = 300.
     */
    public static int computeCacheCap() {
        int hw = EpgMatcher.hwInitLevel;
        int base = hw != 0 ? hw != 1 ? 800 : 500 : 300;
        long heapMb = Runtime.getRuntime().maxMemory() / 1048576;
        int heapTarget = heapMb <= 256 ? 300 : heapMb <= 384 ? 500 : Integer.MAX_VALUE;
        return Math.min(base, heapTarget);
    }

    /**
     * Loads the .bin into nameCache. Returns true when at least one channel was loaded, or when an
     * unchanged file is already loaded. The steps run in this order: playlist filter, then hot
     * channels through the index, then a full sequential pass that overwrites them. Waiters are
     * released in the finally block on every path, including early returns and errors.
     */
    public static boolean loadProgramCache(Context context) {
        Unit unit = Unit.INSTANCE;
        // A fresh signal is published before any work starts, so code that awaits it during this
        // load waits for this load. The finally block always completes it.
        CompletableDeferred<Unit> epgLoadLock = CompletableDeferredKt.CompletableDeferred((Job) null);
        EpgMatcher.setLoadSignal(epgLoadLock);
        EpgMatcher.setProgramCacheLoading(true);
        try {
            File binFile = new File(context.getFilesDir(), "epg_programs_cache.bin");
            // With no .bin, a leftover legacy JSON file is deleted, nothing is loaded and false is
            // returned.
            if (!binFile.exists()) {
                File jsonFile = new File(context.getFilesDir(), "epg_programs_cache.json");
                if (jsonFile.exists()) {
                    try {
                        long jsonSize = jsonFile.length() / 1024;
                        jsonFile.delete();
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\udd04 Legacy JSON-Cache (" + jsonSize + " KB) gel\u00f6scht \u2014 Cache wird beim n\u00e4chsten Preload neu gebaut (Bin\u00e4r)");
                        }
                    } catch (Throwable ignored) {}
                }
                return false;
            }
            long binLastModified = binFile.lastModified();
            long binSize = binFile.length();
            // Skips the reload when the cache is non-empty and the .bin has the same mtime and
            // size as at the last load or save. getLastEpgTimestamp holds that mtime and
            // getLastEpgBinSize holds that length.
            if (!EpgMatcher.getNameCache().isEmpty() && EpgMatcher.getLastEpgTimestamp() == binLastModified && binLastModified > 0L && EpgMatcher.getLastEpgBinSize() == binSize) {
                long binSizeKb = binSize / 1024;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\ude80 Programm-Cache-Load \u00fcbersprungen \u2014 Cache bereits geladen (" + EpgMatcher.getNameCache().size() + " Kan\u00e4le), Bin-Datei unver\u00e4ndert (mtime=" + binLastModified + " size=" + binSizeKb + "KB). Spart 65MB Re-Allokation auf Profile-Switch.");
                }
                // The skip path still marks the batch preload as complete, the same as a full load
                // would.
                EpgMatcher.batchPreloadComplete = true;
                return true;
            }
            long loadStart = System.currentTimeMillis();
            // Every channel read in this pass gets this one stamp, so trimOverHardCap treats them
            // all as equally old.
            long cacheStamp = System.currentTimeMillis();

            // Provider-EPG-Filter: Playlists, deren Programme geladen werden
            java.util.Set providerEpgEnabledIds;
            // Playlists are read through runBlocking, which blocks this thread until the DAO
            // returns. Any failure in this block leaves the filter null.
            try {
                // A playlist is kept if it has a non-blank URL, or if its source
                // type is 1 or 2 with providerEpgEnabled set, or if its source type is 0. Because
                // && binds tighter than ||, these are three separate alternatives.
                Iterable playlists = (List) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> com.drasatix.player.database.AppDatabase.getInstance(context).playlistDao().getAll(continuation));
                ArrayList filtered = new ArrayList<>();
                for (Object o : playlists) {
                    PlaylistEntity playlist = (PlaylistEntity) o;
                    boolean serviceActive = playlist.getType() == 1 || playlist.getType() == 2;
                    String epgUrl = playlist.epgUrl;
                    if (epgUrl != null && !StringsKt.isBlank(epgUrl) || serviceActive && playlist.useProviderEpg || playlist.getType() == 0) {
                        filtered.add(o);
                    }
                }
                ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                for (PlaylistEntity p : (ArrayList<PlaylistEntity>) filtered) {
                    ids.add(Long.valueOf(p.getId()));
                }
                providerEpgEnabledIds = CollectionsKt.toSet((Iterable) ids);
            } catch (Throwable filterEx) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Bin-Cache: Provider-EPG-Filter konnte Playlists nicht lesen \u2014 lade ungefiltert: " + filterEx.getMessage());
                }
                // A null filter means nothing is filtered, and every program in the file is kept.
                providerEpgEnabledIds = null;
            }

            // zuerst die zuletzt genutzten Kanäle über den Index laden
            int priorityCount = 0;
            // In this phase, recently used channels are read straight from their offsets before
            // the full pass gets to them. A failure here is only logged, and the full pass still
            // runs.
            try {
                HashMap index = readIndexCache(context);
                if (index != null && !index.isEmpty()) {
                    // Insertion order sets the load order: in-memory recentKeys come first, then
                    // the ids saveProgramCache stored in prefs, lowercased. The set drops repeated
                    // keys.
                    LinkedHashSet hotKeys = new LinkedHashSet<>();
                    LinkedList recent = EpgMatcher.recentKeys;
                    Iterable recentSnapshot;
                    synchronized (recent) {
                        recentSnapshot = CollectionsKt.toList((Iterable) recent);
                    }
                    for (String key : (Iterable<String>) recentSnapshot) {
                        hotKeys.add(key);
                    }
                    try {
                        String xmlIds = context.getSharedPreferences("epg_state", 0).getString("recent_xml_ids", null);
                        if (xmlIds != null) {
                            // The ids are stored separated by '\n', the way saveProgramCache joins
                            // them. Lines that is blank are dropped.
                            Iterable lines = StringsKt.split(xmlIds, new char[]{'\n'}, false, 0);
                            ArrayList xmlList = new ArrayList<>();
                            for (Object o : lines) {
                                if (!StringsKt.isBlank((String) o)) {
                                    xmlList.add(o);
                                }
                            }
                            for (String xmlId : (ArrayList<String>) xmlList) {
                                hotKeys.add(xmlId.toLowerCase(Locale.ROOT));
                            }
                        }
                    } catch (Throwable th) {}
                    if (!hotKeys.isEmpty()) {
                        // These entries are not filtered by playlist. The full pass below rewrites
                        // every one of them or removes those whose programs were all filtered out.
                        priorityCount = loadPriorityChannels(binFile, index, CollectionsKt.toList((Iterable) hotKeys));
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\ude80 Priority-Load: " + priorityCount + "/" + hotKeys.size() + " Hot-Channels aus .idx in " + (System.currentTimeMillis() - loadStart) + "ms");
                        }
                    }
                }
            } catch (Exception priorityEx) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Priority-Phase \u00fcbersprungen: " + priorityEx.getMessage());
                }
            }

            // The full pass reads the file sequentially through a 64 KiB buffer and runs the same
            // header check as rebuildIndexFromBin.
            DataInputStream binStream = new DataInputStream(new BufferedInputStream(new FileInputStream(binFile), 65536));
            int totalChannels = 0;
            int totalPrograms = 0;
            int filteredCount = 0;
            Throwable readError = null;
            try {
                int magic = binStream.readInt();
                // Returning inside the try still runs both finally blocks, so the stream is closed
                // and waiters are released. A bad header does not delete the file; only an
                // exception does.
                if (magic != 1145393223) {
                    if (SupportLogger.isActive()) {
                        StringUtils.checkRadix(16);
                        SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Programm-Cache: ung\u00fcltiger MAGIC-Header (0x" + Integer.toString(magic, 16) + ") \u2014 Cache wird ignoriert");
                    }
                    return false;
                }
                int version = binStream.readInt();
                if (version != 1) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Programm-Cache: Version " + version + " nicht unterst\u00fctzt (erwartet 1) \u2014 Cache wird ignoriert");
                    }
                    return false;
                }
                long streamTimestamp = binStream.readLong();
                int channelCount = binStream.readInt();
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Programm-Cache-Header: Version=" + version + ", Timestamp=" + streamTimestamp + ", Kan\u00e4le=" + channelCount);
                }
                for (int ci = 0; ci < channelCount; ci++) {
                    String channelId = readNullableString(binStream);
                    if (channelId == null) {
                        continue;
                    }
                    String keyLower = channelId.toLowerCase(Locale.ROOT);
                    int programCount = binStream.readInt();
                    // A channel with no programs has no further bytes, so skipping it keeps the
                    // stream aligned on the next channel.
                    if (programCount <= 0) {
                        continue;
                    }
                    ArrayList programs = new ArrayList<>(programCount);
                    List sortedPrograms = programs;
                    for (int pi = 0; pi < programCount; pi++) {
                        long start = binStream.readLong();
                        long end = binStream.readLong();
                        long sourcePlaylistId = binStream.readLong();
                        String title = readNullableString(binStream);
                        if (title == null) {
                            title = "";
                        }
                        String description = readNullableString(binStream);
                        String iconUrl = readNullableString(binStream);
                        String shortDescription = readNullableString(binStream);
                        int rawRating = binStream.readInt();
                        // Integer.MIN_VALUE is the marker saveProgramCache writes for a null
                        // value.
                        Integer rating = rawRating == Integer.MIN_VALUE ? null : Integer.valueOf(rawRating);
                        String category = readNullableString(binStream);
                        String episode = readNullableString(binStream);
                        String genre = readNullableString(binStream);
                        String credits = readNullableString(binStream);
                        String country = readNullableString(binStream);
                        String language = readNullableString(binStream);
                        int flags = binStream.readInt();
                        // A program is dropped only when a filter exists, the program has a source
                        // id, and that id is not an allowed playlist. Source id 0 is always kept.
                        // Example: with filter {3, 7}, ids 3 and 0 are kept, while 5 is dropped
                        // and counted.
                        if (providerEpgEnabledIds != null && sourcePlaylistId != 0L && !providerEpgEnabledIds.contains(sourcePlaylistId)) {
                            filteredCount++;
                        } else {
                            programs.add(new EpgEntry(0L, sourcePlaylistId, keyLower, start, end, title, description, iconUrl, shortDescription, rating, category, episode, genre, credits, country, language, flags));
                        }
                    }
                    // A channel whose programs were all filtered out is not stored, and an entry
                    // the priority phase stored for it is removed.
                    if (programs.isEmpty()) {
                        EpgMatcher.getNameCache().remove(keyLower);
                    }
                    // zipWithNext checks each pair of neighbours in one pass, and the sort runs
                    // only once an inversion is found. The binary search in getCurrentProgramByKey
                    // needs this ascending start order.
                    if (!programs.isEmpty()) {
                        // Programme müssen nach Startzeit sortiert sein
                        Iterator pairIterator = CollectionsKt.zipWithNext((Iterable) sortedPrograms).iterator();
                        while (pairIterator.hasNext()) {
                            Pair pair = (Pair) pairIterator.next();
                            EpgEntry previous = (EpgEntry) pair.getFirst();
                            EpgEntry next = (EpgEntry) pair.getSecond();
                            if (previous.getStart() <= next.getStart()) {
                                continue;
                            }
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Programm-Cache: unsortierte Programme f\u00fcr '" + keyLower + "' erkannt \u2192 sortBy (Save-Invariante verletzt?)");
                            }
                            sortedPrograms = CollectionsKt.sortedWith((Iterable) sortedPrograms, (Comparator) Comparator.comparingLong(e -> ((EpgEntry) e).start));
                            break;
                        }
                        // Replaces any entry the priority phase stored for the same key, and may
                        // trigger trimming once the cap is exceeded.
                        putChannelEntry(keyLower, new Pair(cacheStamp, sortedPrograms));
                        totalChannels++;
                        totalPrograms += sortedPrograms.size();
                        // A caller waiting for this particular channel is released as soon as the
                        // channel lands, before the rest of the file has been read.
                        CompletableDeferred<Unit> channelSignal = (CompletableDeferred<Unit>) EpgMatcher.getChannelIndex().get(keyLower);
                        if (channelSignal != null) {
                            channelSignal.complete(unit);
                        }
                    }
                }
            } catch (Throwable th2) {
                readError = th2;
                throw th2;
            } finally {
                CloseableKt.closeFinally(binStream, readError);
            }

            // The mtime and size are recorded only after a non-empty load. They let the next call
            // with an unchanged file take the skip path at the top.
            if (totalChannels > 0) {
                EpgMatcher.batchPreloadComplete = true;
                EpgMatcher.setLastEpgTimestamp(binFile.lastModified());
                EpgMatcher.setLastEpgBinSize(binFile.length());
            }
            long fileSizeKb = binFile.length() / 1024;
            if (filteredCount > 0) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\udce1 Bin-Cache: " + filteredCount + " Programme von Playlists mit Provider-EPG=AUS \u00fcbersprungen");
                }
            }
            if (SupportLogger.isActive()) {
                long elapsed = System.currentTimeMillis() - loadStart;
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\ude80 Programm-Cache geladen (Bin\u00e4r): " + totalChannels + " Kan\u00e4le (davon " + priorityCount + " priorisiert), " + totalPrograms + " Programme, " + fileSizeKb + " KB in " + elapsed + "ms (isBatchPreloadComplete=" + EpgMatcher.batchPreloadComplete + ")");
            }
            File idxFile = new File(context.getFilesDir(), "epg_programs_cache.idx");
            // When channels were loaded but no .idx exists, EpgBackgroundBuild is launched on
            // ioScope. The priority phase above can only run when that file exists.
            if (totalChannels > 0 && !idxFile.exists()) {
                CoroutineScope ioScope = EpgMatcher.getIoScope();
                BuildersKt.launch(ioScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> EpgBackgroundBuildKt.EpgBackgroundBuild(context, cont));
            }
            // Icon counts are gathered only for a log line. The whole scan runs even when logging
            // is off, and any error in it is ignored.
            try {
                StringBuilder samples = new StringBuilder();
                Iterator channels = EpgMatcher.getNameCache().entrySet().iterator();
                int iconsPresent = 0;
                int iconsMissing = 0;
                while (channels.hasNext()) {
                    for (EpgEntry p : (List<EpgEntry>) ((Pair) ((java.util.Map.Entry) channels.next()).getValue()).getSecond()) {
                        String icon = p.getIconUrl();
                        if (icon != null && icon.length() != 0) {
                            iconsPresent++;
                            if (samples.length() < 200) {
                                samples.append("'" + p.getTitle() + "'\u2192" + p.getIconUrl() + "; ");
                            }
                            continue;
                        }
                        iconsMissing++;
                    }
                }
                try {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_ICON", "[EPG-LOAD] Cache-Read: " + iconsPresent + " Programme MIT iconUrl, " + iconsMissing + " OHNE. Beispiele: " + samples);
                    }
                } catch (Throwable ignored) {}
            } catch (Throwable ignored) {}
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2] Bin-Load fertig \u2014 trigger Direct-Convert V1\u2192V2 (V1-Cache hat " + totalChannels + " Kan\u00e4le)");
            }
            // Runs after each load that got this far, whether or not it loaded anything.
            // ensureV2DirectConvert itself stops once it has launched its conversion.
            ensureV2DirectConvert(context);
            return totalChannels > 0;
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_EPG", "[EPG] Fehler beim Laden des Programm-Cache (" + e.getClass().getSimpleName() + "): " + e.getMessage() + " \u2014 Bin-Cache wird verworfen und neu aufgebaut");
            }
            try {
                new File(context.getFilesDir(), "epg_programs_cache.bin").delete();
                new File(context.getFilesDir(), "epg_programs_cache.idx").delete();
            } catch (Throwable ignored) {}
            return false;
        } finally {
            EpgMatcher.setProgramCacheLoading(false);
            epgLoadLock.complete(unit);
            // Incomplete signals are collected first and completed afterwards. A waiter whose
            // channel is missing from the file is therefore released too.
            ArrayList pending = new ArrayList<>();
            for (java.util.Map.Entry entry : EpgMatcher.getChannelIndex().entrySet()) {
                CompletableDeferred<Unit> signal = (CompletableDeferred<Unit>) entry.getValue();
                if (!signal.isCompleted()) {
                    pending.add(signal);
                }
            }
            for (CompletableDeferred<Unit> signal : (ArrayList<CompletableDeferred<Unit>>) pending) {
                if (!signal.isCompleted()) {
                    signal.complete(unit);
                }
            }
        }
    }

    /** The part of s before the first delimiter, or s itself when it has none. */
    private static String substringBeforeOrSelf(String s, String delimiter) {
        return StringsKt.substringBefore(s, delimiter, s);
    }

    public static String normalizeCoreTitle(String title) {
        // Returns an empty string for a null or empty title. Otherwise it takes the part of the
        // normalized title that comes first in a split by coreTitleSplitPattern with limit 2,
        // falling back to the whole normalized title. coreTitleSplitPattern and compactPattern are
        // then applied as in normalizeFullTitle.
        if (title != null && title.length() != 0) {
            String normalized = normalizeTitle(title);
            String core = EpgMatcher.coreTitleSplitPattern.split(normalized, 2)[0];
            String base = core != null ? core : normalized;
            return EpgMatcher.compactPattern.matcher(base).replaceAll("");
        }
        return "";
    }

    /**
     * Each skip reason is logged once, until a different reason or a pass that gets through resets
     * lastMirrorSkipReason. A steady stream of chunks does not repeat the same log line.
     */
    public static void mirrorLiveChunkToV2(List entries) {
        AppSettings settings = EpgMatcher.activeSettings;
        if (settings == null) {
            if (!StringUtils.areEqual(EpgMatcher.lastMirrorSkipReason, "no-settings")) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2] mirrorLiveChunkToV2 SKIP: engineV2Settings == null (Bootstrap noch nicht durch?)");
                }
                EpgMatcher.lastMirrorSkipReason = "no-settings";
            }
            return;
        }
        if (!settings.isEpgEngineV2Enabled()) {
            if (!StringUtils.areEqual(EpgMatcher.lastMirrorSkipReason, "flag-off")) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2] mirrorLiveChunkToV2 SKIP: Flag epg_engine_v2_enabled=false");
                }
                EpgMatcher.lastMirrorSkipReason = "flag-off";
            }
            return;
        }
        EpgBinaryCache engine = EpgMatcher.engine;
        if (engine == null) {
            if (!StringUtils.areEqual(EpgMatcher.lastMirrorSkipReason, "no-engine")) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[V2] mirrorLiveChunkToV2 SKIP: engineV2Instance == null (Bootstrap-Fehler?)");
                }
                EpgMatcher.lastMirrorSkipReason = "no-engine";
            }
            return;
        }
        EpgMatcher.lastMirrorSkipReason = "";
        // The counter grows only when all three guards pass, so it counts the chunks actually
        // handed to the engine.
        EpgMatcher.mirrorChunkCount += 1L;
        // nur das erste und jedes 50. Chunk protokollieren
        if (EpgMatcher.mirrorChunkCount == 1L || EpgMatcher.mirrorChunkCount % 50L == 0L) {
            if (SupportLogger.isActive()) {
                long count = EpgMatcher.mirrorChunkCount;
                LogHelpers.appendAndLog(LogHelpers.builderWithLongAndInt(entries.size(), count, "[V2] mirrorLiveChunkToV2 #", ": "), " entries \u2192 V2-Engine", 'D', "DASH_DEBUG_EPG");
            }
        }
        try {
            // Errors stop here. The V1 merge in mergeUpcomingEntries goes on whether the mirror
            // succeeds or not.
            engine.applyLiveChunk(entries);
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[V2] mirrorLiveChunk Fehler (V1 unbeeintr\u00e4chtigt): ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
    }

    /**
     * Returns true only when the file is at most one day old, holds a non-empty exact or spaceless
     * map and has cache_version 3 or higher. Every rejection except a read or parse error also
     * deletes the file. On success the maps replace the ones in EpgMatcher.
     */
    public static boolean loadMappingDiskCache(Context context) {
        try {
            File file = new File(context.getFilesDir(), "epg_map_cache.json");
            if (!file.exists()) {
                return false;
            }
            long age = System.currentTimeMillis() - file.lastModified();
            // 86,400,000 ms is 24 hours, measured from the file's mtime.
            if (age > 86400000L) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache abgelaufen (" + age / 3600000 + "h alt), l\u00f6sche");
                }
                file.delete();
                return false;
            }
            long startTime = System.currentTimeMillis();
            LinkedHashMap exact = new LinkedHashMap<>();
            LinkedHashMap spaceless = new LinkedHashMap<>();
            JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            LinkedHashMap sanitized = null;
            int version = 0;
            LinkedHashMap storedSanitized = null;
            Throwable readError = null;
            try {
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name != null) {
                        // A known name reads its value and continues with the next name. An
                        // unknown name, or a null one, falls through to skipValue so the reader
                        // stays aligned.
                        switch (name) {
                            case "spaceless":
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    spaceless.put(reader.nextName(), reader.nextString());
                                }
                                reader.endObject();
                                continue;
                            case "exact":
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    exact.put(reader.nextName(), reader.nextString());
                                }
                                reader.endObject();
                                continue;
                            case "cache_version":
                                version = reader.nextInt();
                                continue;
                            case "sanitized":
                                storedSanitized = new LinkedHashMap<>();
                                reader.beginObject();
                                while (reader.hasNext()) {
                                    storedSanitized.put(reader.nextName(), reader.nextString());
                                }
                                reader.endObject();
                                continue;
                            default:
                                break;
                        }
                    }
                    reader.skipValue();
                }
                reader.endObject();
            } catch (Throwable t) {
                readError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(reader, readError);
            }
            if (exact.isEmpty() && spaceless.isEmpty()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache ist leer (0 Eintr\u00e4ge), wird ignoriert");
                }
                file.delete();
                return false;
            }
            // From version 2 up the stored sanitized map is kept, and below 2 it is dropped. Any
            // version below 3 is then rejected, and a missing cache_version counts as 0, so only
            // files with version 3 or higher are accepted.
            if (version < 2 && storedSanitized != null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache Version " + version + " < 2, Sanitized-Map wird neu gebaut");
                }
            } else {
                sanitized = storedSanitized;
            }
            if (version < 3) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache Version " + version + " < 3, Rebuild aus DB erzwungen (Spaceless-Enhancement)");
                }
                file.delete();
                return false;
            }
            EpgMatcher.exactMap = exact;
            EpgMatcher.spacelessMap = spaceless;
            if (sanitized != null) {
                EpgMatcher.sanitizedMap = sanitized;
                // Only sanitized keys with six or more chars go into the sorted TreeMap copy.
                // Shorter keys stay in sanitizedMap only.
                AbstractMap longKeys = new LinkedHashMap<>();
                for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) sanitized.entrySet()) {
                    if (((String) entry.getKey()).length() >= 6) {
                        longKeys.put(entry.getKey(), entry.getValue());
                    }
                }
                EpgMatcher.sanitizedPrefixMap = new TreeMap<>(longKeys);
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache geladen in " + (System.currentTimeMillis() - startTime) + "ms | Exact: " + exact.size() + ", Spaceless: " + spaceless.size() + ", Sanitized: " + sanitized.size());
                }
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] Disk-Cache geladen in " + (System.currentTimeMillis() - startTime) + "ms | Exact: " + exact.size() + ", Spaceless: " + spaceless.size() + " (kein Sanitized)");
                }
            }
            return true;
        } catch (Exception e) {
            // A read or parse error is logged and returns false without deleting the file.
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Fehler beim Laden des Disk-Cache: ", e.getMessage(), 'E', "DASH_DEBUG_EPG");
            }
        }
        return false;
    }

    /**
     * Uses the same three guards as mirrorLiveChunkToV2, but returns without logging.
     */
    public static void mirrorSaveToV2() {
        AppSettings settings = EpgMatcher.activeSettings;
        if (settings == null) {
            return;
        }
        if (!settings.isEpgEngineV2Enabled()) {
            return;
        }
        EpgBinaryCache engine = EpgMatcher.engine;
        if (engine == null) {
            return;
        }
        // ensureOpen runs asynchronously on epgScope, and saveAsync below is called without
        // waiting for it.
        BuildersKt.launch(EpgMatcher.epgScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> engine.ensureOpen((Continuation) c));
        try {
            // Runs on the caller's thread (the save itself is queued by saveAsync), after the open job has been launched.
            // Errors are only logged.
            engine.saveAsync(true);
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[V2] mirrorSave Fehler: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
    }

    // lädt die angegebenen Kanäle gezielt über die Offsets aus dem Index
    public static int loadPriorityChannels(File file, HashMap index, List keys) {
        // All channels loaded in this call share one cache time.
        long now = System.currentTimeMillis();
        int loaded = 0;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            Throwable readError = null;
            try {
                for (String key : (List<String>) keys) {
                    // Keys that are not in the index are skipped. So are slices that
                    // readChannelFromBin cannot parse and slices that hold no programs.
                    Pair location = (Pair) index.get(key);
                    if (location == null) {
                        continue;
                    }
                    long offset = ((Number) location.getFirst()).longValue();
                    int length = ((Number) location.getSecond()).intValue();
                    Pair channel = readChannelFromBin(randomAccessFile, offset, length);
                    if (channel == null) {
                        continue;
                    }
                    // The key that is stored is the one read from the slice, lowercased, not the
                    // key used for the index lookup.
                    String channelKey = (String) channel.getFirst();
                    Collection programs = (List) channel.getSecond();
                    if (!programs.isEmpty()) {
                        Iterator pairIterator = CollectionsKt.zipWithNext((Iterable) programs).iterator();
                        while (pairIterator.hasNext()) {
                            Pair pair = (Pair) pairIterator.next();
                            EpgEntry previous = (EpgEntry) pair.getFirst();
                            EpgEntry next = (EpgEntry) pair.getSecond();
                            if (previous.start > next.start) {
                                programs = CollectionsKt.sortedWith((Iterable) programs, (Comparator) Comparator.comparingLong(e -> ((EpgEntry) e).start));
                                break;
                            }
                        }
                        putChannelEntry(channelKey, new Pair(now, programs));
                        loaded++;
                        CompletableDeferred<Unit> channelSignal = (CompletableDeferred<Unit>) EpgMatcher.channelIndex.get(channelKey);
                        if (channelSignal != null) {
                            channelSignal.complete(Unit.INSTANCE);
                        }
                    }
                }
            } catch (Throwable t) {
                readError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(randomAccessFile, readError);
            }
            return loaded;
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Priority-Load Fehler: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
        // After an error, the channels loaded before it stay in the cache and their count is
        // returned.
        return loaded;
    }

    /**
     * Returns offset and length per lowercase key. It returns null when the file is missing, has a
     * different magic or version, has a count outside 1 to 200,000, or fails to read. A null or
     * empty result makes loadProgramCache skip its priority phase.
     */
    public static HashMap readIndexCache(Context context) {
        File file = new File(context.getFilesDir(), "epg_programs_cache.idx");
        if (!file.exists()) {
            return null;
        }
        try {
            DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            Throwable readError = null;
            try {
                int magic = stream.readInt();
                if (magic != 1145652312) {
                    if (SupportLogger.isActive()) {
                        StringUtils.checkRadix(16);
                        SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Index-Cache: ung\u00fcltiger MAGIC (0x" + Integer.toString(magic, 16) + ")");
                    }
                    return null;
                }
                int version = stream.readInt();
                if (version != 1) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Index-Cache: Version " + version + " nicht unterst\u00fctzt");
                    }
                    return null;
                }
                // The write time is read only to move past it.
                stream.readLong();
                int count = stream.readInt();
                // The bound keeps a corrupt count from sizing a huge HashMap.
                if (count <= 0 || count > 200000) {
                    return null;
                }
                HashMap index = new HashMap<>(count);
                for (int i = 0; i < count; i++) {
                    String key = readNullableString(stream);
                    if (key != null) {
                        long offset = stream.readLong();
                        int length = stream.readInt();
                        index.put(key.toLowerCase(Locale.ROOT), new Pair(offset, length));
                    }
                }
                return index;
            } catch (Throwable t) {
                readError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(stream, readError);
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Index-Cache lesen fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
        return null;
    }

    // zerlegt einen Query-String in abwechselnd Name und Wert (Wert null ohne '=')
    public static ArrayList parseQueryNamesAndValues(String query) {
        // The result holds name then value for each pair. Example: "a=1&b&c=" →
        // ["a","1","b",null,"c",""]. An empty query gives ["", null], and a trailing '&' adds one
        // more such pair, because the loop runs while pos ≤ length.
        ArrayList result = new ArrayList<>();
        int pairEnd;
        for (int pos = 0; pos <= query.length(); pos = pairEnd + 1) {
            pairEnd = query.indexOf('&', pos);
            if (pairEnd == -1) {
                pairEnd = query.length();
            }
            int equalsIndex = query.indexOf('=', pos);
            // An '=' belongs to this pair only if it comes before the next '&'. Example: in
            // "a&b=1" the first '=' is at 3, past pairEnd 1, so "a" gets a null value.
            if (equalsIndex != -1 && equalsIndex <= pairEnd) {
                result.add(query.substring(pos, equalsIndex));
                equalsIndex++;
                result.add(query.substring(equalsIndex, pairEnd));
            } else {
                result.add(query.substring(pos, pairEnd));
                result.add(null);
            }
        }
        return result;
    }

    /**
     * Decides whether a save starts, and returns at once when it does not. The save itself runs in
     * EpgCacheSaverKt on saveScope.
     */
    public static void saveProgramCacheAsync(Context context, boolean force) {
        long now = System.currentTimeMillis();
        int size = EpgMatcher.nameCache.size();
        if (size == 0) {
            return;
        }
        // An unforced save needs 5 minutes since the last save. After a first save it also needs
        // at least 20 more channels. Example: last save at 400 channels, now 415 → skipped; now
        // 420 → saved. A shrinking count never saves here.
        if (!force) {
            if (now - EpgMatcher.lastProgramSaveAt < 300000L) {
                return;
            }
            int growth = size - EpgMatcher.lastSavedChannelCount;
            if (EpgMatcher.lastSavedChannelCount > 0 && growth < 20) {
                return;
            }
        } else if (now - EpgMatcher.lastProgramSaveAt < 300000L) {
            EpgMatcher.savePending = true;
            return;
        }
        // If a save already holds the mutex, or if a sync worker is running, a forced save goes to
        // savePending and an unforced one is dropped.
        if (EpgMatcher.saveMutex.isLocked()) {
            if (force) {
                EpgMatcher.savePending = true;
            }
            return;
        }
        if (com.drasatix.player.epg.EpgSyncWorker.isSyncRunning()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] saveProgramCacheAsync: \u23ed\ufe0f EpgSyncWorker aktiv \u2192 Save \u00fcbersprungen (Worker triggert am Ende selbst)");
            }
            if (force) {
                EpgMatcher.savePending = true;
            }
            return;
        }
        // The time is stamped before the launch, so calls made during the save are throttled even
        // if the save later fails.
        EpgMatcher.lastProgramSaveAt = now;
        BuildersKt.launch(EpgMatcher.saveScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, cont) -> EpgCacheSaverKt.saveProgramCacheAsync(context, cont));
    }

    /**
     * Counterpart of writeNullableString: any negative length gives null, 0 gives an empty string,
     * and any other length is read as that many UTF-8 bytes.
     */
    public static String readNullableString(DataInputStream stream) throws IOException {
        int length = stream.readInt();
        if (length < 0) {
            return null;
        }
        if (length == 0) {
            return "";
        }
        // The limit is checked before allocating, so a corrupt length cannot allocate more than 1
        // MiB. The IOException takes loadProgramCache to its discard path.
        if (length > 1048576) {
            throw new IOException(TextHelpers.concatIntBetween("readNullableString: length=", length, " bytes \u00fcbersteigt Sanity-Limit (1 MB) \u2014 Bin-Cache ist korrupt"));
        }
        byte[] bytes = new byte[length];
        stream.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // schreibt den Programm-Cache in eine temporäre Datei und ersetzt danach die .bin atomar
    public static void saveProgramCache(Context context) {
        // Writes a snapshot of nameCache to a temp file and swaps it in. It then writes the
        // matching index, the recent ids and the V2 mirror. Errors are logged, and if the swap
        // fails the old .bin remains.
        try {
            ConcurrentHashMap cache = EpgMatcher.nameCache;
            if (cache.isEmpty()) {
                return;
            }
            long startTime = System.currentTimeMillis();
            long savedAt = System.currentTimeMillis();
            File binFile = new File(context.getFilesDir(), "epg_programs_cache.bin");
            // Thread id plus nanoTime makes each temp name unique, so two concurrent saves never
            // write to the same temp file.
            String suffix = Thread.currentThread().getId() + "-" + System.nanoTime();
            File tmpFile = new File(context.getFilesDir(), "epg_programs_cache.bin." + suffix + ".tmp");
            Iterable entries = cache.entrySet();
            // Channels with empty lists are left out. The header count comes from this snapshot,
            // so it equals the number of channel records written even if nameCache changes
            // meanwhile.
            ArrayList nonEmpty = new ArrayList<>();
            for (Object o : entries) {
                if (!((Collection) ((Pair) ((java.util.Map.Entry) o).getValue()).getSecond()).isEmpty()) {
                    nonEmpty.add(o);
                }
            }
            int size = nonEmpty.size();
            ArrayList indexEntries = new ArrayList<>(nonEmpty.size());
            CountingFileOutputStream counter = new CountingFileOutputStream(tmpFile, 2);
            DataOutputStream stream = new DataOutputStream(counter);
            int channelCount = 0;
            int programCount = 0;
            Throwable writeError = null;
            try {
                stream.writeInt(1145393223);
                stream.writeInt(1);
                stream.writeLong(savedAt);
                stream.writeInt(size);
                Iterator iterator = nonEmpty.iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    List programs = (List) ((Pair) entry.getValue()).getSecond();
                    // bytesWritten counts from the start of the file, header included, so the
                    // first channel sits at offset 20. These are the offsets readIndexCache later
                    // hands to readChannelFromBin.
                    long channelOffset = counter.bytesWritten;
                    writeNullableString(stream, key);
                    stream.writeInt(programs.size());
                    for (EpgEntry program : (List<EpgEntry>) programs) {
                        stream.writeLong(program.start);
                        stream.writeLong(program.end);
                        stream.writeLong(program.sourcePlaylistId);
                        writeNullableString(stream, program.title);
                        writeNullableString(stream, program.description);
                        writeNullableString(stream, program.iconUrl);
                        writeNullableString(stream, program.categories);
                        // A null value is written as Integer.MIN_VALUE, and both readers turn that
                        // back into null.
                        Integer rating = program.year;
                        int ratingValue;
                        if (rating != null) {
                            ratingValue = rating;
                        } else {
                            ratingValue = Integer.MIN_VALUE;
                        }
                        stream.writeInt(ratingValue);
                        writeNullableString(stream, program.episodeNum);
                        writeNullableString(stream, program.rating);
                        writeNullableString(stream, program.starRating);
                        writeNullableString(stream, program.director);
                        writeNullableString(stream, program.actors);
                        writeNullableString(stream, program.country);
                        stream.writeInt(program.flagsBits);
                    }
                    // The channel length spans the key, the count and all programs.
                    // rebuildIndexFromBin measures the same slice.
                    int channelLength = (int) (counter.bytesWritten - channelOffset);
                    indexEntries.add(new Triple(key.toLowerCase(Locale.ROOT), Long.valueOf(channelOffset), Integer.valueOf(channelLength)));
                    channelCount++;
                    programCount += programs.size();
                }
                stream.flush();
            } catch (Throwable t) {
                writeError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(stream, writeError);
            }
            // The .bin is swapped in before the index is written, so the index written below
            // describes the new file.
            if (!atomicReplace(tmpFile, binFile)) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG", "[EPG] Programm-Cache: atomicReplace fehlgeschlagen \u2014 tmp wird aufger\u00e4umt, ALTE Datei (" + (binFile.exists() ? binFile.length() / 1024 + " KB" : "nicht vorhanden") + ") bleibt erhalten");
                }
                try {
                    tmpFile.delete();
                } catch (Throwable ignored) {}
                return;
            }
            try {
                File jsonFile = new File(context.getFilesDir(), "epg_programs_cache.json");
                if (jsonFile.exists()) {
                    long jsonSize = jsonFile.length() / 1024;
                    jsonFile.delete();
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\uddd1\ufe0f Legacy JSON-Cache gel\u00f6scht (" + jsonSize + " KB) \u2014 Bin\u00e4r-Cache \u00fcbernimmt");
                    }
                }
            } catch (Throwable ignored) {}
            // The index comes from the offsets recorded during the write. Nothing is read back
            // from the file.
            writeIndexCache(context, indexEntries);
            try {
                // Recent keys are stored in prefs joined by '\n'. loadProgramCache splits that
                // same format when it picks hot channels.
                LinkedList recent = EpgMatcher.recentKeys;
                Collection snapshot;
                synchronized (recent) {
                    snapshot = CollectionsKt.toList((Iterable) recent);
                }
                if (!snapshot.isEmpty()) {
                    context.getSharedPreferences("epg_state", 0).edit()
                            .putString("recent_xml_ids", CollectionsKt.joinToString((Iterable) snapshot, "\n", "", "", -1, "...", null)).apply();
                }
            } catch (Throwable ignored) {}
            long binSizeKb = binFile.length() / 1024;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[EPG] \ud83d\ude80 Programm-Cache gespeichert (Bin\u00e4r): " + channelCount + " Kan\u00e4le, " + programCount + " Programme, " + binSizeKb + " KB in " + (System.currentTimeMillis() - startTime) + "ms");
            }
            // Recording the new file's mtime and size lets loadProgramCache skip reloading data
            // that was just saved.
            EpgMatcher.lastEpgTimestamp = binFile.lastModified();
            EpgMatcher.lastEpgBinSize = binFile.length();
            try {
                StringBuilder samples = new StringBuilder();
                Iterator channels = EpgMatcher.nameCache.entrySet().iterator();
                int iconsPresent = 0;
                int iconsMissing = 0;
                while (channels.hasNext()) {
                    for (EpgEntry program : (List<EpgEntry>) ((Pair) ((java.util.Map.Entry) channels.next()).getValue()).getSecond()) {
                        String icon = program.iconUrl;
                        if (icon != null && icon.length() != 0) {
                            iconsPresent++;
                            if (samples.length() < 200) {
                                samples.append("'" + program.title + "'\u2192" + program.iconUrl + "; ");
                            }
                            continue;
                        }
                        iconsMissing++;
                    }
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_ICON", "[EPG-SAVE] Cache-Write: " + iconsPresent + " Programme MIT iconUrl, " + iconsMissing + " OHNE. Beispiele: " + samples);
                }
            } catch (Throwable ignored) {}
            mirrorSaveToV2();
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Fehler beim Speichern des Programm-Cache: ", e.getMessage(), 'E', "DASH_DEBUG_EPG");
            }
        }
    }

    // Bits in defaultsMask: 1 pos, 2 limit, 8 alreadyEncoded, 0x10 strict, 0x20 plusIsSpace, 0x40 unicodeAllowed, 0x80 charset
    public static String canonicalizeUrlComponent(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean unicodeAllowed,
            Charset charset, int defaultsMask) {
        // A set mask bit replaces the passed argument with its default, so the passed value for
        // that parameter is ignored.
        if ((defaultsMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultsMask & 2) != 0) {
            limit = input.length();
        }
        if ((defaultsMask & 8) != 0) {
            alreadyEncoded = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            strict = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            plusIsSpace = false;
        }
        if ((defaultsMask & 0x40) != 0) {
            unicodeAllowed = false;
        }
        Charset effectiveCharset;
        if ((defaultsMask & 0x80) != 0) {
            effectiveCharset = null;
        } else {
            effectiveCharset = charset;
        }
        // The fast path scans up to the first code point that needs work. If there is none, the
        // substring is returned and no Buffer is created.
        int index = pos;
        while (index < limit) {
            int codePoint = input.codePointAt(index);
            // A code point passes unchanged when it is printable ASCII or allowed Unicode and is
            // not in encodeSet. A '%' passes only when the input is already encoded and either
            // strict is off or a valid escape follows. A '+' passes only when plus does not mean
            // space.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed) && !(encodeSet.indexOf((char) codePoint) >= 0)
                    && (codePoint != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input))) && (codePoint != 43 || !plusIsSpace)) {
                index += Character.charCount(codePoint);
                continue;
            }
            Buffer out = new Buffer();
            // Everything before the first code point that changes is copied as it is.
            out.writeUtf8(input, pos, index);
            Buffer encoded = null;
            int current;
            for (; index < limit; index += Character.charCount(current)) {
                current = input.codePointAt(index);
                // When the input is already encoded, tab, LF, FF and CR are dropped without any
                // output.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    // With plusIsSpace, a literal '+' is kept as '+' in already-encoded input and
                    // written as "%2B" otherwise, so it is not decoded back as a space.
                    if (current == 43 && plusIsSpace) {
                        String plus;
                        if (alreadyEncoded) {
                            plus = "+";
                        } else {
                            plus = "%2B";
                        }
                        out.writeUtf8(plus, 0, plus.length());
                    } else if (current >= 32 && current != 127 && (current < 128 || unicodeAllowed)
                            && !(encodeSet.indexOf((char) current) >= 0) && (current != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input)))) {
                        out.writeUtf8CodePoint(current);
                    } else {
                        // A code point to encode is first turned into bytes: through the given
                        // charset when it is not UTF-8, otherwise as UTF-8.
                        if (encoded == null) {
                            encoded = new Buffer();
                        }
                        if (effectiveCharset != null && !effectiveCharset.equals(StandardCharsets.UTF_8)) {
                            int endIndex = Character.charCount(current) + index;
                            if (index < 0) {
                                String message = IntTextHelpers.prefixInt(index, "beginIndex < 0: ");
                                throw new IllegalArgumentException(message.toString());
                            }
                            if (endIndex < index) {
                                String message = LogUtils.formatIntPair(endIndex, index, "endIndex < beginIndex: ", " < ");
                                throw new IllegalArgumentException(message.toString());
                            }
                            if (endIndex > input.length()) {
                                String message = TextHelpers.builderWithInt("endIndex > string.length: ", endIndex, " > ").append(input.length())
                                        .toString();
                                throw new IllegalArgumentException(message.toString());
                            }
                            if (effectiveCharset.equals(StandardCharsets.UTF_8)) {
                                encoded.writeUtf8(input, index, endIndex);
                            } else {
                                byte[] bytes = input.substring(index, endIndex).getBytes(effectiveCharset);
                                encoded.write(bytes, 0, bytes.length);
                            }
                        } else {
                            encoded.writeUtf8CodePoint(current);
                        }
                        // Each byte becomes '%' followed by two digits from the hex digit table, high nibble
                        // first.
                        while (!encoded.exhausted()) {
                            // getByte + read: readByte() without its checked EOFException (exhausted() was checked).
                            byte readByte = encoded.getByte(0L);
                            encoded.read(new byte[1]);
                            // Example: 'é' in UTF-8 is the bytes 0xC3 0xA9, written as "%C3%A9". A
                            // space listed in encodeSet becomes "%20".
                            out.writeByte(37);
                            char[] hexDigits = "0123456789ABCDEF".toCharArray();
                            out.writeByte(hexDigits[(readByte & 0xff) >> 4 & 0xf]);
                            out.writeByte(hexDigits[readByte & 0xf]);
                        }
                    }
                }
            }
            return out.readString(StandardCharsets.UTF_8);
        }
        return input.substring(pos, limit);
    }

    public static ByteString encodeUtf8(String text) {
        return ByteString.encodeUtf8(text);
    }

    public static ByteString decodeHex(String hex) {
        // An odd length throws. Each output byte takes its high nibble from the first char of a
        // pair, so "0a" gives Character.digit('0')*16 + Character.digit('a').
        if (hex.length() % 2 != 0) {
            String message = "Unexpected hex string: ".concat(hex);
            throw new IllegalArgumentException(message.toString());
        }
        int size = hex.length() / 2;
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            int charIndex = i * 2;
            int high = Character.digit(hex.charAt(charIndex), 16) << 4;
            bytes[i] = (byte) (Character.digit(hex.charAt(charIndex + 1), 16) + high);
        }
        return ByteString.of(bytes);
    }

    /**
     * A styleResId of 0 throws IllegalArgumentException before any attribute is read. The insets
     * come from styleable indices 0 (left), 2 (top), 1 (right) and 3 (bottom). The array is
     * recycled before the insets are checked, and a negative inset throws.
     */
    public static EpgCacheStore createCalendarItemStyle(Context context, int styleResId) {
        androidx.core.util.Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray array = context.obtainStyledAttributes(styleResId, com.google.android.material.R.styleable.MaterialCalendarItem);
        int left = array.getDimensionPixelOffset(0, 0);
        int top = array.getDimensionPixelOffset(2, 0);
        int right = array.getDimensionPixelOffset(1, 0);
        int bottom = array.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(left, top, right, bottom);
        com.google.android.material.resources.MaterialResources.getColorStateList(context, array, 4);
        com.google.android.material.resources.MaterialResources.getColorStateList(context, array, 9);
        com.google.android.material.resources.MaterialResources.getColorStateList(context, array, 7);
        array.getDimensionPixelSize(8, 0);
        com.google.android.material.shape.ShapeAppearanceModel.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
        array.recycle();
        EpgCacheStore style = new EpgCacheStore(5);
        androidx.core.util.Preconditions.checkArgumentNonnegative(rect.left);
        androidx.core.util.Preconditions.checkArgumentNonnegative(rect.top);
        androidx.core.util.Preconditions.checkArgumentNonnegative(rect.right);
        androidx.core.util.Preconditions.checkArgumentNonnegative(rect.bottom);
        return style;
    }

    // fasst Programme mit gleichem Titel und naher/überlappender Startzeit zusammen
    public static List<EpgEntry> dedupeOverlapping(List<EpgEntry> list) {
        // Zero or one entry: only sorted by start and returned.
        if (list.size() <= 1) {
            return CollectionsKt.sortedWith((Iterable) list, (Comparator) Comparator.comparingLong(e -> ((EpgEntry) e).start));
        }
        // Entries are grouped by title, lowercased and with each whitespacePattern match replaced
        // by one space. A null title groups with empty ones.
        LinkedHashMap byTitle = new LinkedHashMap<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            EpgEntry entry = (EpgEntry) o;
            String title = entry.title;
            if (title == null) {
                title = "";
            }
            String lower = title.toLowerCase(Locale.ROOT);
            String key = EpgMatcher.whitespacePattern.matcher(lower).replaceAll(" ");
            Object group = byTitle.get(key);
            if (group == null) {
                group = new ArrayList<>();
                byTitle.put(key, group);
            }
            ((List) group).add(o);
        }
        ArrayList result = new ArrayList<>(list.size());
        for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) byTitle.entrySet()) {
            // Runs inside one title group are merged in start order.
            List sorted = CollectionsKt.sortedWith((Iterable) (List) entry.getValue(), (Comparator) Comparator.comparingLong(e -> ((EpgEntry) e).start));
            EpgEntry current = (EpgEntry) sorted.get(0);
            long currentStart = current.start;
            int size = sorted.size();
            long currentEnd = current.end;
            // Walks each group in start order and keeps one entry per run of duplicates. The next
            // entry joins the run when it starts within 5 minutes of currentStart or before the
            // run's end so far. Example: 20:00–20:30 and 20:03–20:30 join (3 min apart);
            // 20:00–20:30 and 20:40–21:00 do not.
            for (int i = 1; i < size; i++) {
                EpgEntry next = (EpgEntry) sorted.get(i);
                long nextStart = next.start;
                boolean closeStart = nextStart - currentStart <= 300000L;
                boolean overlaps = nextStart < currentEnd;
                long nextEnd = next.end;
                // Not a duplicate: the run's winner is emitted, and next opens a new run.
                if (!closeStart && !overlaps) {
                    result.add(current);
                    currentEnd = nextEnd;
                    current = next;
                    currentStart = nextStart;
                } else {
                    // bevorzugt den Start, der näher an einem 5-Minuten-Raster liegt
                    long offset = current.start / 60000L % 5L;
                    // This is the distance to the nearest multiple of 5 epoch minutes. Example:
                    // 20:02 gives 2 and 20:04 gives 1, so 20:04 wins. At equal distance the higher
                    // scoreCompleteness wins, and a full tie keeps current.
                    long distance = Math.min(offset, 5L - offset);
                    long nextOffset = nextStart / 60000L % 5L;
                    long nextDistance = Math.min(nextOffset, 5L - nextOffset);
                    if (distance != nextDistance) {
                        if (distance >= nextDistance) {
                            current = next;
                        }
                    } else {
                        int score = scoreCompleteness(current);
                        int nextScore = scoreCompleteness(next);
                        if (score != nextScore && score <= nextScore) {
                            current = next;
                        }
                    }
                    // currentEnd keeps the latest end seen in the run, so a chain of overlaps
                    // keeps joining. currentStart stays at the start of the run's first entry.
                    if (nextEnd > currentEnd) {
                        currentEnd = nextEnd;
                    }
                }
            }
            result.add(current);
        }
        // The groups are combined and the result sorted by start.
        return CollectionsKt.sortedWith((Iterable) result, (Comparator) Comparator.comparingLong(e -> ((EpgEntry) e).start));
    }

    /**
     * Trailing '=' and whitespace are trimmed first. Both alphabets are accepted: '+' and '-' map
     * to 62, and '/' and '_' map to 63. Whitespace inside the text is skipped, and any other char
     * makes the result null.
     */
    public static ByteString decodeBase64(String text) {
        int length;
        for (length = text.length(); length > 0; length--) {
            char charAt = text.charAt(length - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
        }
        // Output size is an upper bound, shrunk with copyOf when the tail leaves fewer bytes.
        int outSize = (int) (length * 6L / 8L);
        byte[] out = new byte[outSize];
        int inPos = 0;
        int charCount = 0;
        int word = 0;
        int outPos = 0;
        ByteString result;
        while (true) {
            result = null;
            invalid:
            {
                if (inPos < length) {
                    int value = text.charAt(inPos);
                    if (65 <= value && value < 91) {
                        value -= 65;
                    } else if (97 <= value && value < 123) {
                        value -= 71;
                    } else if (48 <= value && value < 58) {
                        value += 4;
                    } else if (value != 43 && value != 45) {
                        if (value != 47 && value != 95) {
                            if (value != 10 && value != 13 && value != 32 && value != 9) {
                                break invalid;
                            }
                            inPos++;
                            continue;
                        }
                        value = 63;
                    } else {
                        value = 62;
                    }
                    // Every four chars give 24 bits, written out as three bytes.
                    word = value | word << 6;
                    charCount++;
                    if (charCount % 4 == 0) {
                        out[outPos] = (byte) (word >> 16);
                        out[outPos + 1] = (byte) (word >> 8);
                        out[outPos + 2] = (byte) word;
                        outPos += 3;
                    }
                    inPos++;
                    continue;
                }
                // Leftover chars: 2 give one byte, 3 give two, and 1 cannot form a byte, so the
                // result is null. Example: "QQ==" trims to "QQ", each char is 16, word is 1040,
                // and 1040 << 12 >> 16 = 65, giving the single byte 0x41.
                int tail = charCount % 4;
                if (tail != 1) {
                    if (tail != 2) {
                        if (tail == 3) {
                            int shifted = word << 6;
                            out[outPos] = (byte) (shifted >> 16);
                            out[outPos + 1] = (byte) (shifted >> 8);
                            outPos += 2;
                        }
                    } else {
                        out[outPos] = (byte) (word << 12 >> 16);
                        outPos = 1 + outPos;
                    }
                    if (outPos == outSize) {
                        break;
                    }
                    out = Arrays.copyOf(out, outPos);
                    break;
                }
            }
            out = null;
            break;
        }
        return out != null ? ByteString.of(out) : result;
    }

    // sucht ein Artwork für den Titel in anderen EPG-Quellen: V2, Caches, Programm-Cache, zuletzt DB
    public static String findArtwork(long startMs, long endMs, String title, Long excludePlaylistId, String channelEpgId, String episode, AppDatabase database) {
        if (SupportLogger.isActive()) {
            int cacheSize = EpgMatcher.getNameCache().size();
            boolean dbFallback = database != null;
            SupportLogger.log('D', "DASH_DEBUG_ICON",
                    TextHelpers.builderWithStringAndLong("[CrossEPG-Match] \u25ba CALL title='", title, "' start=", startMs).append(" excludePL=").append(excludePlaylistId)
                    .append(" channelEpgId=").append(channelEpgId).append(" episode=").append(episode).append(" cacheSize=")
                    .append(cacheSize).append(" dbFallback=").append(dbFallback).toString());
        }
        // Only a non-empty title with startMs > 0 is looked up. Everything else ends in the early
        // exit at the bottom.
        if (title != null && title.length() != 0) {
            long maxDbDelta = 0L;
            if (startMs > 0L) {
                // First tier: the V2 engine, when it is open for reads. A hit returns at once and
                // is not stored in any cache, and an error falls back to the V1 tiers.
                EpgBinaryCache engine = getV2ReadEngine();
                if (engine != null) {
                    try {
                        String warmHit = engine.findMatchingTitle(startMs, title, excludePlaylistId, channelEpgId);
                        if (warmHit != null) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_ICON", "[V2-READS] findArtwork via Warm-Set HIT: ".concat(warmHit));
                            }
                            return warmHit;
                        }
                    } catch (Throwable e) {
                        if (SupportLogger.isActive()) {
                            LogUtils.registerAlias("[V2-READS] findArtworkByTimeWarm Fehler \u2014 fallback V1: ", e.getMessage(), 'W',
                                    "DASH_DEBUG_EPG");
                        }
                    }
                }
                // A title that normalizes to nothing cannot match, so null is returned without
                // touching any cache.
                String fullTitle = normalizeFullTitle(title);
                if (fullTitle.length() == 0) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_ICON", "[CrossEPG-Match] \u2717 Early-exit: normalized title empty");
                    }
                    return null;
                }
                String coreTitle = normalizeCoreTitle(title);
                java.util.Set tokens = titleTokens(title);
                String seasonEpisode = buildSeasonEpisodeTag(title);
                String channelLower = channelEpgId != null ? channelEpgId.toLowerCase(Locale.ROOT) : null;
                long startMinute = startMs / 60000L;
                // The key includes the start minute and whether a database was passed, so calls
                // with and without the DB fallback are cached separately.
                ArtworkCacheKey cacheKey = new ArtworkCacheKey(fullTitle, channelLower, startMinute, database != null);
                long now = System.currentTimeMillis();
                LinkedHashMap artworkCache;
                synchronized (EpgMatcher.getArtworkLock()) {
                    artworkCache = EpgMatcher.artworkMatchCache;
                    Pair cached = (Pair) artworkCache.get(cacheKey);
                    if (cached != null) {
                        boolean miss = StringUtils.areEqual(cached.getSecond(), "__MISS__");
                        long ttl;
                        // Second tier: results cached in memory. A hit is valid for 60 s and a
                        // miss for 10 s. Example: a miss stored 12 s ago is stale, so the lookup
                        // goes on.
                        if (miss) {
                            ttl = 10000L;
                        } else {
                            ttl = 60000L;
                        }
                        long age = now - ((Number) cached.getFirst()).longValue();
                        if (age < ttl) {
                            String cachedResult;
                            if (miss) {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_ICON",
                                            "[CrossEPG-Match] \u26a1 Cache-Hit MISS (age=" + age + "ms, ttl=" + ttl
                                            + "ms) \u2014 skip scan");
                                }
                                cachedResult = null;
                            } else {
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_ICON",
                                            "[CrossEPG-Match] \u26a1 Cache-Hit (age=" + age + "ms) \u2014 " + cached.getSecond());
                                }
                                cachedResult = (String) cached.getSecond();
                            }
                            return cachedResult;
                        }
                    }
                }
                Context context = EpgMatcher.appContext;
                if (context != null) {
                    // Third tier: the persistent cache, keyed by normalized title and raw
                    // channelEpgId. A hit there is also copied into the memory cache.
                    String persisted = ArtworkPersistentCache.INSTANCE.get(context, fullTitle, channelEpgId);
                    if (persisted != null) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_ICON",
                                    "[CrossEPG-Match] \ud83d\udcbe Persistent-Cache-HIT \u2014 ".concat(persisted));
                        }
                        synchronized (EpgMatcher.getArtworkLock()) {
                            artworkCache.put(cacheKey, new Pair(now, persisted));
                        }
                        return persisted;
                    }
                }
                HashMap iconSourceCounts = new HashMap<>();
                ArrayList nearCandidates = new ArrayList<>(4);
                ArrayList timeCandidates = new ArrayList<>(5);
                String channelKey = channelEpgId != null ? channelEpgId.toLowerCase(Locale.ROOT) : null;
                ArtworkScanKey scanKey = new ArtworkScanKey(startMinute, fullTitle, channelKey);
                boolean scanDone;
                String matchType;
                double bestScore;
                String bestTitle;
                Object bestIcon;
                synchronized (EpgMatcher.getArtworkLock()) {
                    Pair scannedEntry = (Pair) EpgMatcher.getScanCache().get(scanKey);
                    bestTitle = "";
                    // A scan result younger than 60 s for the same minute, title and channel
                    // replaces the scan. A stored hit also skips the DB fallback, because bestIcon
                    // is already set. A stored miss goes straight to the DB fallback.
                    if (scannedEntry != null && now - ((Number) scannedEntry.getFirst()).longValue() < 60000L) {
                        if (!StringUtils.areEqual(scannedEntry.getSecond(), "__MISS__")) {
                            bestIcon = scannedEntry.getSecond();
                            matchType = "scan-cache";
                            bestTitle = "(scan-cache-hit)";
                            bestScore = 1.0;
                        } else {
                            matchType = "";
                            bestScore = 0.0;
                            bestIcon = null;
                        }
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_ICON",
                                    "[CrossEPG-Match] \u26a1 Scan-Cache-Hit (age="
                                    + (now - ((Number) scannedEntry.getFirst()).longValue()) + "ms) \u2014 "
                                    + (StringUtils.areEqual(scannedEntry.getSecond(), "__MISS__") ? "MISS, direkt DB-Fallback" : "HIT: " + scannedEntry.getSecond()));
                        }
                        scanDone = true;
                    } else {
                        matchType = "";
                        bestTitle = "";
                        bestScore = 0.0;
                        scanDone = false;
                        bestIcon = null;
                    }
                }
                // liefert nur die ausgeschlossene Playlist Icons, bringt der Scan nichts
                if (!scanDone && excludePlaylistId != null) {
                    java.util.Set iconSources = getIconSourceIds(now);
                    // Starts as true, so an empty icon-source set also skips the scan: no cached
                    // entry has an icon at all.
                    boolean onlyExcluded = true;
                    for (Object sourceId : iconSources) {
                        if (((Number) sourceId).longValue() != excludePlaylistId.longValue()) {
                            onlyExcluded = false;
                            break;
                        }
                    }
                    if (onlyExcluded) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_ICON",
                                    "[CrossEPG-Match] \u26a1 Scan-SKIP: einziger iconSrc ist PL" + excludePlaylistId
                                    + " \u2014 Loop garantiert leer, direkt DB-Fallback");
                        }
                        synchronized (EpgMatcher.getArtworkLock()) {
                            EpgMatcher.getScanCache().put(scanKey, new Pair(now, "__MISS__"));
                            if (EpgMatcher.getScanCache().size() > 256) {
                                Iterator oldest = EpgMatcher.getScanCache().entrySet().iterator();
                                if (oldest.hasNext()) {
                                    oldest.next();
                                    oldest.remove();
                                }
                            }
                            scanDone = true;
                        }
                    }
                }
                int inWindow;
                int afterExclude;
                int scanned;
                int withIcon;
                if (!scanDone) {
                    // Fourth tier: a scan of every cached program. Only entries that have an icon,
                    // start within 15 min and do not come from the excluded playlist are scored.
                    // The first five of those also go to timeCandidates for the miss log.
                    Iterator channels = EpgMatcher.getNameCache().entrySet().iterator();
                    scanned = 0;
                    inWindow = 0;
                    withIcon = 0;
                    afterExclude = 0;
                    while (channels.hasNext()) {
                        for (EpgEntry entry : (List<EpgEntry>) ((Pair) ((java.util.Map.Entry) channels.next()).getValue()).getSecond()) {
                            scanned++;
                            String icon = entry.getIconUrl();
                            if (icon != null && icon.length() != 0) {
                                withIcon++;
                                Long source = entry.getSourcePlaylistId();
                                Integer one = 1;
                                // Counted for every entry with an icon, inside the window or not.
                                // The counts feed only the log lines.
                                iconSourceCounts.merge(source, one, (a, b) -> (Integer) a + (Integer) b);
                                long delta = Math.abs(entry.getStart() - startMs);
                                if (delta <= 900000L) {
                                    inWindow++;
                                    if (excludePlaylistId == null || entry.getSourcePlaylistId() != excludePlaylistId.longValue()) {
                                        afterExclude++;
                                        if (timeCandidates.size() < 5) {
                                            String candidateTitle = entry.getTitle();
                                            long deltaSeconds = delta / 1000;
                                            long candidatePlaylist = entry.getSourcePlaylistId();
                                            String candidateNormalized = normalizeFullTitle(entry.getTitle());
                                            timeCandidates.add(new TimeCandidate(candidateTitle, candidateNormalized, deltaSeconds, candidatePlaylist));
                                        }
                                        String candidateFull = normalizeFullTitle(entry.getTitle());
                                        if (candidateFull.length() != 0) {
                                            String reason = "";
                                            double score;
                                            // Base scores, where the first tier that matches wins.
                                            // The same full title within 2 min scores 1.0, and the
                                            // same core title within 5 min scores 0.9. One title
                                            // containing the other within 10 min, with both at
                                            // least 6 chars, scores 0.7. A token Jaccard of 0.6 or
                                            // more within 15 min gives 0.3 to 0.5.
                                            if (StringUtils.areEqual(candidateFull, fullTitle) && delta <= 120000L) {
                                                reason = "exact-full";
                                                score = 1.0;
                                            } else {
                                                String candidateCore = normalizeCoreTitle(entry.getTitle());
                                                if (candidateCore.length() > 0 && StringUtils.areEqual(candidateCore, coreTitle) && delta <= 300000L) {
                                                    reason = "exact-core";
                                                    score = 0.9;
                                                } else {
                                                    score = 0.0;
                                                }
                                            }
                                            if (score == 0.0 && delta <= 600000L && Math.min(candidateFull.length(), fullTitle.length()) >= 6
                                                    && (StringsKt.contains(fullTitle, candidateFull, false) || StringsKt.contains(candidateFull, fullTitle, false))) {
                                                reason = "contains";
                                                score = 0.7;
                                            }
                                            if (score == 0.0 && delta <= 900000L) {
                                                double similarity = jaccardSimilarity(tokens, titleTokens(entry.getTitle()));
                                                if (similarity >= 0.6) {
                                                    score = similarity * 0.5;
                                                    reason = IntTextHelpers.prefixInt((int) (100 * similarity), "jaccard-");
                                                }
                                            }
                                            // Last tier, within 1 min: the shorter core title must
                                            // be at least 5 chars and be a prefix of the
                                            // longer one, with Jaccard ≥ 0.45. Example: Jaccard
                                            // 0.7 gives (0.7-0.45)*0.4 + 0.7 = 0.8.
                                            if (score == 0.0 && delta <= 60000L && coreTitle.length() >= 5) {
                                                String candidateCore = normalizeCoreTitle(entry.getTitle());
                                                String shorter;
                                                if (candidateCore.length() <= coreTitle.length()) {
                                                    shorter = candidateCore;
                                                } else {
                                                    shorter = coreTitle;
                                                }
                                                if (candidateCore.length() <= coreTitle.length()) {
                                                    candidateCore = coreTitle;
                                                }
                                                if (shorter.length() >= 5 && StringUtils.startsWithPrefix(false, candidateCore, shorter)) {
                                                    double similarity = jaccardSimilarity(tokens, titleTokens(entry.getTitle()));
                                                    if (similarity >= 0.45) {
                                                        score = (similarity - 0.45) * 0.4 + 0.7;
                                                        reason = IntTextHelpers.prefixInt((int) (100 * similarity), "series-anchor-");
                                                    }
                                                }
                                            }
                                            // Bonuses: the same episode number adds 0.1, the same
                                            // season/episode tag adds 0.15, and the same channel
                                            // adds 0.05. Episode numbers and channel ids are
                                            // compared ignoring case.
                                            if (!(score <= 0.0)) {
                                                if (episode != null && episode.length() != 0) {
                                                    String candidateEpisode = entry.getEpisodeNum();
                                                    if (candidateEpisode != null && candidateEpisode.length() != 0 && StringsKt.equals(episode, entry.getEpisodeNum(), true)) {
                                                        score += 0.1;
                                                    }
                                                }
                                                String candidateSeasonEpisode = buildSeasonEpisodeTag(entry.getTitle());
                                                if (seasonEpisode != null && candidateSeasonEpisode != null && StringUtils.areEqual(seasonEpisode, candidateSeasonEpisode)) {
                                                    score += 0.15;
                                                }
                                                if (channelEpgId != null && channelEpgId.length() != 0 && StringsKt.equals(channelEpgId, entry.getChannelEpgId(), true)) {
                                                    score += 0.05;
                                                }
                                                // The time bonus is at most 0.05 and falls to 0 at
                                                // 15 min. Example: Jaccard 0.7 gives 0.35, and at 3
                                                // min the bonus adds 0.04 → 0.39, below 0.4, so it
                                                // is only a near candidate. On the same channel
                                                // +0.05 → 0.44, which is a match.
                                                double total = (1.0 - delta / 900000.0) * 0.05 + score;
                                                if (total < 0.4) {
                                                    if (nearCandidates.size() < 3) {
                                                        String nearTitle = entry.getTitle();
                                                        long nearPlaylist = entry.getSourcePlaylistId();
                                                        nearCandidates.add(new NearCandidate(total, nearTitle, reason, delta, nearPlaylist));
                                                    }
                                                } else if (total > bestScore) {
                                                    bestIcon = entry.getIconUrl();
                                                    bestTitle = entry.getTitle();
                                                    bestScore = total;
                                                    matchType = reason;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    withIcon = 0;
                    scanned = 0;
                    inWindow = 0;
                    afterExclude = 0;
                }
                String iconSources;
                if (iconSourceCounts.isEmpty()) {
                    iconSources = "(leer)";
                } else {
                    iconSources = CollectionsKt.joinToString((Iterable) CollectionsKt.sortedWith((Iterable) iconSourceCounts.entrySet(), (Comparator) ((a, b) -> Integer.compare((Integer) ((java.util.Map.Entry) b).getValue(), (Integer) ((java.util.Map.Entry) a).getValue()))), ",", "", "", -1, "...", x -> (CharSequence) new ResultMapper(8).invoke(x));
                }
                String titleSummary = TextHelpers.concatFive("full='", fullTitle, "' core='", coreTitle, "'");
                if (!scanDone) {
                    if (SupportLogger.isActive()) {
                        String scoreText = String.format(Locale.ROOT, "%.2f",
                                Arrays.copyOf(new Object[]{Double.valueOf(bestScore)}, 1));
                        StringBuilder builder = BuilderHelpers.builderWithTwoInts("[CrossEPG-Match] cache-scan: scanned=", scanned, " cw=", withIcon,
                                " inWin=");
                        LogHelpers.appendIntPair(inWindow, afterExclude, " afterExcl=", " iconSrcs=", builder);
                        TextHelpers.appendFour(builder, iconSources, " ", titleSummary, " bestScore=");
                        LogHelpers.appendAndLog(builder, scoreText, 'D', "DASH_DEBUG_ICON");
                    }
                    synchronized (EpgMatcher.getArtworkLock()) {
                        java.util.Map scanCache = EpgMatcher.getScanCache();
                        Long stamp = now;
                        String icon = (String) bestIcon;
                        // The scan's outcome, the icon or "__MISS__", is stored for reuse within
                        // 60 s. Above 256 entries, the first entry in the map's iteration order is
                        // dropped.
                        scanCache.put(scanKey, new Pair(stamp, icon == null ? "__MISS__" : icon));
                        if (EpgMatcher.getScanCache().size() > 256) {
                            Iterator oldest = EpgMatcher.getScanCache().entrySet().iterator();
                            if (oldest.hasNext()) {
                                oldest.next();
                                oldest.remove();
                            }
                        }
                    }
                }
                // DB-Fallback; bei belegtem Lock wird kein MISS gecacht
                boolean lockBusy = false;
                if (bestIcon == null && database != null) {
                    try {
                        // Fifth tier: the DB fallback, serialized by artworkDbLock. If the lock is
                        // not free within 1.5 s the DB is skipped, and lockBusy keeps a miss from
                        // being cached, so the next call tries again.
                        if (!EpgMatcher.artworkDbLock.tryLock(1500L, TimeUnit.MILLISECONDS)) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_ICON",
                                        "[CrossEPG-Match] DB-Fallback SKIP: anderer Caller h\u00e4lt den Lock (>1500ms) \u2014 kein MISS-Cache, n\u00e4chster Call retry");
                            }
                            lockBusy = true;
                        } else {
                            try {
                                // The stem is the title before the first " - ", en dash, em dash
                                // or ':', trimmed and lowercased. Backslash and the LIKE wildcards
                                // are escaped before the '%' suffix is added. Example: "Evening
                                // News: Part 2" → stem "evening news" → pattern "evening news%".
                                String stem = StringsKt.trim((CharSequence) substringBeforeOrSelf(substringBeforeOrSelf(substringBeforeOrSelf(substringBeforeOrSelf(title, " - "), " \u2013 "),
                                        " \u2014 "), ":")).toString().toLowerCase(Locale.ROOT);
                                String escapedStem = StringsKt.replace(StringsKt.replace(StringsKt.replace(stem, "\\", "\\\\", false), "%", "\\%", false), "_", "\\_", false);
                                // Stems shorter than 5 chars skip the title query and fetch only
                                // candidates near startMs. An empty result from the title query
                                // falls back the same way.
                                boolean usable = stem.length() >= 5;
                                ArrayList candidates;
                                if (usable) {
                                    String pattern = escapedStem + "%";
                                    EpgDaoImpl daoImpl = new EpgDaoImpl(database);
                                    candidates = daoImpl.findIconCandidatesByTitle(pattern, startMs);
                                    if (candidates.isEmpty()) {
                                        candidates = new EpgDaoImpl(database).findIconCandidatesNear(startMs);
                                    }
                                } else {
                                    candidates = new EpgDaoImpl(database).findIconCandidatesNear(startMs);
                                }
                                // maxDbDelta is worked out only for the log line below.
                                Iterator deltas = candidates.iterator();
                                Long maxDelta;
                                if (!deltas.hasNext()) {
                                    maxDelta = null;
                                } else {
                                    maxDelta = Math.abs(((EpgEntry) deltas.next()).getStart() - startMs);
                                    while (deltas.hasNext()) {
                                        Long delta = Math.abs(((EpgEntry) deltas.next()).getStart() - startMs);
                                        if (maxDelta.compareTo(delta) < 0) {
                                            maxDelta = delta;
                                        }
                                    }
                                }
                                if (maxDelta != null) {
                                    maxDbDelta = maxDelta;
                                }
                                if (SupportLogger.isActive()) {
                                    int size = candidates.size();
                                    long minuteMs = 60000;
                                    long maxDeltaMinutes = maxDbDelta / minuteMs;
                                    String stemPreview = StringUtils.truncate(32, stem);
                                    SupportLogger.log('D', "DASH_DEBUG_ICON",
                                            new StringBuilder().append("[CrossEPG-Match] DB-Fallback: ")
                                            .append(size)
                                            .append(" n\u00e4chste iconUrl-Eintr\u00e4ge aus DB (max\u0394t=")
                                            .append(maxDeltaMinutes).append("min, stem='")
                                            .append(stemPreview).append("' usable=").append(usable)
                                            .append(")").toString());
                                }
                                Iterator candidateIterator = candidates.iterator();
                                String dbBestTitle = "";
                                double dbBestScore = 0.0;
                                int scored = 0;
                                while (candidateIterator.hasNext()) {
                                    EpgEntry candidate = (EpgEntry) candidateIterator.next();
                                    long delta = Math.abs(candidate.getStart() - startMs);
                                    String candidateFull = normalizeFullTitle(candidate.getTitle());
                                    if (candidateFull.length() == 0) {
                                        continue;
                                    }
                                    String candidateCore = normalizeCoreTitle(candidate.getTitle());
                                    String reason;
                                    double score;
                                    // Uses the same tiers as the scan, but without time windows.
                                    // Time adds at most 0.02, falling to 0 at one day (8.64E7 ms).
                                    if (StringUtils.areEqual(candidateFull, fullTitle)) {
                                        reason = "exact-full";
                                        score = 1.0;
                                    } else if (candidateCore.length() > 0 && StringUtils.areEqual(candidateCore, coreTitle)) {
                                        reason = "exact-core";
                                        score = 0.9;
                                    } else {
                                        int minLength = Math.min(candidateFull.length(), fullTitle.length());
                                        if (minLength >= 6
                                                && (StringsKt.contains(fullTitle, candidateFull, false) || StringsKt.contains(candidateFull, fullTitle, false))) {
                                            reason = "contains";
                                            score = 0.7;
                                        } else {
                                            double similarity = jaccardSimilarity(tokens, titleTokens(candidate.getTitle()));
                                            if (similarity >= 0.6) {
                                                score = similarity * 0.5;
                                                reason = "jaccard-" + (int) (100 * similarity);
                                            } else {
                                                reason = "";
                                                score = 0.0;
                                            }
                                        }
                                    }
                                    if (score <= 0.0) {
                                        continue;
                                    }
                                    scored++;
                                    if (episode != null && episode.length() != 0) {
                                        String candidateEpisode = candidate.getEpisodeNum();
                                        if (candidateEpisode != null && (candidateEpisode.length() != 0
                                                && StringsKt.equals(episode, candidate.getEpisodeNum(), true))) {
                                            score += 0.1;
                                        }
                                    }
                                    String candidateSeasonEpisode = buildSeasonEpisodeTag(candidate.getTitle());
                                    if (seasonEpisode != null && candidateSeasonEpisode != null && StringUtils.areEqual(seasonEpisode, candidateSeasonEpisode)) {
                                        score += 0.15;
                                    }
                                    if (channelEpgId != null && (channelEpgId.length() != 0
                                            && StringsKt.equals(channelEpgId, candidate.getChannelEpgId(), true))) {
                                        score += 0.05;
                                    }
                                    double total = (1.0 - Math.min(1.0, delta / 8.64E07)) * 0.02 + score;
                                    if (total > dbBestScore) {
                                        dbBestTitle = candidate.getTitle();
                                        dbBestScore = total;
                                    }
                                    // A DB candidate needs a total of at least 0.4 and must beat
                                    // bestScore. dbBestTitle tracks the top total even below 0.4,
                                    // for the log.
                                    if (total < 0.4 || !(total > bestScore)) {
                                        continue;
                                    }
                                    bestScore = total;
                                    bestIcon = candidate.getIconUrl();
                                    matchType = reason + "-DB(\u0394t=" + delta / 60000 + "min)";
                                    bestTitle = candidate.getTitle();
                                }
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_ICON",
                                            "[CrossEPG-Match] DB-Fallback scored=" + scored
                                            + " dbBestScore=" + String.format(Locale.ROOT,
                                            "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(dbBestScore)}, 1))
                                            + " dbBestTitle='" + dbBestTitle + "'");
                                }
                            } finally {
                                EpgMatcher.artworkDbLock.unlock();
                            }
                        }
                    } catch (Throwable e) {
                        if (SupportLogger.isActive()) {
                            LogUtils.registerAlias("[CrossEPG-Match] DB-Fallback fehlgeschlagen: ", e.getMessage(), 'W',
                                    "DASH_DEBUG_ICON");
                        }
                    }
                }
                if (bestIcon != null) {
                    if (SupportLogger.isActive()) {
                        String scoreText = String.format(Locale.ROOT, "%.2f",
                                Arrays.copyOf(new Object[]{Double.valueOf(bestScore)}, 1));
                        StringBuilder builder = new StringBuilder("[CrossEPG-Match] \u2713 '");
                        builder.append(title);
                        builder.append("' \u2248 '");
                        builder.append(bestTitle);
                        builder.append("' via ");
                        builder.append(matchType);
                        builder.append(" score=");
                        builder.append(scoreText);
                        builder.append(" | scanned=");
                        LogHelpers.appendIntPair(scanned, withIcon, " cw=", " inWin=", builder);
                        LogHelpers.appendIntPair(inWindow, afterExclude, " afterExcl=", " | iconSrcs=", builder);
                        SupportLogger.log('D', "DASH_DEBUG_ICON", TextHelpers.appendThree(builder, iconSources, " | ", titleSummary));
                    }
                } else {
                    String near = CollectionsKt.joinToString((Iterable) CollectionsKt.sortedWith((Iterable) nearCandidates, (Comparator) Comparator.comparingLong(c -> ((NearCandidate) c).durationMs)), "; ", "", "", -1, "...", x -> (CharSequence) new ResultMapper(9).invoke(x));
                    String timeCands = CollectionsKt.joinToString((Iterable) timeCandidates, "; ", "", "", -1, "...", x -> (CharSequence) new ResultMapper(10).invoke(x));
                    if (SupportLogger.isActive()) {
                        StringBuilder builder = TextHelpers.builderWithStringAndLong("[CrossEPG-Match] \u2717 '", title, "' start=", startMs);
                        BuilderHelpers.appendTwoInts(scanned, withIcon, " | scanned=", " cw=", builder);
                        BuilderHelpers.appendTwoInts(inWindow, afterExclude, " inWin=", " afterExcl=", builder);
                        TextHelpers.appendFour(builder, " | iconSrcs=", iconSources, " | ", titleSummary);
                        TextHelpers.appendFour(builder, " | timeCands=[", timeCands, "] | near=[", near);
                        LogHelpers.appendAndLog(builder, "]", 'D', "DASH_DEBUG_ICON");
                    }
                }
                // A hit is always cached, and a miss only when the DB lock was not busy. Above 256
                // entries, the first entry in iteration order is dropped.
                if (!lockBusy || bestIcon != null) {
                    synchronized (EpgMatcher.getArtworkLock()) {
                        long stampNow = System.currentTimeMillis();
                        LinkedHashMap cache = EpgMatcher.artworkMatchCache;
                        Long stamp = stampNow;
                        String icon = (String) bestIcon;
                        cache.put(cacheKey, new Pair(stamp, icon == null ? "__MISS__" : icon));
                        if (cache.size() > 256) {
                            Iterator oldest = cache.entrySet().iterator();
                            if (oldest.hasNext()) {
                                oldest.next();
                                oldest.remove();
                            }
                        }
                    }
                }
                // Only hits are persisted, and any failure to persist is ignored.
                if (bestIcon != null && EpgMatcher.appContext != null) {
                    try {
                        ArtworkPersistentCache.INSTANCE.put(EpgMatcher.appContext, fullTitle, channelEpgId, (String) bestIcon);
                    } catch (Throwable e) {}
                }
                return (String) bestIcon;
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_ICON", "[CrossEPG-Match] \u2717 Early-exit: title empty or startMs<=0");
        }
        return null;
    }

    // V2-Engine nur, wenn aktiviert, Reads erlaubt und bereits offen; sonst Öffnen anstoßen
    public static EpgBinaryCache getV2ReadEngine() {
        // Returns the engine only once reads have switched to V2 (fuzzyEnabled). Until then each
        // call triggers ensureV2EngineOpen and returns null, so the caller uses V1. The reads
        // preference defaults to true.
        AppSettings settings = EpgMatcher.activeSettings;
        if (settings == null) {
            return null;
        }
        if (!settings.isEpgEngineV2Enabled()) {
            return null;
        }
        String readsKey = settings.keyEpgEngineV2Reads;
        if (!settings.prefs.getBoolean(readsKey, true)) {
            return null;
        }
        EpgBinaryCache engine = EpgMatcher.engine;
        if (engine == null) {
            return null;
        }
        if (EpgMatcher.fuzzyEnabled) {
            return engine;
        }
        ensureV2EngineOpen();
        return null;
    }

    public static EpgEntry getCurrentProgramForChannel(Channel channel, long time) {
        // An epgId of "__NONE__" turns EPG off for the channel.
        if (StringUtils.areEqual(channel.epgId, "__NONE__")) {
            return null;
        }
        // Lookup order: "ch_<id>" (a portal channel's own programmes, StalkerEpgLoader), the manual
        // assignment, override, epgChannelId, tvgId, tvgName. The LinkedHashSet drops duplicates and
        // keeps that order. Values that is blank are left out.
        AbstractCollection ids = new LinkedHashSet<>();
        ids.add("ch_" + channel.id);
        // The user's manual assignment (EpgAssignManager) comes before the matched id and the channel's own ids.
        if (channel.customEpgId != null && !StringsKt.isBlank(channel.customEpgId)) {
            ids.add(channel.customEpgId);
        }
        String override = (String) EpgMatcher.channelEpgOverrides.get(channel.id);
        if (override != null) {
            ids.add(override);
        }
        String epgChannelId = channel.epgId;
        if (epgChannelId != null) {
            if (StringsKt.isBlank(epgChannelId)) {
                epgChannelId = null;
            }
            if (epgChannelId != null) {
                ids.add(epgChannelId);
            }
        }
        String tvgId = channel.tvgEpgId;
        if (tvgId != null) {
            if (StringsKt.isBlank(tvgId)) {
                tvgId = null;
            }
            if (tvgId != null) {
                ids.add(tvgId);
            }
        }
        String tvgName = channel.tvgName;
        if (tvgName != null) {
            if (StringsKt.isBlank(tvgName)) {
                tvgName = null;
            }
            if (tvgName != null) {
                ids.add(tvgName);
            }
        }
        if (ids.isEmpty()) {
            return null;
        }
        // The shift in hours moves the lookup time. Example: -1.5 → time - 5,400,000 ms. A NaN
        // shift is ignored.
        Float shiftHours = channel.epgTimeShift;
        if (shiftHours != null && !Float.isNaN(shiftHours)) {
            time += (long) (shiftHours * 3600000L);
        }
        // The first id that yields a current program wins. Each id is lowercased before the
        // lookup.
        for (String id : (AbstractCollection<String>) ids) {
            EpgEntry program = getCurrentProgramByKey(id.toLowerCase(Locale.ROOT), time);
            if (program != null) {
                return program;
            }
        }
        return null;
    }

    public static EpgEntry getCurrentProgramByKey(String key, long time) {
        // V2 is tried first. A null result or an error there falls back to the V1 cache.
        EpgBinaryCache engine = getV2ReadEngine();
        if (engine != null) {
            try {
                EpgEntry program = engine.findCurrentProgram(key, time);
                if (program != null) {
                    return program;
                }
            } catch (Throwable e) {
                if (SupportLogger.isActive()) {
                    LogUtils.registerAlias("[V2-READS] getCurrentProgram Fehler \u2014 fallback V1: ", e.getMessage(), 'W',
                            "DASH_DEBUG_EPG");
                }
            }
        }
        Pair entry = (Pair) EpgMatcher.nameCache.get(key.toLowerCase(Locale.ROOT));
        if (entry == null) {
            return null;
        }
        List programs = (List) entry.getSecond();
        if (programs.isEmpty()) {
            return null;
        }
        // binäre Suche nach der letzten Programm mit Start <= time
        int high = programs.size() - 1;
        int low = 0;
        int found = -1;
        while (low <= high) {
            // low + high >>> 1 parses as (low + high) >>> 1, an unsigned halving of the sum.
            int mid = low + high >>> 1;
            if (((EpgEntry) programs.get(mid)).start <= time) {
                low = mid + 1;
                found = mid;
                continue;
            }
            high = mid - 1;
        }
        // Example with starts 10, 20, 30 and ends 20, 30, 40: time 25 → index 1, whose end 30 >
        // 25, so it is returned. Time 5 finds no index, and time 45 finds index 2, which ended at
        // 40, so both give null. A gap between programs also gives null.
        if (found < 0) {
            return null;
        }
        EpgEntry candidate = (EpgEntry) programs.get(found);
        return candidate.end > time ? candidate : null;
    }

    /**
     * Uses the same id order as getCurrentProgramForChannel, but reads only the V1 cache and
     * applies no time shift. It returns the first non-empty list exactly as stored in the cache,
     * or an empty list.
     */
    public static List getProgramsForChannel(Channel channel) {
        boolean disabled = StringUtils.areEqual(channel.epgId, "__NONE__");
        List empty = CollectionsKt.emptyList();
        if (disabled) {
            return empty;
        }
        AbstractCollection ids = new LinkedHashSet<>();
        ids.add("ch_" + channel.id);
        // The user's manual assignment (EpgAssignManager) comes before the matched id and the channel's own ids.
        if (channel.customEpgId != null && !StringsKt.isBlank(channel.customEpgId)) {
            ids.add(channel.customEpgId);
        }
        String override = (String) EpgMatcher.channelEpgOverrides.get(channel.id);
        if (override != null) {
            ids.add(override);
        }
        String tvgNameValue = null;
        String epgChannelId = channel.epgId;
        if (epgChannelId != null) {
            if (StringsKt.isBlank(epgChannelId)) {
                epgChannelId = null;
            }
            if (epgChannelId != null) {
                ids.add(epgChannelId);
            }
        }
        String tvgId = channel.tvgEpgId;
        if (tvgId != null) {
            if (StringsKt.isBlank(tvgId)) {
                tvgId = null;
            }
            if (tvgId != null) {
                ids.add(tvgId);
            }
        }
        String tvgName = channel.tvgName;
        if (tvgName != null) {
            if (!StringsKt.isBlank(tvgName)) {
                tvgNameValue = tvgName;
            }
            if (tvgNameValue != null) {
                ids.add(tvgNameValue);
            }
        }
        for (String id : (AbstractCollection<String>) ids) {
            Pair entry = (Pair) EpgMatcher.nameCache.get(id.toLowerCase(Locale.ROOT));
            if (entry == null || ((Collection) entry.getSecond()).isEmpty()) {
                continue;
            }
            return (List) entry.getSecond();
        }
        return empty;
    }

    public static void invalidateEpgMappingsOnly() {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG",
                    "[EPG] invalidateEpgMappingsOnly: Maps geleert + dirty-Flag gesetzt (Rebuild erzwingen) \u2014 Bin-Cache + FAST-PATH bleiben aktiv");
        }
        // Only matching state is reset; nameCache and the cache files are not touched.
        // mappingsDirty marks the cleared maps for a rebuild.
        EpgMatcher.exactMap = null;
        EpgMatcher.spacelessMap = null;
        EpgMatcher.sanitizedMap = null;
        EpgMatcher.sanitizedPrefixMap = null;
        EpgMatcher.fuzzyMatchCache.clear();
        EpgMatcher.mappingGeneration += 1L;
        EpgMatcher.channelMatchCache.clear();
        EpgMatcher.matchGeneration += 1L;
        EpgMatcher.mappingsDirty = true;
    }

    public static double jaccardSimilarity(java.util.Set first, java.util.Set second) {
        // Intersection size over union size of the two token sets; an empty set on either side
        // gives 0. Example: {a,b,c} and {b,c,d} → 2 / (3+3-2) = 0.5.
        boolean empty = first.isEmpty();
        double similarity = 0.0;
        if (!empty && !second.isEmpty()) {
            java.util.Set intersection = CollectionsKt.toMutableSet((Iterable) first);
            intersection.retainAll(second);
            int common = intersection.size();
            int firstSize = first.size();
            int union = second.size() + firstSize - common;
            if (union != 0) {
                similarity = (double) common / union;
            }
        }
        return similarity;
    }

    public static boolean isEndToEndHeader(String name) {
        // Returns false for the eight listed hop-by-hop header names, compared ignoring case.
        // Every other name, "Content-Length" for one, counts as end-to-end.
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
                && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
                && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
                && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    public static boolean isEpgReady() {
        return EpgMatcher.epgReady;
    }

    public static boolean isPercentEncoded(int pos, int limit, String text) {
        // Needs both hex digits before limit: with '%' at pos, pos+2 must be below limit. Both
        // digits must give something other than -1 from Character.digit(c, 16).
        int lastDigit = pos + 2;
        if (lastDigit < limit && text.charAt(pos) == '%') {
            // Example: "%2G" gives false, because 'G' is not a hex digit and Character.digit
            // returns -1.
            if (Character.digit(text.charAt(pos + 1), 16) != -1 && Character.digit(text.charAt(lastDigit), 16) != -1) {
                return true;
            }
        }
        return false;
    }

    public static String normalizeFullTitle(String title) {
        // Null or empty input gives "". Otherwise the result is normalizeTitle's output with every
        // compactPattern match removed, the form findArtwork compares.
        if (title != null && title.length() != 0) {
            return EpgMatcher.compactPattern.matcher(normalizeTitle(title)).replaceAll("");
        }
        return "";
    }

    public static Pair readChannelFromBin(RandomAccessFile file, long offset, int length) {
        try {
            // Reads exactly length bytes at offset and parses only that slice, so a wrong offset
            // fails inside the slice with EOF instead of reading past it. Errors are logged and
            // give null.
            file.seek(offset);
            byte[] bytes = new byte[length];
            file.readFully(bytes);
            DataInputStream stream = new DataInputStream(new ByteArrayInputStream(bytes));
            Throwable readError = null;
            try {
                String channelId = readNullableString(stream);
                // A null key or no programs gives null, and loadPriorityChannels then skips that
                // key.
                if (channelId == null) {
                    return null;
                }
                String keyLower = channelId.toLowerCase(Locale.ROOT);
                int programCount = stream.readInt();
                if (programCount <= 0) {
                    return null;
                }
                ArrayList programs = new ArrayList<>(programCount);
                for (int i = 0; i < programCount; i++) {
                    long start = stream.readLong();
                    long end = stream.readLong();
                    long sourcePlaylistId = stream.readLong();
                    String title = readNullableString(stream);
                    if (title == null) {
                        title = "";
                    }
                    String description = readNullableString(stream);
                    String iconUrl = readNullableString(stream);
                    String shortDescription = readNullableString(stream);
                    int rawRating = stream.readInt();
                    Integer rating = rawRating == Integer.MIN_VALUE ? null : Integer.valueOf(rawRating);
                    String category = readNullableString(stream);
                    String episode = readNullableString(stream);
                    String genre = readNullableString(stream);
                    String credits = readNullableString(stream);
                    String country = readNullableString(stream);
                    String language = readNullableString(stream);
                    int flags = stream.readInt();
                    programs.add(new EpgEntry(0L, sourcePlaylistId, keyLower, start, end, title, description, iconUrl, shortDescription, rating, category,
                            episode, genre, credits, country, language, flags));
                }
                return new Pair(keyLower, programs);
            } catch (Throwable t) {
                readError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(stream, readError);
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String message = e.getMessage();
                TextHelpers.appendThreeAndLog(LogHelpers.builderWithLongAndInt(length, offset, "[EPG] readChannelFromBin Fehler @offset=", " len="), ": ", message, 'W',
                        "DASH_DEBUG_EPG");
            }
        }
        return null;
    }

    public static String normalizeTitle(String title) {
        // German umlauts and ß are spelled out before NFKD, so ä becomes "ae" and not "a" plus a
        // combining mark that is stripped next. Then combining marks are removed and the text is
        // lowercased. Each pattern match from brackets to symbols is replaced by a space, runs of
        // spaces collapse and the ends are trimmed.
        String decomposed = Normalizer.normalize(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(EpgMatcher.markupPattern.matcher(title).replaceAll(""), "\u00e4",
                "ae", false), "\u00c4", "Ae", false), "\u00f6", "oe", false), "\u00d6", "Oe", false), "\u00fc", "ue",
                false), "\u00dc", "Ue", false), "\u00df", "ss", false), Normalizer.Form.NFKD);
        String lower = EpgMatcher.combiningMarkPattern.matcher(decomposed).replaceAll("").toLowerCase(Locale.ROOT);
        String step1 = EpgMatcher.bracketPattern.matcher(lower).replaceAll(" ");
        String step2 = EpgMatcher.qualityTagPattern.matcher(step1).replaceAll(" ");
        String step3 = EpgMatcher.yearPattern.matcher(step2).replaceAll(" ");
        String step4 = EpgMatcher.liveTagPattern.matcher(step3).replaceAll(" ");
        String step5 = EpgMatcher.episodeTagPattern.matcher(step4).replaceAll(" ");
        String step6 = EpgMatcher.punctuationPattern.matcher(step5).replaceAll(" ");
        String step7 = EpgMatcher.separatorPattern.matcher(step6).replaceAll(" ");
        String step8 = EpgMatcher.symbolPattern.matcher(step7).replaceAll(" ");
        return StringsKt.trim((CharSequence) EpgMatcher.multiSpacePattern.matcher(step8).replaceAll(" ")).toString();
    }

    public static ByteString byteStringOf(byte[] bytes) {
        int length = bytes.length;
        // The whole array is copied before wrapping, so later writes to bytes do not reach the
        // returned ByteString.
        StringUtils.checkOffsetAndCount(bytes.length, 0, length);
        byte[] copy = Arrays.copyOfRange(bytes, 0, length);
        return ByteString.of(copy);
    }

    public static void putChannelEntry(String key, Pair entry) {
        ConcurrentHashMap cache = EpgMatcher.nameCache;
        // The inserts in mergeUpcomingEntries, loadProgramCache and loadPriorityChannels go
        // through here. The cap is checked after each put, and crossing it cuts the map to 80% of
        // the cap at once.
        cache.put(key, entry);
        if (cache.size() > computeCacheCap()) {
            trimOverHardCap();
        }
    }

    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace, int defaultsMask) {
        // Bits 1, 2 and 4 restore the defaults for pos, limit and plusIsSpace.
        if ((defaultsMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultsMask & 2) != 0) {
            limit = encoded.length();
        }
        if ((defaultsMask & 4) != 0) {
            plusIsSpace = false;
        }
        int index = pos;
        // As in canonicalizeUrlComponent, the fast path returns the substring when there is no '%'
        // and no '+' that means space.
        while (index < limit) {
            char charAt = encoded.charAt(index);
            if (charAt != '%' && (charAt != '+' || !plusIsSpace)) {
                index++;
                continue;
            }
            Buffer out = new Buffer();
            out.writeUtf8(encoded, pos, index);
            while (index < limit) {
                int codePoint = encoded.codePointAt(index);
                int lastDigit;
                // Only a '%' followed by two hex digits before limit becomes a byte, and any other
                // '%' is copied as it is. Example: "a%41+b" with plusIsSpace → "aA b"; "%4" at the
                // end stays "%4".
                if (codePoint == 37 && (lastDigit = index + 2) < limit) {
                    int high = Character.digit(encoded.charAt(index + 1), 16);
                    int low = Character.digit(encoded.charAt(lastDigit), 16);
                    if (high != -1 && low != -1) {
                        out.writeByte((high << 4) + low);
                        index = Character.charCount(codePoint) + lastDigit;
                        continue;
                    }
                } else if (codePoint == 43 && plusIsSpace) {
                    out.writeByte(32);
                    index++;
                    continue;
                }
                out.writeUtf8CodePoint(codePoint);
                index += Character.charCount(codePoint);
            }
            // The decoded bytes are read back as UTF-8, so "%C3%A9" gives "é".
            return out.readString(StandardCharsets.UTF_8);
        }
        return encoded.substring(pos, limit);
    }

    // Liste aus abwechselnd Name und Wert (Wert darf null sein)
    public static void appendQueryString(ArrayList namesAndValues, StringBuilder builder) {
        // Steps over the names at even indices. Example: ["a","1","b",null] → "a=1&b". The list
        // needs an even length, because an odd one fails on the last get. An empty list appends
        // nothing.
        IntProgression progression = RangesKt.step(RangesKt.until(0, namesAndValues.size()), 2);
        int index = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        if (step > 0 && index <= last || step < 0 && last <= index) {
            while (true) {
                String name = (String) namesAndValues.get(index);
                String value = (String) namesAndValues.get(index + 1);
                if (index > 0) {
                    builder.append('&');
                }
                builder.append(name);
                if (value != null) {
                    builder.append('=');
                    builder.append(value);
                }
                if (index == last) {
                    return;
                }
                index += step;
            }
        }
    }

    public static void writeNullableString(DataOutputStream stream, String value) throws IOException {
        // The length counts bytes in StandardCharsets.UTF_8, not chars. -1 marks null.
        if (value == null) {
            stream.writeInt(-1);
        } else {
            // Example: "é" is written as the length 2 followed by the bytes 0xC3 0xA9.
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            stream.writeInt(bytes.length);
            stream.write(bytes);
        }
    }

    public static java.util.Set titleTokens(String title) {
        if (title != null && title.length() != 0) {
            // Tokens are split from the normalized title, and only those with two or more chars
            // are kept. A null or empty title gives an empty set, which makes jaccardSimilarity
            // return 0.
            String normalized = normalizeTitle(title);
            Iterable parts = Arrays.asList(EpgMatcher.tokenSplitPattern.split(normalized, -1));
            ArrayList tokens = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() >= 2) {
                    tokens.add(part);
                }
            }
            return CollectionsKt.toSet((Iterable) tokens);
        }
        return SetsKt.emptySet();
    }

    public static void writeIndexCache(Context context, ArrayList entries) {
        try {
            // Uses the same temp-then-swap scheme as saveProgramCache. readIndexCache reads back
            // this layout: int magic, int version 1, long write time, int count, then for each
            // entry the key, a long offset and an int length.
            String suffix = Thread.currentThread().getId() + "-" + System.nanoTime();
            File tmpFile = new File(context.getFilesDir(), "epg_programs_cache.idx." + suffix + ".tmp");
            File idxFile = new File(context.getFilesDir(), "epg_programs_cache.idx");
            DataOutputStream stream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmpFile)));
            Throwable writeError = null;
            try {
                stream.writeInt(1145652312);
                stream.writeInt(1);
                stream.writeLong(System.currentTimeMillis());
                stream.writeInt(entries.size());
                for (Triple entry : (ArrayList<Triple>) entries) {
                    String key = (String) entry.getFirst();
                    long offset = ((Number) entry.getSecond()).longValue();
                    int length = ((Number) entry.getThird()).intValue();
                    writeNullableString(stream, key);
                    stream.writeLong(offset);
                    stream.writeInt(length);
                }
                stream.flush();
            } catch (Throwable t) {
                writeError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(stream, writeError);
            }
            // When the swap fails, the temp file is removed and the previous .idx stays in place.
            if (!atomicReplace(tmpFile, idxFile)) {
                try {
                    tmpFile.delete();
                } catch (Throwable ignored) {}
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG",
                            "[EPG] Index-Cache: atomicReplace fehlgeschlagen \u2014 alte .idx bleibt");
                }
                return;
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG",
                        "[EPG] \ud83d\ude80 Index-Cache geschrieben: " + entries.size() + " Eintr\u00e4ge, "
                        + idxFile.length() / 1024 + " KB");
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("[EPG] Index-Cache schreiben fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
            }
        }
    }

    public Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, 64).signatures;
    }

    public KeyBindings getInstance(Context context) {
        // The first read, outside the lock, serves the common case. The second read, inside the
        // lock, keeps two threads from both creating an instance. The instance holds the
        // application context, not the context passed in.
        KeyBindings result = KeyBindings.instance;
        if (result == null) {
            synchronized (this) {
                result = KeyBindings.instance;
                if (result == null) {
                    result = new KeyBindings(context.getApplicationContext());
                    KeyBindings.instance = result;
                }
            }
        }
        return result;
    }

    public Object getCryptoInstance(String alg, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // 15 gives Cipher, 16 KeyAgreement, 17 KeyFactory, 18 KeyPairGenerator, 19 Mac, 20
        // MessageDigest, and any other value Signature. A null provider uses the default provider
        // lookup, and an unknown algorithm throws.
        switch (this.kind) {
            case 15:
                return provider == null ? Cipher.getInstance(alg) : Cipher.getInstance(alg, provider);
            case 16:
                return provider == null ? KeyAgreement.getInstance(alg) : KeyAgreement.getInstance(alg, provider);
            case 17:
                return provider == null ? KeyFactory.getInstance(alg) : KeyFactory.getInstance(alg, provider);
            case 18:
                return provider == null ? KeyPairGenerator.getInstance(alg) : KeyPairGenerator.getInstance(alg, provider);
            case 19:
                return provider == null ? Mac.getInstance(alg) : Mac.getInstance(alg, provider);
            case 20:
                return provider == null ? MessageDigest.getInstance(alg) : MessageDigest.getInstance(alg, provider);
            default:
                return provider == null ? java.security.Signature.getInstance(alg)
                        : java.security.Signature.getInstance(alg, provider);
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding) {
        // Adds the system window insets to the padding passed in and applies the result, leaving
        // the top unchanged. In RTL the right inset goes to start. Example: RTL with left 10 and
        // right 20 → start +20, end +10.
        padding.bottom += insets.getSystemWindowInsetBottom();
        boolean isRTL = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int leftInset = insets.getSystemWindowInsetLeft();
        int rightInset = insets.getSystemWindowInsetRight();
        padding.start += isRTL ? rightInset : leftInset;
        padding.end += isRTL ? leftInset : rightInset;
        view.setPaddingRelative(padding.start, padding.top, padding.end, padding.bottom);
        return insets;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public coil.memory.MemoryCache.Value createFrame(coil.memory.MemoryCache.Key file) {
        return null;
    }

    @Override
    public void onFrameReady(coil.memory.MemoryCache.Key file, Bitmap bitmap, java.util.Map exif, int num) {
    }

    @Override
    public void onProgress(int progress) {
    }

    public synchronized okhttp3.CipherSuite getCipherSuite(String javaName) {
        // okhttp's own lookup: an existing entry, else the same name with "TLS_" and "SSL_"
        // swapped, else a new entry cached under the requested name.
        return okhttp3.CipherSuite.forJavaName(javaName);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration params) {
        // Passes the configuration's fields to the framework helper unchanged.
        return new FrameworkSQLiteOpenHelper(params.context, params.name, params.callback, params.useNoBackupDirectory, params.allowDataLossOnRecovery);
    }

    @Override
    public void shutdown() {
    }

}
