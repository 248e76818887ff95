/*
 * Keeps EPG programme data for many channels in one binary file in the app's files directory,
 * memory-maps the file's data region for reads, and layers in-memory caches and a live-update
 * overlay on top of it. Reads look in the overlay first. They then try a 50-entry LRU of parsed
 * channel lists, or a per-channel current-programme cache, and finally the mapping, which they
 * locate through the footer index. A generation counter tags each cached entry, so
 * invalidateAllCaches makes all of them stale at once. applyLiveChunk merges incoming entries into
 * the overlay, and saveAsync is gated on sync state, idleness and a 60-second minimum interval; it
 * writes a new file under a temporary name, renames it over the old one and re-opens it.
 * ensureOpen, or convertFromV1 for a V1 source, must succeed before queries can return disk data;
 * until then only overlay data is visible.
 */
package unnamed

import android.content.Context
import kotlin.Triple
import com.drasatix.player.epg.EpgSyncWorker
import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EpgBinaryCache(private val context: Context) {

    // ══════════════════════════════════════════════════════════════
    // Datenklassen
    // ══════════════════════════════════════════════════════════════

    private data class IndexEntry(val offset: Long, val length: Int)

    /**
     * Parsed programme list for one channel, tagged with the generation value read before the
     * parse. A later read whose current generation differs treats the entry as stale and removes
     * it.
     */
    private data class CachedChannel(
        val generation: Long,
        val programs: List<EpgEntry>
    )

    /**
     * Last current-programme hit for a channel. It is reused only when its generation matches and
     * its programme still spans the queried time.
     */
    private data class CachedCurrent(
        val generation: Long,
        val program: EpgEntry
    )

    // ══════════════════════════════════════════════════════════════
    // State
    // ══════════════════════════════════════════════════════════════

    @Volatile private var indexFile: RandomAccessFile? = null
    /**
     * Read-only mapping of the file from the end of the 28-byte header up to the footer index, so
     * a mapping position equals the file offset minus 28. Null means nothing is open, and disk
     * lookups then return an empty list or null.
     */
    @Volatile private var mappedData: MappedByteBuffer? = null
    /** True once the V2 file is mapped for reads (open() succeeded). */
    val isOpen: Boolean get() = mappedData != null

    /** Hardware-Modus, wird im open()-Log ausgegeben. */
    @Volatile private var hwMode: Int = 1

    /** Kanal → IndexEntry (Footer-Index der V2-Datei). */
    @Volatile private var index: Map<String, IndexEntry> = emptyMap()

    /** Generation-Counter für LRU-Invalidierung. */
    private val generation = AtomicLong(0L)

    /** Live-Overlap-Buffer: applyLiveChunk() schreibt hier, getProgramsInRange liest hier zuerst. */
    private val liveOverlay = ConcurrentHashMap<String, List<EpgEntry>>()
    /**
     * Header timestamp of the file last opened successfully, set by open(). convertFromV1 and
     * saveSnapshot write the current time into that header field.
     */
    @Volatile var lastSaveTimestamp: Long = 0L
    /** Single-flight: merkt ob gerade ein open()-Call läuft (deferred). */
    @Volatile private var loadJob: Job? = null
    /**
     * Waiters keyed by lowercased channel id. getProgramsInRange completes and removes an entry
     * after reading that channel from the mapping, and invalidateAllCaches completes every entry
     * and clears the map.
     */
    private val pendingLoads =
        ConcurrentHashMap<String, kotlinx.coroutines.CompletableDeferred<Unit>>()
    /**
     * Held by ensureOpen while open() runs, so only one coroutine maps the file at a time.
     */
    private val loadMutex = kotlinx.coroutines.sync.Mutex()

    /** LRU für geladene Kanaldaten. */
    private class LruCache(private val context: EpgBinaryCache) :
        LinkedHashMap<String, CachedChannel>(64, 0.75f, /* accessOrder = */ true) {
        // LinkedHashMap calls this after each put; returning true drops the least recently
        // accessed entry, so the map never holds more than 50 channels. Because access order is
        // on, even get reorders entries, which is why every lru read is also done under lock.
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CachedChannel>?): Boolean {
            return size > 50
        }
    }
    /**
     * Used by getProgramsInRange, findCurrentProgram, invalidateAllCaches, applyLiveChunk,
     * findMatchingTitle and saveAsync, each time inside synchronized(lock).
     */
    private val lru = LruCache(this)

    /** Synchronisation für LRU-Zugriff. */
    private val lock = Any()

    /** Serialisiert Saves. */
    internal val ioMutex = Mutex()

    /**
     * Wall-clock time of the last save that passed every gate in saveAsync. The value 0 means no
     * save yet in this instance, and that case skips the minimum-interval check.
     */
    @Volatile private var lastSaveMillis: Long = 0L
    private val liveUpdateIntervalMs = 400L  // Throttle für Live-Updates (zwischen Micro-Batches)
    private val minSaveIntervalMs = 60_000L  // Mindestabstand zwischen zwei Saves (60s) → 1 Save pro Minute
    /**
     * The scheduled retry coroutine resets this before it calls saveAsync again, so that call can
     * schedule a new retry if it is still gated.
     */
    @Volatile private var saveScheduled = false // verhindert parallele Debounce-Coroutines
    // savePending: ein Save wurde verschoben und steht noch aus.
    @Volatile private var savePending = false
    /**
     * Counts non-empty chunks. It drives the log at chunk 1 and at every 50th chunk, and the save
     * request at every 250th.
     */
    @Volatile private var liveChunkCount = 0L
    @Volatile private var lastLiveUpdate: Long = 0L

    // Dispatcher mit zwei Threads für File-I/O.
    private val dispatcher: CoroutineDispatcher =
        java.util.concurrent.Executors.newFixedThreadPool(
            2,
            NamedThreadFactory(2)
        ).asCoroutineDispatcher()

    /**
     * Background scope on the IO dispatcher. Debounced save retries and the save itself run here.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Lädt die V2-Binärdatei ins Memory (mmap), falls sie noch nicht offen ist.
     * Parallele Aufrufe warten auf den laufenden Ladevorgang.
     */
    suspend fun ensureOpen(): Boolean {
        // Fast path: once a mapping is published, no locking or waiting is needed.
        if (mappedData != null) return true
        // If another caller is already loading, wait for its deferred and then report whether that
        // load produced a mapping.
        val existingJob = loadJob
        if (existingJob != null) { existingJob.join(); return mappedData != null }
        return loadMutex.withLock {
            // Re-check under the mutex, so a caller that queued behind a finished, successful load
            // returns without opening the file again.
            if (mappedData != null) return true
            val newJob = kotlinx.coroutines.CompletableDeferred<Unit>()
            // The deferred is published before open() so that callers arriving during the load
            // take the join path instead of queuing on the mutex.
            loadJob = newJob
            try {
                val opened = open()
                // Completed whether open() returned true or false. Joined callers wake up and read
                // mappedData themselves.
                newJob.complete(Unit)
                opened
            } finally {
                // Cleared in finally so that a later call after a failed open can try again.
                loadJob = null
            }
        }
    }

    /**
     * Vollständige Cache-Invalidierung:
     *   - bumpt generation: gecachte LRU-Einträge werden als stale erkannt
     *   - clear: LRU, Live-Overlay, Channel-Hit-Cache
     *   - Pending-Load-Bookkeeping sofort abschließen
     */
    fun invalidateAllCaches() {
        // The generation is bumped before the clears. Any LRU or hit-cache entry written
        // concurrently with the old value is therefore rejected on its next read, even if it lands
        // after the clear.
        val newGen = generation.incrementAndGet()
        synchronized(lock) { lru.clear() }
        // Overlay data is dropped outright. Programmes that were only in the overlay and not yet
        // saved are no longer visible.
        liveOverlay.clear()
        channelHitCache.clear()
        // Every outstanding waiter is completed before the map is cleared, so none stays
        // suspended.
        pendingLoads.forEach { (_, deferred) ->
            try { deferred.complete(Unit) } catch (_: Throwable) {}
        }
        pendingLoads.clear()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                "[V2] invalidateAllCaches: generation→$newGen")
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Query
    // ══════════════════════════════════════════════════════════════

    /**
     * Liefert die Programme eines Kanals, die das Zeitfenster [startMs, endMs) berühren.
     * Synchron auf dem aufrufenden Thread.
     */
    fun getProgramsInRange(startMs: Long, endMs: Long, channelId: String): List<EpgEntry> {
        // Every cache and the index use lowercased keys, so lookups ignore the case of the id.
        val normalized = channelId.lowercase()

        // 1. Live-Overlap-Buffer wins
        val programs = liveOverlay[normalized] ?: run {
            // Read before the LRU lookup and reused to tag a fresh parse. A parse that races with
            // invalidateAllCaches is tagged with the old value and rejected on a later read.
            val currentGen = generation.get()
            // 2. LRU-Cache-Hit
            val hit = synchronized(lock) {
                val entry = lru[normalized]
                // A stale entry is removed at once, and the lookup falls through to reparse from
                // the mapping.
                if (entry != null && entry.generation == currentGen) entry.programs
                else {
                    if (entry != null) lru.remove(normalized)
                    null
                }
            }
            if (hit != null) {
                hit
            } else {
                // 3. mmap aus Index lesen
                val indexEntry = index[normalized]
                val data = mappedData
                // No index entry, or no mapping: the channel has no disk data, so the result is
                // empty.
                if (indexEntry == null || data == null) {
                    emptyList()
                } else {
                        // Full parse of the channel block. It returns an empty list for an
                        // out-of-bounds or malformed block.
                        val loaded = parseChannelFromMmap(data, indexEntry)
                        // Empty results are not cached, so a channel with no readable block is
                        // parsed again on every call.
                        if (loaded.isNotEmpty()) {
                            synchronized(lock) {
                                lru.put(normalized, CachedChannel(generation = currentGen, programs = loaded))
                            }
                        }
                        // Releases any waiter registered for this channel once its data has been
                        // read.
                        pendingLoads[normalized]?.let {
                            try { it.complete(Unit) } catch (_: Throwable) {}
                            pendingLoads.remove(normalized)
                        }
                        loaded
                }
            }
        }

        if (programs.isEmpty()) return emptyList()
        // Programme sind nach Start sortiert → Abbruch beim ersten Start ≥ endMs
        val result = ArrayList<EpgEntry>()
        // The window is half-open. Example: programmes 0–60, 60–120 and 120–180 with window [90,
        // 120). The first is skipped because its end 60 ≤ 90. The second is kept, since its start
        // 60 < 120 and its end 120 > 90. The loop stops at the third, since its start 120 ≥ 120.
        // An entry ending exactly at startMs is excluded.
        for (entry in programs) {
            if (entry.start >= endMs) break
            if (entry.end > startMs) result.add(entry)
        }
        return result
    }

    /**
     * Findet das aktuelle Programm pro Kanal für die Channel-Liste und gibt gematchte [ChannelItem]s zurück.
     *
     * Lookup-Keys: Eintrag aus [fallbackNormalized], customEpgId, epgId, tvgEpgId (jeweils lowercase,
     * die IDs zusätzlich als normalizeName-Variante). Der erste Key mit aktuellem Programm gewinnt.
     */
    fun matchChannels(
        channels: List<Channel>,
        timeMs: Long,
        fallbackNormalized: Map<String, String>
    ): List<ChannelItem> {
        // An empty channel list returns at once, without logging.
        if (channels.isEmpty()) return emptyList()
        val start = System.currentTimeMillis()
        var directHits = 0
        val fallbackHits = 0
        // map keeps the input order and size, so every channel yields exactly one ChannelItem,
        // with a null programme when no key matched. Time shift example: epgTimeShift 1.5 gives
        // timeMs + 5_400_000, and −2 gives timeMs − 7_200_000. A NaN shift, or none, leaves timeMs
        // unchanged.
        return channels.map { channel ->
            // timeShift pro Kanal anwenden (epgTimeShift liegt in Stunden vor)
            val effectiveTime = channel.epgTimeShift?.let { shift ->
                if (StringUtils.isNaNValue(shift)) timeMs
                else timeMs + (shift * 3_600_000L).toLong()
            } ?: timeMs

            // Sammle alle möglichen Lookup-Keys für diesen Kanal — Reihenfolge nach
            // Match-Priorität, jeweils lowercase plus normalizeName-Variante.
            val idCandidates = linkedSetOf<String>()
            // Priority order is the id mapped from the channel name, then customEpgId, epgId and
            // tvgEpgId. The linked set drops a repeated key but keeps its first position. The
            // name-mapped id gets no normalizeName variant.
            fallbackNormalized[channel.name]?.let { if (!StringUtils2.isBlank(it)) idCandidates += it.lowercase() }
            channel.customEpgId?.let {
                if (!StringUtils2.isBlank(it)) {
                    idCandidates += it.lowercase()
                    // The normalizeName variant follows the raw id, so "News 24" adds "news 24"
                    // and then "news24". An id that stripping does not change adds nothing more.
                    val normalizedId = normalizeName(it); if (normalizedId != null) idCandidates += normalizedId
                }
            }
            channel.epgId?.let {
                if (!StringUtils2.isBlank(it)) {
                    idCandidates += it.lowercase()
                    val normalizedId = normalizeName(it); if (normalizedId != null) idCandidates += normalizedId
                }
            }
            channel.tvgEpgId?.let {
                if (!StringUtils2.isBlank(it)) {
                    idCandidates += it.lowercase()
                    val normalizedId = normalizeName(it); if (normalizedId != null) idCandidates += normalizedId
                }
            }

            var epgEntry: EpgEntry? = null
            // The first key with a programme running at effectiveTime wins, even if a later key
            // also has one.
            for (candidate in idCandidates) {
                // hasChannel is a cheap presence check that skips keys found in neither the
                // overlay nor the index.
                if (!hasChannel(candidate)) continue
                val found = findCurrentProgram(candidate, effectiveTime)
                if (found != null) {
                    // Counts channels that matched through any candidate key.
                    directHits++
                    epgEntry = found
                    break
                }
            }

            ChannelItem(channel, epgEntry)
        }.also {
            val tookMs = System.currentTimeMillis() - start
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG_V2",
                    "[V2] matchChannels: ${channels.size} Kanäle, $directHits direct-hit, $fallbackHits fallback-hit in ${tookMs}ms"
                )
            }
        }
    }

    /** @return true wenn Kanal in Index ODER Live-Overlay existiert. */
    fun hasChannel(channelId: String): Boolean {
        val norm = channelId.lowercase()
        // This checks only key presence. A channel in the index may still have no programme at a
        // given time, so true does not mean findCurrentProgram finds one.
        return liveOverlay.containsKey(norm) || index.containsKey(norm)
    }

    /** Normalisiert einen EPG-Channel-ID-String: lowercase + Nicht-Alphanum entfernen.
     *  null, wenn das Ergebnis leer oder gleich der lowercase-Variante ist. */
    fun normalizeName(channelId: String): String? {
        // After lowercasing, only ASCII letters a–z and digits survive, so accented letters and
        // other non-ASCII characters are removed as well.
        val normalized = channelId.lowercase().replace(normalizePattern, "")
        // Returns null when nothing is left (for example "---") or when nothing was removed (for
        // example "news24"). Callers therefore only add a variant that differs from the plain
        // lowercase id.
        return normalized.takeIf {
            it.isNotEmpty() && it != channelId.lowercase()
        }
    }

    // Vorkompiliertes Pattern für normalizeName.
    private val normalizePattern = Regex("[^a-z0-9]")

    // ══════════════════════════════════════════════════════════════
    // Live-Ingest
    // ══════════════════════════════════════════════════════════════

    /**
     * Nimmt einen Micro-Batch von EPG-Einträgen entgegen.
     * Sofortige Sichtbarkeit über das Live-Overlay; alle 250 Chunks wird ein Save angestoßen.
     */
    fun applyLiveChunk(chunk: List<EpgEntry>) {
        if (chunk.isEmpty()) return

        // Grouping by lowercased channelEpgId gives one merge per channel for each chunk.
        val grouped = chunk.groupBy { it.channelEpgId.lowercase() }
        if (grouped.isEmpty()) return

        // The counter is bumped before the checks, so the first chunk logs as #1.
        liveChunkCount++
        if (liveChunkCount == 1L || liveChunkCount % 50L == 0L) {
            if (SupportLogger.isActive()) {
                val overlaySize = liveOverlay.size
                val idxSize = index.size
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG_V2",
                    StringBuilder().append("[V2] applyLiveChunk #").append(liveChunkCount).append(": ").append(chunk.size).append(" entries, ").append(grouped.size).append(" channels (overlay-size=").append(overlaySize).append(", idx-size=").append(idxSize).append(")").toString()
                )
            }
        }
        // Every 250th chunk requests a save. The gates in saveAsync still decide whether and when
        // it runs; the force flag appears only in its log line.
        if (liveChunkCount % 250L == 0L) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG_V2",
                    "[V2] applyLiveChunk #$liveChunkCount → Eager-Save trigger"
                )
            }
            saveAsync(force = true)
        }

        var anyUpdate = false
        // The mapping is read once, so the whole chunk merges against the same file even if a save
        // re-opens it meanwhile.
        val currentData = mappedData
        for ((channelId, newPrograms) in grouped) {
            // Entries with an empty channel id are dropped.
            if (channelId.isEmpty()) continue
            // Bestehende Sendungen holen (Overlay → mmap)
            val existing = liveOverlay[channelId] ?: run {
                if (currentData != null) {
                        val indexEntry = index[channelId]
                        if (indexEntry != null) parseChannelFromMmap(currentData, indexEntry) else emptyList()
                } else emptyList()
            }
            // Zusammenführen und Überlappungen entfernen
            val deduped = EpgCacheStore.dedupeOverlapping(existing + newPrograms)
            // The overlay holds the channel's complete list, disk programmes plus new ones,
            // because readers use the overlay instead of the mapping whenever a key is present.
            // Storing only the chunk would hide the disk programmes.
            liveOverlay[channelId] = deduped
            // The parsed list and the current-programme hit for this channel are dropped so
            // neither serves data older than the overlay.
            synchronized(lock) { lru.remove(channelId) }
            channelHitCache.remove(channelId)
            anyUpdate = true
        }

        if (anyUpdate) {
            val now = System.currentTimeMillis()
            if (now - lastLiveUpdate >= liveUpdateIntervalMs) {
                lastLiveUpdate = now
            }
        }
    }

    /**
     * Sucht im Live-Overlay und im LRU-Cache nach Programmen mit ähnlichem Titel zur
     * angegebenen Zeit auf anderen Kanälen und gibt die Icon-URL des besten Treffers zurück.
     */
    fun findMatchingTitle(
        now: Long,
        normTitle: String?,
        excludePlaylistId: Long?,
        originalChannelId: String?
    ): String? {
        // A null or blank title gives null straight away.
        if (normTitle == null || StringUtils2.isBlank(normTitle)) return null
        // Titles are compared after lowercasing and stripping everything except a–z and 0–9. A
        // cleaned title shorter than 4 characters is never matched, on either side.
        val cleanTitle = normTitle.lowercase().replace(normalizePattern, "")
        if (cleanTitle.length < 4) return null

        var bestIcon: EpgEntry? = null
        var bestScore = 0.0
        val originalId = originalChannelId?.lowercase()

        // Scores each entry in a list and keeps the highest. An exact cleaned title scores 0.9 and
        // a similar one (isSimilar in either direction) scores 0.7. The list for originalChannelId
        // adds 0.05, and a start time close to now adds up to 0.05. Example: exact title, original
        // channel, start 60_000 ms from now gives 0.9 + 0.05 + (1 − 0.2) × 0.05 = 0.99.
        fun checkList(srcId: String, list: List<EpgEntry>, isOriginal: Boolean) {
            for (e in list) {
                if (excludePlaylistId != null && e.sourcePlaylistId == excludePlaylistId) continue
                // Entries without a non-empty icon are skipped, so the winning entry always has an
                // icon to return.
                val icon = e.iconUrl?.takeIf { it.isNotEmpty() } ?: continue
                val delta = kotlin.math.abs(e.start - now)
                if (delta > 300_000L) continue  // max 5 min zeitliche Distanz
                val norm = e.title.lowercase().replace(normalizePattern, "")
                if (norm.length < 4) continue

                if (norm == cleanTitle || StringUtils2.isSimilar(norm, cleanTitle, false) || StringUtils2.isSimilar(cleanTitle, norm, false)) {
                    var score = if (norm == cleanTitle) 0.9 else 0.7
                    if (isOriginal) score += 0.05
                    // Zeit-Boni
                    val timeScore = (1.0 - (delta.toDouble() / 300_000.0)) * 0.05
                    score += timeScore

                    // Strictly greater: on a tie the entry found first keeps its place, and
                    // overlay lists are scanned before LRU lists.
                    if (score > bestScore) {
                        bestScore = score
                        bestIcon = e
                    }
                }
            }
        }

        // 1. Live Overlay
        for ((srcId, list) in liveOverlay) checkList(srcId, list, srcId == originalId)

        // 2. LRU Snapshot
        val lruCopies = synchronized(lock) { lru.toMap() }
        // The LRU is copied under the lock and scanned outside it.
        for ((srcId, cached) in lruCopies) {
            // A channel that is also in the overlay is skipped here, because its overlay list was
            // already scanned.
            if (!liveOverlay.containsKey(srcId)) {
                checkList(srcId, cached.programs, srcId == originalId)
            }
        }

        return bestIcon?.iconUrl
    }

    // ══════════════════════════════════════════════════════════════
    // Migration
    // ══════════════════════════════════════════════════════════════

    /**
     * Konvertiert die V1-Binärdatei per Stream-Copy ins V2-Format (Kanal-Blöcke unverändert,
     * danach Footer-Index). Danach wird die neue Datei geöffnet.
     */
    fun convertFromV1(v1File: File, expectedMagic: Int, expectedVersion: Int): Boolean {
        // A missing or tiny source returns false. An up-to-date V2 file returns true without
        // copying anything.
        if (!v1File.exists()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] convertFromV1: V1-Bin existiert nicht — skip")
            }
            return false
        }
        val length = v1File.length()
        // 20 bytes is the V1 header read below: magic (4), version (4), an 8-byte value that is
        // skipped, and channel count (4).
        if (length < 20L) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] convertFromV1: V1-Bin zu klein ($length Bytes) — skip")
            }
            return false
        }
        val dataFile = File(context.filesDir, FILE_NAME)
        // Skipped when a V2 file already exists, is larger than 92 bytes and is at least as new as
        // the V1 file. It returns true even though this path does not open the mapping.
        if (dataFile.exists() && dataFile.length() > 92L && dataFile.lastModified() >= v1File.lastModified()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] convertFromV1: V2 bereits aktuell (${dataFile.length() / 1024} KB, mtime ≥ V1) — skip")
            }
            return true
        }
        val t0 = System.currentTimeMillis()
        // Output goes to the temporary name and replaces the data file only by rename at the end,
        // so a failure partway leaves any existing V2 file as it was.
        val tmpFile = File(context.filesDir, FILE_NAME_TMP)
        try { if (tmpFile.exists()) tmpFile.delete() } catch (_: Throwable) {}
        val counter = CountingFileOutputStream(tmpFile, 0)
        try {
            val out = DataOutputStream(counter)
            out.writeInt(MAGIC)
            out.writeInt(VERSION)
            out.writeLong(System.currentTimeMillis())
            // Channel count and index offset are known only after the copy, so both start as zero
            // and are patched at byte 16 later.
            out.writeInt(0)   // Platzhalter: CHANNEL_COUNT (Patch am Ende)
            out.writeLong(0L) // Platzhalter: INDEX_OFFSET (Patch am Ende)
            // Holds (lowercased key, offset, block length) for each copied channel, for the
            // footer.
            val indexEntries = ArrayList<Triple<String?, Long, Int>>(1024)
            // A shared buffer. Its 32 KiB size also bounds the chunk size when long strings are
            // copied.
            val buffer = ByteArray(32768)
            var channelsWritten = 0
            var programsTotal = 0L
            DataInputStream(BufferedInputStream(FileInputStream(v1File), 65536)).use { input ->
                val magic = input.readInt()
                if (magic != expectedMagic) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] convertFromV1: ungültiger V1-MAGIC (0x${magic.toString(16)}) — abort")
                    }
                    out.close()
                    try { tmpFile.delete() } catch (_: Throwable) {}
                    return false
                }
                val version = input.readInt()
                if (version != expectedVersion) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] convertFromV1: V1-Version $version != erwartet $expectedVersion — abort")
                    }
                    out.close()
                    try { tmpFile.delete() } catch (_: Throwable) {}
                    return false
                }
                // This V1 header value is not carried over; the V2 header already has the current
                // time.
                input.readLong()
                val channelCount = input.readInt()
                // The same channel-count bounds that open() applies to V2 headers.
                if (channelCount < 0 || channelCount > 1_000_000) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] convertFromV1: unrealistische V1-CHANNEL_COUNT=$channelCount — abort")
                    }
                    out.close()
                    try { tmpFile.delete() } catch (_: Throwable) {}
                    return false
                }
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                        "[V2] convertFromV1 start: $channelCount Kanäle aus ${length / 1024} KB V1-Bin")
                }
                for (channelIdx in 0 until channelCount) {
                    // The byte count before a block is stored as its offset. Readers subtract the
                    // 28-byte header to find the block in the mapping.
                    val offset = counter.bytesWritten
                    val keyLen = input.readInt()
                    out.writeInt(keyLen)
                    // A key length of zero or less copies no key bytes, and the channel is indexed
                    // under the empty string.
                    val key = if (keyLen <= 0) {
                        ""
                    } else {
                        // A key longer than the shared buffer gets its own array.
                        val keyBytes = if (keyLen <= 32768) buffer else ByteArray(keyLen)
                        input.readFully(keyBytes, 0, keyLen)
                        out.write(keyBytes, 0, keyLen)
                        String(keyBytes, 0, keyLen, Charsets.UTF_8)
                    }
                    val progCount = input.readInt()
                    out.writeInt(progCount)
                    // Same upper limit as parseChannelPrograms. Any out-of-range count aborts the
                    // whole conversion and deletes the temp file.
                    if (progCount < 0 || progCount > 100_000) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                                "[V2] convertFromV1: unrealistic progCount=$progCount für xmlId='$key' bei Kanal #$channelIdx — abort")
                        }
                        out.close()
                        try { tmpFile.delete() } catch (_: Throwable) {}
                        return false
                    }
                    // Each programme record is copied as start, end and sourcePlaylistId (24
                    // bytes), four length-prefixed strings, year (4), six length-prefixed strings
                    // and flagsBits (4). This is the order parseChannelPrograms reads.
                    repeat(progCount) {
                        // start, end, sourcePlaylistId
                        input.readFully(buffer, 0, 24)
                        out.write(buffer, 0, 24)
                        for (fieldIdx in 0 until 4) {
                            var strLen = input.readInt()
                            out.writeInt(strLen)
                            // A negative length (null string) or zero copies no bytes. Longer
                            // strings are copied in chunks of at most 32 KiB.
                            while (strLen > 0) {
                                val chunk = minOf(strLen, 32768)
                                input.readFully(buffer, 0, chunk)
                                out.write(buffer, 0, chunk)
                                strLen -= chunk
                            }
                        }
                        // year
                        input.readFully(buffer, 0, 4)
                        out.write(buffer, 0, 4)
                        for (fieldIdx in 0 until 6) {
                            var strLen = input.readInt()
                            out.writeInt(strLen)
                            while (strLen > 0) {
                                val chunk = minOf(strLen, 32768)
                                input.readFully(buffer, 0, chunk)
                                out.write(buffer, 0, chunk)
                                strLen -= chunk
                            }
                        }
                        // flagsBits
                        input.readFully(buffer, 0, 4)
                        out.write(buffer, 0, 4)
                    }
                    // The block length covers everything written for this channel: key length,
                    // key, program count and records.
                    val blockLength = (counter.bytesWritten - offset).toInt()
                    indexEntries.add(Triple(key.lowercase(), offset, blockLength))
                    channelsWritten++
                    programsTotal += progCount.toLong()
                    if (channelsWritten % 200 == 0) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                                "[V2] convertFromV1 progress: $channelsWritten/$channelCount Kanäle, ${counter.bytesWritten / 1024} KB geschrieben")
                        }
                    }
                }
            }

            // Footer (Index) + Magic-End
            val indexOffset = counter.bytesWritten
            // Footer layout: entry count, then for each entry a length-prefixed UTF-8 key (−1 for
            // null), the 8-byte offset and the 4-byte length, with END_MAGIC last. parseIndex
            // reads exactly this layout.
            out.writeInt(indexEntries.size)
            for (entry in indexEntries) {
                val key = entry.first
                if (key == null) out.writeInt(-1)
                else {
                    val keyBytes = key.toByteArray(Charsets.UTF_8)
                    out.writeInt(keyBytes.size)
                    out.write(keyBytes)
                }
                out.writeLong(entry.second); out.writeInt(entry.third)
            }
            out.writeInt(END_MAGIC)
            out.flush()
            out.close()

            // Header-Patch (Channel-Count + Index-Offset)
            try {
                // The patch is applied after the stream is closed. It writes channel count and
                // index offset at byte 16, after magic, version and timestamp.
                RandomAccessFile(tmpFile, "rw").use { raf ->
                    raf.seek(HEADER_SIZE_PLACEHOLDER_OFFSET)
                    raf.writeInt(channelsWritten)
                    raf.writeLong(indexOffset)
                }
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                        "[V2] convertFromV1: Header-Patch fehlgeschlagen: ${t.message}")
                }
                try { tmpFile.delete() } catch (_: Throwable) {}
                return false
            }

            if (!tmpFile.renameTo(dataFile)) {
                // One retry after 50 ms. If the rename fails again, the old data file stays in
                // place.
                Thread.sleep(50L)
                if (!tmpFile.renameTo(dataFile)) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] convertFromV1: renameTo fehlgeschlagen — alte .v2.bin bleibt")
                    }
                    try { tmpFile.delete() } catch (_: Throwable) {}
                    return false
                }
            }
            val took = System.currentTimeMillis() - t0
            val fileSizeKB = dataFile.length() / 1024
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] 🚀 convertFromV1: $channelsWritten Kanäle, $programsTotal Programme, $fileSizeKB KB in ${took}ms (Stream-Copy, kein RAM-Double)")
            }
            // mmap + Index auf neue Datei umstellen
            try { indexFile?.close() } catch (_: Throwable) {}
            try {
                // State is cleared before open() so that readers see no mapping rather than one of
                // the replaced file. open() sets it again on success, and this method returns true
                // either way.
                indexFile = null; mappedData = null; index = emptyMap()
                open()
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] convertFromV1: re-open Fehler: ${t.message}")
                }
            }
            return true
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] convertFromV1 Fehler: ${t.message}")
            }
            try { counter.close() } catch (_: Throwable) {}
            try { tmpFile.delete() } catch (_: Throwable) {}
            return false
        }
    }

    // Per-Kanal-Cache für findCurrentProgram (aktuelles Programm je Kanal).
    // Wird in invalidateAllCaches() geleert und in applyLiveChunk() pro Kanal verworfen.
    private val channelHitCache = ConcurrentHashMap<String, CachedCurrent>()

    /** Findet das aktuelle Programm für einen Kanal unter einer beliebigen Key-Variante. */
    fun findCurrentProgram(key: String, nowMs: Long): EpgEntry? {
        // Channel-Hit-Cache zuerst
        val normalized = key.lowercase()
        // Read once and stamped on every hit cached below, so a concurrent invalidateAllCaches
        // makes these entries stale.
        val expectedGen = generation.get()
        channelHitCache[normalized]?.let {
            // A cached hit is reused only while its programme still covers nowMs. Once it ends,
            // the lookup falls through and the cache is refreshed.
            if (it.generation == expectedGen &&
                it.program.start <= nowMs && it.program.end > nowMs) return it.program
        }
        // Live-Overlay
        liveOverlay[normalized]?.let {
            // When the overlay has the key, the answer comes from it alone. A miss returns null
            // without consulting the LRU or the mapping.
            return findProgramAt(nowMs, it)?.also {
                channelHitCache[normalized] = CachedCurrent(expectedGen, it)
            }
        }
        // LRU-Cache
        val hit = synchronized(lock) {
            val cached = lru[normalized]
            // Stale LRU entries are removed and the lookup falls through to the mapping.
            if (cached != null && cached.generation != expectedGen) {
                lru.remove(normalized); null
            } else cached
        }
        if (hit != null) {
            // An LRU hit answers by binary search over the cached list.
            return findProgramAt(nowMs, hit.programs)?.also {
                channelHitCache[normalized] = CachedCurrent(expectedGen, it)
            }
        }
        // mmap-Scan: nur EIN Programm lesen statt alle
        val indexEntry = index[normalized] ?: return null
        val dataBuffer = mappedData ?: return null
        // Converts the index's file offset to a position in the mapping. A block reaching outside
        // the mapping yields null.
        val offset = indexEntry.offset - POST_HEADER_SIZE
        val end = offset + indexEntry.length
        if (offset < 0 || end > dataBuffer.capacity()) return null
        // Unlike getProgramsInRange, this path does not fill the LRU; only the single programme
        // found goes into the hit cache.
        return findCurrentProgramInMmap(dataBuffer, offset, end, nowMs, normalized)?.also {
            channelHitCache[normalized] = CachedCurrent(expectedGen, it)
        }
    }

    // ══════════════════════════════════════════════════════════════
    // Internals
    // ══════════════════════════════════════════════════════════════

    private fun open(): Boolean {
        val file = File(context.filesDir, FILE_NAME)
        // A file shorter than the 28-byte header cannot be valid.
        if (!file.exists() || file.length() < HEADER_SIZE) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG_V2",
                    "[V2] open: Datei existiert nicht oder zu klein (${if (file.exists()) file.length() else 0} Bytes)"
                )
            }
            return false
        }
        val t0 = System.currentTimeMillis()
        var openedFile: RandomAccessFile? = null
        try {
            val bf = java.io.RandomAccessFile(file, "r")
            // Kept in openedFile so the catch block can close it if anything below throws.
            openedFile = bf
            val channel = bf.channel
            // Header lesen (28 Byte)
            val headerBuf = ByteBuffer.allocate(HEADER_SIZE)
            channel.position(0)
            var totalRead = 0
            // Reads until the header is full or the file ends. The length check above guarantees
            // that 28 bytes exist.
            while (totalRead < HEADER_SIZE) {
                val n = channel.read(headerBuf)
                if (n < 0) break
                totalRead += n
            }
            // Switches the buffer from filling to reading before the fields are decoded in header
            // order.
            headerBuf.flip()
            val magic = headerBuf.int
            if (magic != MAGIC) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                        "[V2] open: ungültiger MAGIC (0x${magic.toString(16)})")
                }
                bf.close(); return false
            }
            val version = headerBuf.int
            if (version != VERSION) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                        "[V2] open: Version $version nicht unterstützt")
                }
                bf.close(); return false
            }
            val timestamp = headerBuf.long
            val channelCount = headerBuf.int
            val indexOffset = headerBuf.long
            // The index must start after byte 0 and inside the file. Data blocks occupy [28,
            // indexOffset).
            if (indexOffset <= 0L || indexOffset >= file.length()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W', "DASH_DEBUG_EPG_V2",
                        "[V2] open: ungültiger INDEX_OFFSET=$indexOffset (file=${file.length()})"
                    )
                }
                bf.close(); return false
            }
            if (channelCount < 0 || channelCount > 1_000_000) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                        "[V2] open: unrealistic CHANNEL_COUNT=$channelCount")
                }
                bf.close(); return false
            }

            // Footer (Index) lesen
            val restSize = file.length() - indexOffset
            // The whole tail of the file, from indexOffset to the end, is read into a heap buffer
            // for parseIndex.
            val indexData = ByteBuffer.allocate(restSize.toInt())
            channel.position(indexOffset)
            var indexBytesRead = 0
            while (indexBytesRead < restSize) {
                val n = channel.read(indexData)
                if (n < 0) break
                indexBytesRead += n
            }
            indexData.flip()

            // A footer that fails to parse rejects the whole file, and nothing is published.
            val parsedIndex = parseIndex(indexData, channelCount)
                ?: run {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] open: Footer-Parse fehlgeschlagen")
                    }
                    bf.close(); return false
                }

            // Datenbereich [28, indexOffset) mappen
            val dataMapping = channel.map(FileChannel.MapMode.READ_ONLY, POST_HEADER_SIZE.toLong(), indexOffset - POST_HEADER_SIZE.toLong())

            // State übernehmen; die Datei bleibt bis zum nächsten Save/Re-Open offen.
            lastSaveTimestamp = timestamp
            // index is published before mappedData. Both are volatile, so a thread that sees the
            // new mapping also sees the new index.
            index = parsedIndex
            mappedData = dataMapping
            // The handle stays open until the next save or conversion closes it.
            indexFile = bf

            val took = System.currentTimeMillis() - t0
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_EPG_V2",
                    "[V2] 🚀 open: $channelCount Kanäle, idx=${parsedIndex.size}, file=${file.length() / 1024} KB in ${took}ms (HW=$hwMode)"
                )
            }
            return true
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] open Fehler: ${t.message}")
            }
            // On any error both handles are closed and all state cleared, so isOpen reports false.
            try { openedFile?.close() } catch (_: Throwable) {}
            try { indexFile?.close() } catch (_: Throwable) {}
            indexFile = null; mappedData = null; index = emptyMap()
            return false
        }
    }

    /** Asynchron auf internem Scope. */
    fun saveAsync(force: Boolean = false) {
        if (SupportLogger.isActive()) {
            val overlaySize = liveOverlay.size
            val idxSize = index.size
            val lruSize = synchronized(lock) { lru.size }
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG_V2",
                "[V2] saveAsync trigger (force=$force, overlay=$overlaySize, idx=$idxSize, lru=$lruSize)"
            )
        }
        // Gate 1: kein Save, solange EpgSyncWorker läuft.
        if (EpgSyncWorker.isSyncRunning()) {
            // While a sync runs, the request is dropped without setting savePending, so nothing in
            // this method retries it later.
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] saveAsync: ⏭️ EpgSyncWorker aktiv → Save übersprungen (wird nach Sync-Ende nachgezogen)")
            }
            return
        }
        // Gate 2: Stream nicht idle → Save verschieben.
        if (!IdleLockManager.isIdle()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] saveAsync: ⏭️ Stream nicht idle (Drawer offen / User aktiv) → Save verschoben")
            }
            // Marks a save as owed and schedules one retry in 1.5 s. saveScheduled keeps at most
            // one retry pending, and the retry passes through every gate again.
            savePending = true
            if (!saveScheduled) {
                saveScheduled = true
                scope.launch {
                    delay(1_500)
                    saveScheduled = false
                    if (savePending) saveAsync(force = true)
                }
            }
            return
        }
        val now = System.currentTimeMillis()

        val elapsed = now - lastSaveMillis
        // Mindestabstand zwischen zwei Saves
        if (lastSaveMillis > 0 && elapsed < minSaveIntervalMs) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2",
                    "[V2] saveAsync: ⏭️ Min-Intervall (${elapsed}ms < ${minSaveIntervalMs}ms) → Save verschoben")
            }
            // Example: a last save 20_000 ms ago gives delayMs = 60_000 − 20_000 + 100 = 40_100,
            // just past the end of the interval.
            savePending = true
            // Debounce: plane späteren Save (nur wenn noch keiner geplant ist).
            val delayMs = minSaveIntervalMs - elapsed + 100
            // If a retry is already scheduled, only savePending is set; that retry will pick it
            // up.
            if (!saveScheduled) {
                saveScheduled = true
                scope.launch {
                    delay(delayMs)
                    saveScheduled = false
                    if (savePending) saveAsync(force = true)
                }
            }
            return
        }

        // The time is set and the pending flag cleared before the launch. Calls arriving while the
        // write runs therefore hit the interval gate instead of starting a second save.
        lastSaveMillis = now
        savePending = false
        scope.launch {
            // saveSnapshot runs under ioMutex, so two snapshots never write the temp file at once.
            ioMutex.withLock { saveSnapshot() }
        }
    }

    /** Schreibt den aktuellen In-Memory-Snapshot auf Disk.
     *
     *  Kanäle ohne Live-Daten werden byte-genau aus der mmap kopiert, Kanäle mit Live-Daten
     *  (oder ohne gültigen mmap-Block) werden neu serialisiert.
     */
    private fun saveSnapshot() {
        val t0 = System.currentTimeMillis()

        // Copy of the overlay at the start. After the new file is opened, each key is removed from
        // the overlay only if it still maps to the same list (the two-argument remove of
        // ConcurrentHashMap), so chunks applied during the save stay in the overlay.
        val overlaySnapshot = HashMap(liveOverlay)
        // Union: alle Kanäle incl. neue (applyLiveChunk) aus index ∪ liveOverlay
        val channels = HashSet<String>(index.size + liveOverlay.size)
        // Union of disk and overlay channels, so channels that exist only in live data are written
        // too.
        channels.addAll(index.keys)
        channels.addAll(liveOverlay.keys)
        // With no channels at all, the method returns before the temp file is created.
        if (channels.isEmpty()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG_V2", "[V2] save: nichts zu speichern")
            }
            return
        }

        // One mapping read for the whole write. It belongs to the file that is about to be
        // replaced.
        val currentData = mappedData
        val dataFile = File(context.filesDir, FILE_NAME)
        val tmpFile = File(context.filesDir, FILE_NAME_TMP)
        val timestamp = System.currentTimeMillis()
        val indexEntryList = ArrayList<Triple<String?, Long, Int>>(channels.size)
        val counter = CountingFileOutputStream(tmpFile, 1)
        var channelCount = 0
        var newProgramCount = 0
        var byteCopyCount = 0
        var rebuiltCount = 0

        java.io.DataOutputStream(counter).use { out ->
            out.writeInt(MAGIC)
            out.writeInt(VERSION)
            out.writeLong(timestamp)
            out.writeInt(0)   // Platzhalter: CHANNEL_COUNT (Patch am Ende)
            out.writeLong(0L) // Platzhalter: INDEX_OFFSET (Patch am Ende)

            val copyBuffer = ByteArray(256 * 1024)
            // Geteilter Puffer für alle neu serialisierten Kanäle
            val rebuildBuffer = EpgBlockBuffer()
            // One buffer is reused for every rebuilt channel; its position is reset to 0 for each
            // channel.
            rebuildBuffer.bytesArray = ByteArray(64 * 1024)

            // ── Payloads streamen ────────────────────────
            for (key in channels) {
                val livePrograms = liveOverlay[key]
                val oldEntry = index[key]

                // A channel with no live data and a disk block has its block copied unchanged;
                // only its offset in the new file differs.
                if (livePrograms == null && oldEntry != null && currentData != null) {
                    // Byte-Copy-Pfad: unveränderter Kanal-Block aus der mmap
                    val newOffset = counter.bytesWritten
                    val absOffset = oldEntry.offset - POST_HEADER_SIZE
                    // The block is copied only when it lies wholly inside the mapping. Otherwise
                    // the code falls through to the rebuild path.
                    if (absOffset >= 0 && absOffset + oldEntry.length <= currentData.capacity()) {
                        // duplicate() gives an independent position and limit, so the shared
                        // mappedData cursor is not moved.
                        val source = currentData.duplicate()
                        source.position(absOffset.toInt())
                        source.limit((absOffset + oldEntry.length).toInt())
                        var remaining = oldEntry.length
                        while (remaining > 0) {
                            val chunk = minOf(remaining, 256 * 1024)
                            source.get(copyBuffer, 0, chunk)
                            out.write(copyBuffer, 0, chunk)
                            remaining -= chunk
                        }
                        val copied = (counter.bytesWritten - newOffset).toInt()
                        indexEntryList.add(Triple(key, newOffset, copied))
                        channelCount++
                        byteCopyCount++
                        continue // nächster Channel
                    }
                }

                // Rebuild-Pfad: Live-Daten (mit Disk-Stand zusammengeführt) oder Disk-Stand neu schreiben
                val liveList = liveOverlay[key]
                val diskEntry = index[key]
                // Three cases. Live and disk data are merged through dedupeOverlapping; only live
                // data is written as is; only disk data is parsed and rewritten. With neither,
                // merged is null.
                val merged: List<EpgEntry>? = if (liveList != null && diskEntry != null && currentData != null) {
                    EpgCacheStore.dedupeOverlapping(parseChannelFromMmap(currentData, diskEntry) + liveList)
                } else liveList ?: if (diskEntry != null && currentData != null) {
                    parseChannelFromMmap(currentData, diskEntry)
                } else null

                // A channel whose list is null or empty is left out of the new file and its index.
                if (merged != null && merged.isNotEmpty()) {
                    val newOffset = counter.bytesWritten
                    rebuildBuffer.position = 0
                    // Field order matches parseChannelPrograms: key and count, then for each
                    // programme start, end, sourcePlaylistId, four strings, year (Int.MIN_VALUE
                    // when null), six strings and flagsBits.
                    rebuildBuffer.writeString(key)
                    rebuildBuffer.writeInt(merged.size)
                    for (entry in merged) {
                        rebuildBuffer.writeLong(entry.start)
                        rebuildBuffer.writeLong(entry.end)
                        rebuildBuffer.writeLong(entry.sourcePlaylistId)
                        rebuildBuffer.writeString(entry.title)
                        rebuildBuffer.writeString(entry.description)
                        rebuildBuffer.writeString(entry.iconUrl)
                        rebuildBuffer.writeString(entry.categories)
                        rebuildBuffer.writeInt(entry.year ?: Int.MIN_VALUE)
                        rebuildBuffer.writeString(entry.episodeNum)
                        rebuildBuffer.writeString(entry.rating)
                        rebuildBuffer.writeString(entry.starRating)
                        rebuildBuffer.writeString(entry.director)
                        rebuildBuffer.writeString(entry.actors)
                        rebuildBuffer.writeString(entry.country)
                        rebuildBuffer.writeInt(entry.flagsBits)
                    }
                    // The block is written in one call. Its length is the buffer position reached
                    // for this channel.
                    out.write(rebuildBuffer.bytesArray, 0, rebuildBuffer.position)
                    val writtenBytes = rebuildBuffer.position
                    indexEntryList.add(Triple(key, newOffset, writtenBytes))
                    channelCount++
                    newProgramCount += merged.size
                    rebuiltCount++
                }
            }

            // ── Footer (Index) + Magic-End ────────────────
            val indexOffset = counter.bytesWritten
            // Same footer layout as convertFromV1: count, key, offset and length entries, then
            // END_MAGIC.
            out.writeInt(indexEntryList.size)
            for (entry in indexEntryList) {
                val key = entry.first
                val keyOffset = entry.second
                val keyLength = entry.third
                if (key == null) out.writeInt(-1)
                else {
                    val keyBytes = key.toByteArray(Charsets.UTF_8)
                    out.writeInt(keyBytes.size)
                    out.write(keyBytes)
                }
                out.writeLong(keyOffset); out.writeInt(keyLength)
            }
            out.writeInt(END_MAGIC)
            // Flushed before the header patch, which writes to the same file through a second
            // handle.
            out.flush()

            // ── Header-Patch (Channel-Count + Index-Offset) ────
            try {
                java.io.RandomAccessFile(tmpFile, "rw").use { raf ->
                    raf.seek(HEADER_SIZE_PLACEHOLDER_OFFSET)
                    raf.writeInt(channelCount)
                    raf.writeLong(indexOffset)
                }
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] save: Header-Patch fehlgeschlagen: ${t.message}")
                }
                // A failed patch deletes the temp file and returns, leaving the old file and its
                // mapping in use.
                try { tmpFile.delete() } catch (_: Throwable) {}
                return
            }
        }

        // ── Atomic rename + Cleanup ────────────────────────
        if (!tmpFile.renameTo(dataFile)) {
            // One retry after 50 ms. If the rename fails again, the old data file stays in place.
            Thread.sleep(50)
            if (!tmpFile.renameTo(dataFile)) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] save: renameTo fehlgeschlagen — alte Datei bleibt")
                }
                try { tmpFile.delete() } catch (_: Throwable) {}
                return
            }
        }

        // Measured after the rename, so this is the size of the new data file.
        val fileSizeKB = dataFile.length() / 1024
        if (SupportLogger.isActive()) {
            val took = System.currentTimeMillis() - t0
            SupportLogger.log(
                'D', "DASH_DEBUG_EPG_V2",
                "[V2] 🚀 save: $channelCount Kanäle ($byteCopyCount byte-copy, $rebuiltCount rebuilt), " +
                "$newProgramCount neue Programme, ${fileSizeKB} KB in ${took}ms"
            )
        }

        // mmap + Index auf neue Datei umstellen
        try { indexFile?.close() } catch (_: Throwable) {}
        // Handles were closed and state is cleared before open() maps the renamed file. open()
        // republishes index and mapping on success.
        try {
            indexFile = null; mappedData = null; index = emptyMap()
            open()  // re-map + re-parse
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] save: re-open Fehler: ${t.message}")
            }
        }
        // Overlay-Daten sind jetzt in der Datei enthalten.
        for ((key, programs) in overlaySnapshot) liveOverlay.remove(key, programs)
    }

    /** Binärsuche in einer nach Start sortierten Liste: Programm, das zu startMs läuft. */
    private fun findProgramAt(startMs: Long, programs: List<EpgEntry>): EpgEntry? {
        // Binary search for the last programme starting at or before startMs, then a check that it
        // is still running. Example: starts 0, 60 and 120 with ends 60, 120 and 180. startMs 90
        // finds index 1 and returns it (120 > 90). startMs 200 finds index 2, but its end 180 ≤
        // 200 gives null. startMs −5 leaves idx at −1 and gives null, as does an empty list.
        var lo = 0; var hi = programs.size - 1; var idx = -1
        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflowed Int.
            val mid = (lo + hi) ushr 1
            if (programs[mid].start <= startMs) { idx = mid; lo = mid + 1 }
            else hi = mid - 1
        }
        if (idx < 0) return null
        val prog = programs[idx]
        return if (prog.end > startMs) prog else null
    }

    /** Parst einen Kanal-Block aus einer mmap (Offset + Length). */
    private fun parseChannelFromMmap(buf: ByteBuffer, indexEntry: IndexEntry): List<EpgEntry> {
        return try {
            // Index offsets are file offsets; subtracting the 28-byte header gives the position in
            // the mapping.
            val absOffset = indexEntry.offset - POST_HEADER_SIZE
            val end = absOffset + indexEntry.length
            if (absOffset < 0 || end > buf.capacity()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W', "DASH_DEBUG_EPG_V2",
                        "[V2] parseChannelFromMmap: out-of-bounds offset=${absOffset} len=${indexEntry.length} cap=${buf.capacity()}"
                    )
                }
                emptyList()
            } else {
                // A duplicate with its own position and limit, so parallel readers of the shared
                // mapping do not interfere.
                val slice = buf.duplicate()
                slice.position(absOffset.toInt())
                slice.limit(end.toInt())
                // Reads stay within the limit set above. A read past it throws, and the catch
                // turns that into an empty list.
                parseChannelPrograms(slice)
            }
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] parseChannelFromMmap Fehler: ${t.message}")
            }
            emptyList()
        }
    }

    companion object {
        // ── Binary-Format-Konstanten ────────────────────────────────
        private const val MAGIC = 0x44455032            // "DEP2"
        /**
         * open() rejects files with any other version.
         */
        private const val VERSION = 1
        private const val END_MAGIC = 0x44494458        // "DIDX"
        /**
         * The byte counts in the trailing comment add up to 28.
         */
        private const val HEADER_SIZE = 28              // MAGIC(4)+VERSION(4)+TIMESTAMP(8)+CHANNEL_COUNT(4)+INDEX_OFFSET(8)
        // Offsets im Index sind Datei-Offsets; die mmap beginnt direkt nach dem Header.

        private const val HEADER_SIZE_PLACEHOLDER_OFFSET = 16L
        /**
         * Equal to the header size because the mapping starts right after the header.
         */
        private const val POST_HEADER_SIZE = HEADER_SIZE

        // ── Datei-Namen ─────────────────────────────────────────────
        private const val FILE_NAME = "epg_v2.bin"
        /**
         * Both convertFromV1 and saveSnapshot write here and then rename this file over FILE_NAME.
         */
        private const val FILE_NAME_TMP = "epg_v2.bin.tmp"

        // ══════════════════════════════════════════════════════════════
        // parseChannelPrograms — Kanal-Block:
        //   channelId (nullable String), progCount(4), dann pro Programm:
        //   start(8) end(8) sourcePlaylistId(8)
        //   title, desc, icon, cats (nullable Strings), year(4),
        //   6 nullable Strings, flagsBits(4)
        // ══════════════════════════════════════════════════════════════

        /** @return Liste der Programme (leer bei ungültigem Block). */
        private fun parseChannelPrograms(buf: ByteBuffer): List<EpgEntry> {
            // A null channel id rejects the block. The id comes from the block itself, lowercased,
            // not from the index key.
            val channelId = readNullableString(buf)?.lowercase() ?: return emptyList()
            val progCount = buf.int
            // A count of zero also yields an empty list, just as an out-of-range count does.
            if (progCount <= 0 || progCount > 100_000) return emptyList()
            val result = ArrayList<EpgEntry>(progCount)
            repeat(progCount) {
                val start = buf.long
                val end = buf.long
                val sourcePlaylistId = buf.long
                // A null title becomes an empty string; every other string field keeps null.
                val title = readNullableString(buf) ?: ""
                val desc = readNullableString(buf)
                val icon = readNullableString(buf)
                val cats = readNullableString(buf)
                // Int.MIN_VALUE is the stored marker for a missing year, matching what
                // saveSnapshot writes.
                val yr = buf.int.takeIf { it != Int.MIN_VALUE }
                val episode = readNullableString(buf)
                val rating = readNullableString(buf)
                val starRating = readNullableString(buf)
                val director = readNullableString(buf)
                val actors = readNullableString(buf)
                val country = readNullableString(buf)
                val flagsBits = buf.int
                // The first constructor argument is 0L here.
                result += EpgEntry(
                    0L, sourcePlaylistId, channelId, start, end,
                    title, desc, icon, cats, yr,
                    episode, rating, starRating, director, actors, country, flagsBits
                )
            }
            return result
        }

        /** Liest einen nullable String: len<0 → null, len=0 → "", sonst UTF-8-Bytes. */
        private fun readNullableString(buf: ByteBuffer): String? {
            val len = buf.int
            return when {
                // Negative lengths mark null, matching the −1 the footer writers use for a null
                // key.
                len < 0 -> null
                len == 0 -> ""
                // A length beyond the remaining bytes is logged and gives null.
                len > buf.remaining() -> {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] readNullableString: len=$len > remaining=${buf.remaining()}")
                    }
                    null
                }
                else -> {
                    // Decodes exactly len bytes as UTF-8 and advances the buffer past them.
                    val bytes = ByteArray(len)
                    buf.get(bytes)
                    String(bytes, Charsets.UTF_8)
                }
            }
        }

        /** Parst Index (Kanal → Offset) aus Footer-Buffer. */
        private fun parseIndex(buf: ByteBuffer, expectedCount: Int): Map<String, IndexEntry>? {
            return try {
                val count = buf.int
                // An out-of-range entry count rejects the whole footer.
                if (count < 0 || count > 1_000_000) return null
                // The map is sized to the entry count, with a minimum of 16.
                val map = HashMap<String, IndexEntry>(if (count < 16) 16 else count)
                repeat(count) {
                    // A null key, a negative offset or a non-positive length rejects the entire
                    // index, so open() fails.
                    val keyStr = readNullableString(buf) ?: return null
                    val offset = buf.long
                    val length = buf.int
                    if (offset < 0 || length <= 0) return null
                    // Keys are lowercased. If a key repeats, the last entry wins.
                    map[keyStr.lowercase()] = IndexEntry(offset, length)
                }
                // END_MAGIC prüfen, falls vorhanden — sonst Footer als ungültig werten
                if (buf.remaining() >= 4) {
                    // A missing trailer (fewer than 4 bytes left) is accepted. A trailer that is
                    // present but different rejects the index.
                    val endMagic = buf.int
                    if (endMagic != END_MAGIC) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                                "[V2] Footer END_MAGIC mismatch: 0x${endMagic.toString(16)}")
                        }
                        return null
                    }
                }
                // A count that differs from the header is only logged; the footer's entries are
                // used.
                if (count != expectedCount) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_EPG_V2",
                            "[V2] Header.CHANNEL_COUNT=$expectedCount aber Footer.ENTRY_COUNT=$count — nehme Footer-Wert")
                    }
                }
                map
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] Footer-Parse Fehler: ${t.message}")
                }
                null
            }
        }

        // Liest nur das zu nowMs laufende Programm aus einem Kanal-Block der mmap,
        // übersprungene Programme werden ohne String-Allokation überlesen.
        private fun findCurrentProgramInMmap(buf: ByteBuffer, startOffset: Long, endOffset: Long, nowMs: Long, normalized: String): EpgEntry? {
            // Eigene Cursor-Kopie pro Aufruf → threadsicher gegenüber parallelen Lesern.
            return try {
                val slice = buf.duplicate()
                slice.position(startOffset.toInt())
                slice.limit(endOffset.toInt())
                // Key bytes are skipped by length. The returned entry uses the caller's normalized
                // key as its channel id.
                val keyLen = slice.int        // channelId-UTF-8-Len — ignorieren
                if (keyLen > 0) slice.position(slice.position() + keyLen) // channelId überspringen
                val progCount = slice.int
                // Zero or an out-of-range count means no current programme.
                if (progCount <= 0 || progCount > 100_000) return null

                // Programme sind nach Start sortiert: sobald startMs > nowMs → kein aktuelles Programm.
                var i = 0
                // Linear walk: the 24 fixed bytes of each record are read first. A start after
                // nowMs ends the search with null, since records are in start order.
                while (i < progCount) {
                    val startMs = slice.long
                    val endMs   = slice.long
                    val pid     = slice.long
                    if (startMs > nowMs) return null
                    // Übersprungene Programme müssen mit der Read-Cursor konsistent bleiben.
                    if (endMs <= nowMs) {
                        // Stringlängen lesen und Inhalt per position() überspringen.
                        for (fieldIdx in 0 until 4) {
                            // Skips four strings, the 4-byte year, six strings and the 4-byte
                            // flags. This consumes exactly the bytes the full decode below would,
                            // so the next record starts at the right position.
                            val sLen = slice.int
                            if (sLen > 0) slice.position(slice.position() + sLen)
                        }
                        slice.position(slice.position() + 4)
                        for (nIdx in 0 until 6) {
                            val nLen = slice.int
                            if (nLen > 0) slice.position(slice.position() + nLen)
                        }
                        slice.position(slice.position() + 4)
                        i++
                        continue
                    }

                    // First record that starts at or before nowMs and ends after it. It is decoded
                    // in full and returned.
                    val title    = readNullableString(slice) ?: ""
                    val desc     = readNullableString(slice)
                    val icon     = readNullableString(slice)
                    val cats     = readNullableString(slice)
                    val rawYear = slice.int
                    // Int.MIN_VALUE marks a missing year, as in parseChannelPrograms.
                    val yr  = if (rawYear == Int.MIN_VALUE) null else rawYear
                    val ep  = readNullableString(slice)
                    val rat = readNullableString(slice)
                    val sta = readNullableString(slice)
                    val dir = readNullableString(slice)
                    val act = readNullableString(slice)
                    val country = readNullableString(slice)
                    val flagsBits = slice.int
                    return EpgEntry(0L, pid, normalized, startMs, endMs,
                        title, desc, icon, cats, yr, ep, rat, sta, dir, act, country, flagsBits)
                }
                // Every record ended at or before nowMs, so no programme is running.
                null
            } catch (t: Throwable) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_EPG_V2", "[V2] findCurrentProgramInMmap Fehler für '$normalized': ${t.message}")
                }
                null
            }
        }
    }

}
