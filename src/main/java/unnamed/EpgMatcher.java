package unnamed;

import android.content.Context;

import com.drasatix.player.database.AppDatabase;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * EPG matching engine: maps channels to XMLTV/portal EPG ids and keeps the shared in-memory EPG
 * state. The static part is process-wide and shared by every instance (the program cache keyed by
 * lowercased EPG id, the id maps, load signals, flags); EpgCacheStore holds the static functions
 * that work on it. An instance carries the database, the settings and the context it matches with.
 */
public final class EpgMatcher {

    // ---- program cache ----

    /** Lowercased EPG id to (time the entry was cached, programmes sorted by start). */
    public static final ConcurrentHashMap<String, Pair<Long, List<EpgEntry>>> nameCache = new ConcurrentHashMap<>();

    /** Most recently looked-up EPG ids, newest first; guarded by its own monitor. */
    public static final LinkedList<String> recentKeys = new LinkedList<>();

    /** Channel id to the EPG id that last resolved for it. */
    public static final ConcurrentHashMap<Long, String> channelIdCache = new ConcurrentHashMap<>();

    /** The matched EPG ids (channelIdCache) as the current-programme lookup reads them, before the channel's own ids. */
    public static final ConcurrentHashMap<Long, String> channelEpgOverrides = channelIdCache;

    /** Per EPG id, completed as soon as that channel's programmes are in nameCache during a load. */
    public static final ConcurrentHashMap<String, CompletableDeferred<Unit>> channelIndex = new ConcurrentHashMap<>();

    /** Shared database refills of stale cache entries, one per lowercased EPG id. */
    public static final ConcurrentHashMap<String, Deferred<List<EpgEntry>>> pendingLookups = new ConcurrentHashMap<>();

    /** Completed when the running program-cache load has finished; null before the first load. */
    public static volatile CompletableDeferred<Unit> loadSignal;

    /** True while loadProgramCache reads the .bin file. */
    public static volatile boolean programCacheLoading;

    /** Notified (at most every 400 ms) when entries were merged into nameCache. */
    public static volatile SupplierAction cacheStore;

    public static volatile long lastRebuildAt;

    /** lastModified and length of the .bin file the cache was last loaded from or saved to. */
    public static volatile long lastEpgTimestamp;
    public static volatile long lastEpgBinSize;

    /** Sync generation the negative cache entries are checked against. */
    public static volatile long lastLoadTime;

    public static volatile boolean batchPreloadComplete;
    public static volatile boolean ready;
    public static volatile boolean epgReady;

    // ---- saving ----

    public static volatile long lastProgramSaveAt;
    public static volatile int lastSavedChannelCount;
    public static volatile boolean savePending;
    public static final Mutex saveMutex = MutexKt.Mutex(false);

    // ---- id maps built from the EPG sources ----

    public static volatile Map<String, String> exactMap;
    public static volatile Map<String, String> spacelessMap;
    public static volatile Map<String, String> sanitizedMap;
    public static volatile TreeMap<String, String> sanitizedPrefixMap;
    public static volatile Map<String, String> keywordMap = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> fuzzyMatchCache = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<Long, ResolvedEpgIds> channelMatchCache = new ConcurrentHashMap<>();
    public static volatile long mappingGeneration;
    public static volatile long matchGeneration;
    public static volatile boolean mappingsDirty;

    // ---- artwork ----

    public static final Object artworkLock = new Object();
    public static final LinkedHashMap<ArtworkScanKey, Pair<Long, String>> scanCache = new LinkedHashMap<>();
    public static final LinkedHashMap<ArtworkCacheKey, Pair<Long, String>> artworkMatchCache = new LinkedHashMap<>();
    public static final ReentrantLock artworkDbLock = new ReentrantLock();
    /** Icon source ids computed last and when (see EpgCacheStore.getIconSourceIds). */
    public static volatile Set<Long> emptyMarker;
    public static volatile long lastUpdateAt;

    // ---- V2 engine ----

    public static volatile EpgBinaryCache engine;
    public static volatile AppSettings activeSettings;
    public static volatile Context appContext;
    public static volatile boolean initialized;
    public static volatile boolean fuzzyEnabled;
    public static volatile boolean rebuildPending;
    public static volatile boolean v2ConvertRunning;
    public static volatile String lastMirrorSkipReason = "";
    public static volatile long mirrorChunkCount;

    /** Device performance class (0 weak, 1 middle, 2 strong), see AppUtils2.detectPerformanceClass. */
    public static volatile int hwInitLevel = 1;

