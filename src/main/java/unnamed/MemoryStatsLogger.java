/*
 * Builds one log line of memory and cache counters and writes it through DebugLog under the
 * DASH_DEBUG_MEMORY tag when that log is enabled. Java heap and native heap figures come from
 * Runtime and Debug, process PSS from the ActivityManager, EPG counts from static caches on
 * EpgRepository3 and EpgNegativeCache, and view-model and channel-store counts from the
 * repository's stats map. Each source is read in its own try block, so a failure in one leaves
 * only that figure at -1 and the line is still written. A static coroutine scope is built when the
 * class loads, from a fresh job and the default dispatcher.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MemoryStatsLogger {
    public static final CoroutineScope2 scope;
    public static kotlinx.coroutines.Job statsListener;
    /**
     * Volatile so that a change made on one thread is seen by other threads without locking.
     */
    public static volatile boolean loggingEnabled;

    static {
        var job = MathUtils.createJob();
        var dispatcher = Dispatchers.defaultScheme;
        scope = MathUtils.createScope(Preconditions.combineContexts(job, dispatcher));
    }

    public static void logMemoryStats(final Context context, final EpgRepository repository) {
        // Used heap is total minus free, divided by 1048576 (2^20) to give whole megabytes with
        // truncation; for example, 200 MB total with 50.5 MB free gives 149.
        final long javaUsedMb = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (long)1048576;
        final long javaMaxMb = Runtime.getRuntime().maxMemory() / (long)1048576;
        final long javaTotalMb = Runtime.getRuntime().totalMemory() / (long)1048576;
        final long nativeMb = Debug.getNativeHeapAllocatedSize() / (long)1048576;
        final long nativeSizeMb = Debug.getNativeHeapSize() / (long)1048576;
        // The instanceof test means a missing or unexpected service leaves activityManager null
        // instead of throwing.
        final Object service = context.getSystemService("activity");
        ActivityManager activityManager;
        if (service instanceof ActivityManager) {
            activityManager = (ActivityManager)service;
        } else {
            activityManager = null;
        }

        // -1 marks a figure that could not be read, keeping it distinct from a real zero in the
        // log.
        long procPssMb = -1;

        try {
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo[] infos = null;
            Debug.MemoryInfo info;
            if (activityManager != null) {
                infos = activityManager.getProcessMemoryInfo(new int[]{pid});
            }

            if (infos != null && infos.length != 0) {
                info = infos[0];
            } else {
                info = null;
            }

            if (info != null) {
                // getTotalPss reports kilobytes, so dividing by 1024 gives megabytes; for example,
                // 307200 becomes 300.
                procPssMb = (long)info.getTotalPss() / 1024L;
            }
        } catch (Throwable e) {
            // keep the fallback value
        }

        int epgChannels = -1;

        try {
            epgChannels = EpgRepository3.nameCache.size();
        } catch (Throwable e) {
            // keep the fallback value
        }

        int epgPrograms = -1;

        try {
            // Adds the size of each entry's list; for example, three channels with 10, 0 and 5
            // programs give 15. A failure partway through leaves epgPrograms at -1, not a partial
            // sum.
            Iterator iterator = EpgRepository3.nameCache.values().iterator();
            int total = 0;

            while (iterator.hasNext()) {
                LanguageOption option = (LanguageOption)iterator.next();
                total = ((List)option.getSecond()).size() + total;
            }

            epgPrograms = total;
        } catch (Throwable e) {
            // keep the fallback value
        }

        int epgNeg = -1;

        try {
            LinkedHashMap channelMap = EpgRepository3.channelMap;
            epgNeg = EpgNegativeCache.entries.size();
        } catch (Throwable e) {
            // keep the fallback value
        }

        // Starts from a shared empty map, so a null repository or a failed getStats makes every
        // lookup below return null, which turns into -1.
        Map stats = EmptyMapHolder.instance;
        if (repository != null) {
            try {
                stats = repository.getStats();
            } catch (Throwable e) {
                // keep the empty map
            }
        }

        // Each key is read as an Integer and a missing key becomes -1; these casts sit outside any
        // try, so a value of another type would throw here.
        Integer value = (Integer) stats.get("groupCache.groups");
        int groupCacheGroups = (value != null ? value : -1);
        value = (Integer) stats.get("groupCache.cap");
        int groupCacheCap = (value != null ? value : -1);
        value = (Integer) stats.get("groupCache.channels");
        int groupCacheChannels = (value != null ? value : -1);
        value = (Integer) stats.get("pagedChannel.groups");
        int pagedGroups = (value != null ? value : -1);
        value = (Integer) stats.get("pagedChannel.channels");
        int pagedChannels = (value != null ? value : -1);
        value = (Integer) stats.get("vodInfoCache.size");
        int vodInfoSize = (value != null ? value : -1);
        value = (Integer) stats.get("_channels.value.size");
        int visibleChannels = (value != null ? value : -1);
        value = (Integer) stats.get("channelStore.size");
        int channelStoreSize = (value != null ? value : -1);
        value = (Integer) stats.get("channelStore.hits");
        int channelStoreHits = (value != null ? value : -1);
        value = (Integer) stats.get("channelStore.inserts");
        int channelStoreInserts = (value != null ? value : -1);
        value = (Integer) stats.get("channelStore.updates");
        int channelStoreUpdates = (value != null ? value : -1);
        // The line is written as label=value pairs grouped by " | " into JVM and native, EPG,
        // view-model and channel-store sections.
        StringBuilder builder = new StringBuilder();
        builder.append("javaUsedMb=");
        builder.append(javaUsedMb);
        builder.append(" javaTotalMb=");
        builder.append(javaTotalMb);
        DebugLogBuilder.appendPair(builder, " javaMaxMb=", javaMaxMb, " nativeMb=");
        builder.append(nativeMb);
        DebugLogBuilder.appendPair(builder, "/", nativeSizeMb, " procPssMb=");
        builder.append(procPssMb);
        builder.append(" | epg.ch=");
        builder.append(epgChannels);
        MessageFormat.appendCounts(epgPrograms, epgNeg, " epg.progs=", " epg.neg=", builder);
        MessageFormat.appendCounts(groupCacheGroups, groupCacheCap, " | vm.groups=", "/", builder);
        MessageFormat.appendCounts(groupCacheChannels, pagedGroups, " vm.groupChans=", " vm.paged=", builder);
        MessageFormat.appendCounts(pagedChannels, vodInfoSize, " vm.pagedChans=", " vm.vod=", builder);
        MessageFormat.appendCounts(visibleChannels, channelStoreSize, " vm.visible=", " | cs.size=", builder);
        MessageFormat.appendCounts(channelStoreHits, channelStoreInserts, " cs.hits=", " cs.ins=", builder);
        builder.append(" cs.upd=").append(channelStoreUpdates);
        DebugLog debugLog = DebugLog.INSTANCE;
        // The string is built even when logging is off; only the write is skipped.
        if (DebugLog.isEnabled()) {
            DebugLog.log('I', "DASH_DEBUG_MEMORY", builder.toString());
        }
    }
}
