/*
 * Keeps a process-wide record of ids that were checked and reported missing, keyed by the id
 * together with the joined source ids, and stores each record's sync generation and check time.
 * getMissing filters a batch down to the ids that still need a lookup, and addNegatives records
 * the ids a lookup did not find; both set the shared dirty flag when the map changes. loadFromDisk
 * fills the map once from a JSON file, scheduleSave debounces a later write, and saveToDisk writes
 * a snapshot through a temporary file. Records older than seven days count as missing when read
 * and are dropped when loaded.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.SetsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class EpgNegativeCache {
    public static volatile Context appContext;
    /**
     * Set whenever the map changes; scheduleSave does nothing while it is false.
     */
    public static volatile boolean dirty;
    public static final EpgNegativeCache INSTANCE = new EpgNegativeCache();
    /**
     * Maps makeKey(id, sourceIdsKey) to SyncCacheKey records and is shared by every static method,
     * so it can be read and changed from several threads.
     */
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final LazyValue saveHandler = new LazyValue(new ObjectProvider(5));
    public static final LazyValue clearHandler = new LazyValue(new ObjectProvider(6));
    public static final AtomicBoolean saveScheduled = new AtomicBoolean(false);
    public static final BackgroundTask2 saveTask = new BackgroundTask2(1);
    /**
     * Once true, loadFromDisk returns -1 without touching the file; each exit path of that method
     * sets it, failure included.
     */
    public static volatile boolean loaded;

    /**
     * An id counts as missing when it has no record, when its record belongs to another sync
     * generation, or when its record is older than seven days. Missing ids keep their input order,
     * and an empty id collection returns an empty set at once.
     */
    public static java.util.Set<String> getMissing(Collection tmdbIds, List sourceIds, long expectedSyncGeneration) {
        String string;
        if (tmdbIds.isEmpty()) {
            return SetsKt.emptySet();
        }
        if (sourceIds.isEmpty()) {
            string = "";
        } else {
            string = ListUtils.join(ListUtils.copyOf(sourceIds), ",", null, null, null, 62);
        }
        String sourceIdsKey = string;
        long now = System.currentTimeMillis();
        LinkedHashSet missing = new LinkedHashSet(tmdbIds.size());
        for (String id : (Collection<String>) tmdbIds) {
            String key = makeKey(id, sourceIdsKey);
            ConcurrentHashMap entries = cache;
            SyncCacheKey syncCache = (SyncCacheKey) entries.get(key);
            if (syncCache == null) {
                missing.add(id);
            } else if (syncCache.syncGeneration != expectedSyncGeneration) {
                missing.add(id);
            } else if (now - syncCache.checkedAtMs > 604800000L) {
                // entry older than seven days counts as missing again
                entries.remove(key);
                // Removing an expired record also marks the map dirty, so the smaller map gets
                // saved.
                dirty = true;
                missing.add(id);
            }
        }
        return missing;
    }

    /**
     * Stores every given id under one source key, generation and timestamp, replacing any earlier
     * record with the same key, then trims the map once it holds more than 100000 records. Empty
     * input returns before dirty is set.
     */
    public static void addNegatives(Collection missingTmdbIds, List sourceIds, long syncGeneration) {
        String string;
        if (missingTmdbIds.isEmpty()) {
            return;
        }
        if (sourceIds.isEmpty()) {
            string = "";
        } else {
            string = ListUtils.join(ListUtils.copyOf(sourceIds), ",", null, null, null, 62);
        }
        String sourceIdsKey = string;
        long checkedAt = System.currentTimeMillis();
        for (String id : (Collection<String>) missingTmdbIds) {
            String key = makeKey(id, sourceIdsKey);
            cache.put(key, new SyncCacheKey(sourceIdsKey, syncGeneration, checkedAt));
        }

        ConcurrentHashMap entries = cache;
        if (entries.size() > 100000) {
            // Removes a tenth of the current size, oldest check time first: at 100001 records,
            // (int)(100001 * 0.1) = 10000 are removed, which leaves 90001.
            int toRemove = (int) (entries.size() * 0.1);
            if (toRemove < 1) {
                toRemove = 1;
            }

            // drop the oldest tenth of the entries
            List sorted = ListUtils.sortedEntries(entries.entrySet(), (java.util.Comparator) java.util.Comparator.comparingLong(e -> ((SyncCacheKey) ((java.util.Map.Entry) e).getValue()).checkedAtMs));
            int size = Math.min(toRemove, sorted.size());

            for (int i = 0; i < size; ++i) {
                entries.remove(((java.util.Map.Entry) sorted.get(i)).getKey());
            }

            if (SupportLogger.INSTANCE.isActive()) {
                DebugLog.logWithCount("[NegCache] Cap erreicht: ", toRemove, " aelteste Eintraege entfernt", 'D', "DASH_DEBUG_EPG");
            }
        }

        dirty = true;
    }

    /**
     * Returns the highest sync generation among the kept records, or -1 when the cache was already
     * loaded, the file is missing or blank, no record qualified, or reading failed. Records are
     * merged into the map with put, so records added earlier stay unless a loaded key replaces
     * them.
     */
    public final synchronized long loadFromDisk(Context context) {
        if (loaded) {
            return -1L;
        } else {
            try {
                File file = new File(context.getFilesDir(), "epg_negative_cache.json");
                if (!file.exists()) {
                    loaded = true;
                    if (SupportLogger.INSTANCE.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EPG", "[NegCache] Disk-Datei existiert nicht - leerer Cache");
                    }

                    return -1L;
                } else {
                    String text = FilesKt.readText(file, Charsets.UTF_8);
                    if (StringUtils2.isBlank(text)) {
                        loaded = true;
                        return -1L;
                    } else {
                        JSONObject root = new JSONObject(text);
                        JSONArray entries = root.optJSONArray("entries");
                        if (entries == null) {
                            entries = new JSONArray();
                        }

                        long nowMs = System.currentTimeMillis();
                        int length = entries.length();
                        long maxGeneration = -1L;
                        int loadedCount = 0;
                        int expiredCount = 0;

                        for (int index = 0; index < length; ++index) {
                            JSONObject obj = entries.optJSONObject(index);
                            if (obj != null) {
                                String id = obj.optString("", "");
                                String ids = obj.optString("", "");
                                long syncGen = obj.optLong("", -1L);
                                long checkedAt = obj.optLong("", 0L);
                                // A record is kept only if its id and source key are non-empty,
                                // its generation is not negative and it was checked within the
                                // last seven days (604800000 ms); expired records are only counted
                                // for the log line.
                                if (id.length() != 0 && ids.length() != 0 && syncGen >= 0L) {
                                    if (nowMs - checkedAt > 604800000L) {
                                        ++expiredCount;
                                        continue;
                                    }

                                    String key = makeKey(id, ids);
                                    cache.put(key, new SyncCacheKey(ids, syncGen, checkedAt));
                                    ++loadedCount;
                                    if (syncGen > maxGeneration) {
                                        maxGeneration = syncGen;
                                    }
                                }
                            }
                        }

                        loaded = true;
                        if (SupportLogger.INSTANCE.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_EPG", "[NegCache] Disk-Load: " + loadedCount + " Eintraege geladen, " + expiredCount + " wegen TTL verworfen, maxGen=" + maxGeneration);
                        }

                        return maxGeneration;
                    }
                }
            } catch (Throwable t) {
                if (SupportLogger.INSTANCE.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG", "[NegCache] Disk-Load fehlgeschlagen: " + t.getMessage());
                }

                // Any failure clears the whole map, including records already merged from this
                // file, and still marks the load as done, so it is not tried again.
                cache.clear();
                loaded = true;
                return -1L;
            }
        }
    }

    /**
     * Removing the pending task before posting it again turns repeated calls within 1500 ms into a
     * single run, 1500 ms after the last call.
     */
    public static void scheduleSave(Context context) {
        if (!dirty) {
            return;
        } else {
            appContext = context.getApplicationContext();
            ((Handler) clearHandler.getValue()).removeCallbacks(saveTask);
            saveScheduled.set(true);
            ((Handler) clearHandler.getValue()).postDelayed(saveTask, 1500L);
        }
    }

    /**
     * Serialises the given snapshot rather than the live map, so the map can keep changing while
     * this runs; I/O and JSON errors reach the caller.
     */
    public static void saveToDisk(Context context, java.util.Map snapshot) throws IOException, JSONException {
        File target = new File(context.getFilesDir(), "epg_negative_cache.json");
        File part = new File(target.getParentFile(), LogFormatter.concat(target.getName(), ".tmp"));
        JSONArray entries = new JSONArray();

        for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) snapshot.entrySet()) {
            String key = (String) entry.getKey();
            SyncCacheKey syncCache = (SyncCacheKey) entry.getValue();
            JSONObject obj = new JSONObject();
            obj.put("", StringUtils2.escape(key, '|'));
            obj.put("", syncCache.sourceIdsKey);
            obj.put("", syncCache.syncGeneration);
            obj.put("", syncCache.checkedAtMs);
            entries.put(obj);
        }

        JSONObject rootObj = new JSONObject();
        rootObj.put("", 1);
        rootObj.put("entries", entries);
        // write to a temporary file first, then replace the target
        FilesKt.writeText(part, rootObj.toString(), Charsets.UTF_8);
        // How renameTo behaves when the target already exists depends on the platform, so the old
        // file is removed first.
        if (target.exists()) {
            target.delete();
        }

        part.renameTo(target);
        if (SupportLogger.INSTANCE.isActive()) {
            DebugLog.logWithCount("[NegCache] Disk-Save: ", snapshot.size(), " Eintraege", 'D', "DASH_DEBUG_EPG");
        }

    }

    /**
     * Lower-cases the id with Locale.ROOT, so keys match whatever the device locale or the id's
     * casing, and joins it to the source key with "|".
     */
    public static String makeKey(String tmdbId, String sourceIdsKey) {
        return LogFormatter.concatThree(tmdbId.toLowerCase(Locale.ROOT), "|", sourceIdsKey);
    }
}
