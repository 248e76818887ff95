/*
 * Keeps a disk-backed map from an app package plus a lower-cased title to the last cover URL
 * stored for it, each with a write timestamp. store and lookup both call loadCache first, which
 * parses the JSON file in the app's files directory once and then reuses the shared static map.
 * LOCK guards reads and writes of the map. Entries older than thirty days are dropped on load and
 * on lookup, and store trims the map to capacity and schedules a delayed write.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * ArtworkCache — persistent cache for cover art URLs.
 *
 * Maps (appPackage, rawTitle) → last successfully loaded cover URL.
 *
 * Storage:
 *   File: artwork_cache.json
 *   Format: { "version": 1, "entries": { "pkg|title": { "url": "...", "ts": 1234567 } } }
 *   TTL: 30 days per entry
 *   Capacity: max 5000 entries (surplus entries evicted in comparator order)
 */
public final class ArtworkCache {
    private static final String FILE_NAME = "artwork_cache.json";
    private static final int VERSION = 1;
    /**
     * 30 × 24 × 60 × 60 × 1000 gives 2,592,000,000 ms; an entry exactly this old is still kept.
     */
    private static final long TTL_MS = 30L * 24 * 60 * 60 * 1000; // 30 days
    private static final int MAX_ENTRIES = 5000;

    public static final ArtworkCache INSTANCE = new ArtworkCache();

    /**
     * Guards every put, get and remove on the shared map and the flushScheduled flag; loadCache
     * synchronizes on the instance instead.
     */
    public static final Object LOCK = new Object();
    // Lazy-init — Context null beim Class-Load
    public static volatile LinkedHashMap<String, Counter> cache;

    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set by the first store that finds it false, so a burst of stores schedules a single write
     * task; while it is true, further stores only change memory.
     */
    public static volatile boolean flushScheduled;

    /**
     * Only the title is lower-cased, and with the root locale, so the device language has no
     * effect: ("com.app", "Song A") gives "com.app|song a", and a null title gives "com.app|".
     */
    public static String buildKey(String pkg, String title) {
        return pkg + "|" + (title != null ? title.toLowerCase(Locale.ROOT) : "");
    }

    public final synchronized Map<String, Counter> loadCache(Context context) {
        // Once the map exists, every later call returns it without reading the file again.
        LinkedHashMap<String, Counter> current = cache;
        if (current != null) {
            return current;
        }
        LinkedHashMap<String, Counter> map = new LinkedHashMap<>();
        File f = new File(context.getFilesDir(), FILE_NAME);
        // A missing file installs an empty map, so later calls skip the disk check.
        if (!f.exists()) {
            cache = map;
            return map;
        }
        try {
            long now = System.currentTimeMillis();
            JSONObject root = new JSONObject(FilesKt.readText(f, Charsets.UTF_8));
            int version = root.optInt("version", 0);
            // A missing version field reads as 0, so such files are ignored whole, like any other
            // version.
            if (version != VERSION) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_ICON",
                            "[ArtworkCache] Versions-Mismatch (" + version + " != " + VERSION + ") → ignoriere");
                }
                cache = map;
                return map;
            }
            JSONObject entries = root.optJSONObject("entries");
            if (entries == null) {
                entries = new JSONObject();
            }
            Iterator<String> keys = entries.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                JSONObject e = entries.optJSONObject(k);
                if (e == null) {
                    continue;
                }
                String url = e.optString("url", "");
                long ts = e.optLong("ts", 0L);
                // An entry is kept only with a non-empty URL, a positive timestamp and an age of
                // at most TTL_MS; other entries and non-object values are skipped.
                if (url.length() > 0 && ts > 0L && now - ts <= TTL_MS) {
                    map.put(k, new Counter(url, ts));
                }
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON",
                        "[ArtworkCache] Geladen: " + map.size() + " Einträge (TTL-überlebende)");
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_ICON", "[ArtworkCache] Lese-Fehler: " + e.getMessage() + " → leerer Cache");
            }
        }
        cache = map;
        return map;
    }

    /** Speichert URL mit Timestamp-Eviction wenn Capacity überschritten */
    public final void store(Context context, String pkg, String title, String url) {
        if (pkg.length() == 0 || url.length() == 0) {
            return;
        }
        Map<String, Counter> map = loadCache(context);
        String key = buildKey(pkg, title);
        synchronized (LOCK) {
            // Storing an existing key replaces its URL and resets its timestamp, restarting its
            // TTL.
            map.put(key, new Counter(url, System.currentTimeMillis()));
            // Capacity-Limit: überzählige Einträge entfernen
            if (map.size() > MAX_ENTRIES) {
                // The surplus is size minus MAX_ENTRIES, so a put that reaches 5001 drops exactly
                // one entry: the first one in SortComparator(20) order.
                Iterable toEvict = CollectionsKt.take(
                        CollectionsKt.sortedWith(((LinkedHashMap<String, Counter>) map).entrySet(), new SortComparator(20)),
                        map.size() - MAX_ENTRIES);
                ArrayList<String> toRemove = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(toEvict, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) toEvict) {
                    toRemove.add((String) entry.getKey());
                }
                // Keys are collected first and then removed from the map in a separate pass.
                for (String k : toRemove) {
                    map.remove(k);
                }
            }
        }
        synchronized (LOCK) {
            if (flushScheduled) {
                return;
            }
            flushScheduled = true;
        }
        // Persists the cache in the background after a short delay
        executor.schedule(new BackgroundTask3(context, 1), 5L, TimeUnit.SECONDS);
    }

    /** Holt gecachte URL oder null. TTL-Eviction beim Lookup. */
    public final String lookup(Context context, String pkg, String title) {
        if (pkg.length() == 0) {
            return null;
        }
        Map<String, Counter> map = loadCache(context);
        String key = buildKey(pkg, title);
        Counter entry;
        synchronized (LOCK) {
            entry = map.get(key);
        }
        if (entry == null) {
            return null;
        }
        // An entry older than TTL_MS is removed from memory and reported as a miss.
        if (System.currentTimeMillis() - entry.timestamp > TTL_MS) {
            synchronized (LOCK) {
                map.remove(key);
            }
            return null;
        }
        return entry.url;
    }
}