    public static final CoroutineDispatcher DEFAULT_DISPATCHER = Dispatchers.getDefault();
    public static final CoroutineScope epgScope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
    public static final CoroutineScope saveScope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));
    public static final CoroutineScope ioScope =
            CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)));

    // ---- title normalisation (used in this order by EpgCacheStore.normalizeTitle) ----

    /** HTML/XML tags such as "<b>". */
    public static final Pattern markupPattern = Pattern.compile("<[^>]*>");
    /** Combining marks left by NFKD, e.g. the accent of "é". */
    public static final Pattern combiningMarkPattern = Pattern.compile("\\p{M}+");
    /** Bracketed parts: "(...)", "[...]", "{...}". */
    public static final Pattern bracketPattern = Pattern.compile("\\([^)]*\\)|\\[[^\\]]*]|\\{[^}]*}");
    /** Quality tags such as hd, fhd, uhd, sd, 4k, 1080p. */
    public static final Pattern qualityTagPattern = Pattern.compile("\\b(?:u?hd|fhd|sd|4k|8k|hevc|h\\.?26[45]|\\d{3,4}[pi])\\b");
    /** Four-digit years 1900-2099. */
    public static final Pattern yearPattern = Pattern.compile("\\b(?:19|20)\\d{2}\\b");
    /** Live markers: "live", "(live)", "live:". */
    public static final Pattern liveTagPattern = Pattern.compile("\\blive\\b");
    /** Episode markers such as s01e02, s1 e2, 1x02, "folge 12", "episode 3", "ep. 4". */
    public static final Pattern episodeTagPattern =
            Pattern.compile("\\bs\\d{1,2}\\s*e\\d{1,3}\\b|\\b\\d{1,2}x\\d{1,3}\\b|\\b(?:folge|episode|ep\\.?)\\s*\\d+\\b");
    public static final Pattern punctuationPattern = Pattern.compile("[\\p{P}&&[^-]]+");
    public static final Pattern separatorPattern = Pattern.compile("[-_/|]+");
    public static final Pattern symbolPattern = Pattern.compile("[^\\p{L}\\p{N}\\s]+");
    public static final Pattern multiSpacePattern = Pattern.compile("\\s{2,}");
    /** Whitespace runs. */
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");
    /** Removed entirely for the compact (space-free) form of a title. */
    public static final Pattern compactPattern = Pattern.compile("\\s+");
    /** Splits a normalised title into tokens. */
    public static final Pattern tokenSplitPattern = Pattern.compile("\\s+");
    /** Separates the core title from a subtitle: " - " or ": ". */
    public static final Pattern coreTitleSplitPattern = Pattern.compile("\\s+-\\s+|:\\s+");
    /** Season and episode numbers, groups 1 and 2: "S01E02", "s1 e2", "Staffel 1 Folge 2". */
    public static final Pattern seasonEpisodePattern =
            Pattern.compile("(?i)\\bs(?:taffel)?\\s*(\\d{1,2})\\s*(?:e|folge|episode|ep)\\.?\\s*(\\d{1,3})\\b");

    // ---- instance ----

    public final AppDatabase database;
    public final AppSettings settings;
    public final Context context;
    /** The logo matcher's id maps (logoMatchCoroutine), kept while the XMLTV ids and names stay the same. */
    public volatile XmlIdMapsCache refreshJob;

    public EpgMatcher(AppDatabase database, AppSettings settings, Context context) {
        this.database = database;
        this.settings = settings;
        this.context = context;
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        activeSettings = settings;
        hwInitLevel = AppUtils2.detectPerformanceClass(context);
        if (engine == null) {
            synchronized (EpgMatcher.class) {
                if (engine == null) {
                    engine = new EpgBinaryCache(appContext);
                }
            }
        }
    }

    public static ConcurrentHashMap<String, Pair<Long, List<EpgEntry>>> getNameCache() {
        return nameCache;
    }

    public static ConcurrentHashMap<String, CompletableDeferred<Unit>> getChannelIndex() {
        return channelIndex;
    }

    public static LinkedHashMap<ArtworkScanKey, Pair<Long, String>> getScanCache() {
        return scanCache;
    }

    public static Object getArtworkLock() {
        return artworkLock;
    }

    public static Map<String, String> getExactMap() {
        return exactMap;
    }

    public static CoroutineScope getIoScope() {
        return ioScope;
    }

    public static long getLastEpgBinSize() {
        return lastEpgBinSize;
    }

    public static void setLastEpgBinSize(long value) {
        lastEpgBinSize = value;
    }

    public static long getLastEpgTimestamp() {
        return lastEpgTimestamp;
    }

    public static void setLastEpgTimestamp(long value) {
        lastEpgTimestamp = value;
    }

    public static void setLoadSignal(CompletableDeferred<Unit> signal) {
        loadSignal = signal;
    }

    public static void setProgramCacheLoading(boolean loading) {
        programCacheLoading = loading;
    }
}
