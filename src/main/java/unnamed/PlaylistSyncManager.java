/*
 * Turns a flat list of M3U channels into series blocks and schedules background sync work for
 * playlists and their EPG through WorkManager. groupSeriesEpisodes reads hidden tags with
 * parseSeriesTags and derives series titles with extractSeriesTitle. It strips the tags with
 * withoutSeriesTags before returning any channel. parseSingleFlight shares one Deferred per parse
 * key through the static parseInFlight map, so concurrent callers for the same key await the same
 * job. syncEpg and syncPlaylist build worker input and choose between a one-time request and a
 * per-playlist periodic one; lastEpgSyncs stops forced EPG requests from repeating within 15
 * seconds.
 */
package unnamed;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import android.content.Context;

import com.drasatix.player.database.AppDatabase;
import com.drasatix.player.epg.EpgSyncWorker;
import com.drasatix.player.playlist.PlaylistSyncWorker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PlaylistSyncManager {

    /**
     * Used to get the WorkManager instance in both sync methods and exposed through getContext.
     */
    public final Context context;
    public final AppDatabase database;
    public final okhttp3.OkHttpClient httpClient;

    public PlaylistSyncManager(Context context, AppDatabase database) {
        this.context = context;
        this.database = database;

        // Connect and read timeouts are both capped at 30 seconds; every other builder setting
        // keeps its default.
        okhttp3.OkHttpClient.Builder clientBuilder = new okhttp3.OkHttpClient.Builder();
        clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
        this.httpClient = new okhttp3.OkHttpClient(clientBuilder);
    }

    /**
     * Metadaten-Zeile vom Regex-Nachlauf des Titels trennen.
     */
    public static String extractSeriesTitle(String channelName, RegexMatch epMatcher) {
        // Without a match, the whole trimmed name is the title; otherwise only the text before the
        // match start is kept. For "Show S01E01" the episode regex matches from index 4, leaving
        // "Show".
        if (epMatcher == null) return StringUtils2.trim(channelName).toString();
        String seriesName = StringUtils2.trim(channelName.substring(0, epMatcher.getRange().getFirst())).toString();
        seriesName = StringUtils2.replaceChars(seriesName, '-', '\u2013', '\u2014', ':', '|', '.', ' ');
        // If nothing usable is left, as in "S01E02 Pilot" where the match starts at index 0 and
        // the prefix is empty, the full trimmed name is returned instead, so the result is blank
        // only when the name is.
        return StringUtils2.isBlank(seriesName) ? StringUtils2.trim(channelName).toString() : seriesName;
    }

    /**
     * Parst die Series-Meta-Tags aus dem manifestHeaders-String in strukturierte Tags.
     */
    public static Map<String, String> parseSeriesTags(String manifestHeaders) {
        // Expects headers shaped like "a|__series_m3u_tags__:tvg-serie=12&serie-title=Foo|b". Null
        // or blank input, or no part carrying the marker, yields an empty map.
        if (manifestHeaders == null || StringUtils2.isBlank(manifestHeaders)) {
            return Collections.emptyMap();
        }
        List<String> parts = (List<String>) StringUtils2.split(manifestHeaders, new String[]{"|"}, 0, 6);
        String tagPartRaw = null;
        // Only the first "|"-separated part with the marker prefix is used; any later marked parts
        // are ignored.
        Iterator<String> it = parts.iterator();
        while (true) {
            if (it.hasNext()) {
                String next = it.next();
                if (StringMatcher.startsWith(false, next, "__series_m3u_tags__:")) {
                    tagPartRaw = next;
                    break;
                }
            } else {
                break;
            }
        }
        String raw = tagPartRaw;
        if (raw == null) return Collections.emptyMap();
        String encodedTags = StringUtils2.removePrefix(raw, "__series_m3u_tags__:");
        if (StringUtils2.isBlank(encodedTags)) return Collections.emptyMap();

        Map<String, String> tags = new HashMap<>();
        // For "tvg-serie=12&serie-title=Foo" this yields {tvg-serie=12, serie-title=Foo}. Pairs
        // without '=' or with '=' at index 0 are dropped, and a value keeps any later '='
        // characters. Keys and values are trimmed but not URL-decoded, and a repeated key keeps
        // its last value.
        List<String> pairs = (List<String>) StringUtils2.split(encodedTags, new String[]{"&"}, 0, 6);
        for (String pair : pairs) {
            int eqIdx = StringUtils2.indexOf(pair, '=', 0, false, 6);
            if (eqIdx > 0) {
                String key = StringUtils2.trim(pair.substring(0, eqIdx)).toString();
                String value = StringUtils2.trim(pair.substring(eqIdx + 1)).toString();
                if (key.length() > 0) {
                    tags.put(key, value);
                }
            }
        }
        return tags;
    }

    /**
     * Gruppiert flache M3U-Serien-Episoden zu Serien-Einträgen.
     */
    public static List<Channel> groupSeriesEpisodes(PlaylistSyncManager manager, ArrayList<Channel> channels,
            String defaultGroup) {
        // Returns the input list itself when any channel is already a series header or episode, so
        // a list that already holds grouped output comes back unchanged, tags included.
        if (!channels.isEmpty()) {
            for (Channel ch : channels) {
                if (StringUtils.equal(ch.manifestType, "series_m3u") || StringUtils.equal(ch.tvgType, "series_m3u_ep")) {
                    return channels;
                }
            }
        }

        // Case-insensitive. It matches an optional dash, colon or pipe separator, then a marker
        // such as "S1E2", "Season 1 Episode 2", "s01.e02" or "1x02", and everything after it to
        // the end of the title.
        RegexPattern episodeRegex = new RegexPattern("(?i)\\s*[\\-\u2013\u2014:|]?\\s*(?:s(?:eason)?\\s*0*(\\d{1,3})\\s*[\\.\\-_x]?\\s*e(?:pisode|p)?\\s*0*(\\d{1,3})|(\\d{1,3})x0*(\\d{1,3}))\\b.*$");
        // Insertion order keeps series keys in the order they first appear; because of
        // putIfAbsent, the first title and group seen for a key win.
        LinkedHashMap<String, ArrayList<Channel>> groupedSeries = new LinkedHashMap<>();
        ArrayList<Channel> ungrouped = new ArrayList<>();
        HashMap<String, String> seriesTitleByKey = new HashMap<>();
        HashMap<String, String> seriesGroupByKey = new HashMap<>();

        for (Channel ch : channels) {
            Map<String, String> m3uTags = parseSeriesTags(ch.manifestHeaders);
            String tvgTypeLower = ch.tvgType != null ? ch.tvgType.toLowerCase(Locale.ROOT) : "";
            // Nur Typ "serie", "series" oder "episode" zählt als Serie
            boolean isSerieType = tvgTypeLower.equals("serie") || tvgTypeLower.equals("series") || tvgTypeLower.equals("episode");
            boolean noMetaTags = m3uTags.isEmpty();
            String title = ch.name;
            RegexMatch epMatcher = episodeRegex.find(title, 0);

            // A channel is a candidate only if its tvg type names a series, it carries series
            // tags, or its name matches the episode regex; the rest are emitted as plain entries
            // by the final pass.
            if (!isSerieType && noMetaTags && epMatcher == null) {
                ungrouped.add(withoutSeriesTags(ch));
                continue;
            }

            String tvgSerie = m3uTags.get("tvg-serie");
            String serieTitleHint = m3uTags.get("serie-title");
            kotlin.Pair<String, String> keyAndTitle;

            // Key priority is a non-blank tvg-serie tag, then a serie-title tag, then the regex
            // title, then the raw name. Only the tvg-serie value is used untrimmed and with its
            // case kept; the others are trimmed and lowercased in the ROOT locale, so "Foo " and
            // "foo" share a key.
            if (tvgSerie != null && !StringUtils2.isBlank(tvgSerie)) {
                String resolvedTitle = serieTitleHint != null && !StringUtils2.isBlank(serieTitleHint) 
                    ? serieTitleHint 
                    : extractSeriesTitle(title, epMatcher);
                keyAndTitle = new kotlin.Pair<>("tvgserie:" + tvgSerie, resolvedTitle);
            } else if (serieTitleHint != null && !StringUtils2.isBlank(serieTitleHint)) {
                keyAndTitle = new kotlin.Pair<>(LogFormatter.concat("title:", StringUtils2.trim(serieTitleHint).toString().toLowerCase(Locale.ROOT)), serieTitleHint);
            } else if (epMatcher != null) {
                String seriesTitle = extractSeriesTitle(title, epMatcher);
                // A blank regex title keeps the channel out of grouping; the final pass makes the
                // same check and leaves its key null.
                if (StringUtils2.isBlank(seriesTitle)) {
                    ungrouped.add(withoutSeriesTags(ch));
                    continue;
                }
                keyAndTitle = new kotlin.Pair<>(LogFormatter.concat("regex:", StringUtils2.trim(seriesTitle).toString().toLowerCase(Locale.ROOT)), seriesTitle);
            } else {
                keyAndTitle = new kotlin.Pair<>(LogFormatter.concat("name:", StringUtils2.trim(title).toString().toLowerCase(Locale.ROOT)), title);
            }

            String key = keyAndTitle.getFirst();
            String seriesTitle = keyAndTitle.getSecond();
            groupedSeries.computeIfAbsent(key, k -> new ArrayList<>()).add(ch);
            seriesTitleByKey.putIfAbsent(key, seriesTitle);
            seriesGroupByKey.putIfAbsent(key, ch.group);
        }

        // With no candidates at all, every channel is returned tag-stripped in a new list; an
        // empty input also ends here with an empty list.
        if (groupedSeries.isEmpty()) {
            List<Channel> fallback = new ArrayList<>(IterableUtils2.sizeOrDefault(channels, 10));
            for (Channel ch : channels) {
                fallback.add(withoutSeriesTags(ch));
            }
            return fallback;
        }

        // Drops single-channel groups whose channel has neither series tags nor a series tvg type,
        // meaning only the regex picked it up. A lone "News S01E01" therefore stays a plain
        // channel, while two regex matches with the same title still form a series.
        HashSet<String> keysToRemove = new HashSet<>();
        for (Map.Entry<String, ArrayList<Channel>> entry : groupedSeries.entrySet()) {
            String key = entry.getKey();
            List<Channel> items = entry.getValue();
            Channel firstChannel = (Channel) CollectionUtils3.first(items);
            String firstTypeLower = firstChannel.tvgType != null ? firstChannel.tvgType.toLowerCase(Locale.ROOT) : "";
            boolean isFallbackKey = parseSeriesTags(firstChannel.manifestHeaders).isEmpty()
                    && !(firstTypeLower.equals("serie") || firstTypeLower.equals("series") || firstTypeLower.equals("episode"));
            if (items.size() < 2 && isFallbackKey) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            groupedSeries.remove(key);
        }

        Map<String, List<Channel>> seriesChannelsByKey = new HashMap<>();
        for (Map.Entry<String, ArrayList<Channel>> entry : groupedSeries.entrySet()) {
            String key = entry.getKey();
            List<Channel> items = entry.getValue();
            // A null stored title falls back to the first channel's name.
            String seriesTitle = seriesTitleByKey.get(key);
            if (seriesTitle == null) {
                seriesTitle = ((Channel) CollectionUtils3.first(items)).name;
            }

            String groupOverride = seriesGroupByKey.get(key);
            // The group comes from the series' first channel, or defaultGroup if that is null. It
            // gets a "Series: " prefix unless it already starts with "Series:" or "Serien:", so
            // "Kids" becomes "Series: Kids".
            String group = groupOverride != null ? groupOverride : defaultGroup;
            Channel firstItem = (Channel) CollectionUtils3.first(items);
            if (!StringMatcher.startsWith(true, group, "Series:") && !StringMatcher.startsWith(true, group, "Serien:")) {
                group = "Series: ".concat(group);
            }
            String seriesGroupName = LogFormatter.concat("Series: ", seriesTitle);
            ArrayList<Channel> seriesContent = new ArrayList<>();
            String encodedGroupName;
            try {
                encodedGroupName = URLEncoder.encode(seriesGroupName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
            // Manifest-Header
            seriesContent.add(new Channel(0L, firstItem.playlistId, seriesTitle, group,
                    LogFormatter.concat("series_m3u://", encodedGroupName),
                    firstItem.logoUrl, null, null, null, null, null, null, null, null,
                    null, null, "series_m3u", false, null, null, false, null, null, null,
                    null, null, null, false, firstItem.plot, 0L, 0L, 0L, null, null, null, null,
                    null, "series_m3u", null, firstItem.customLogoUrl, firstItem.m3uIndex,
                    null, -268501055, 1631));
            // Episoden-Einträge
            String episodeGroupName = "Series: " + seriesTitle;
            // Each episode loses its series tags, is marked series_m3u_ep and is moved to the
            // group "Series: <title>"; the header above uses the prefixed playlist group instead.
            for (Channel item : items) {
                Channel cleanedItem = withoutSeriesTags(item);
                seriesContent.add(Channel.copy$default(cleanedItem, 0L, 0L, null, episodeGroupName, null,
                        null, null, null, null, null, null, false, null, null, null, false,
                        null, 0L, 0L, 0L, null, "series_m3u_ep", null, 0, null, 0L, -9, 2015));
            }
            // Each block is the header followed by the episodes in input order.
            seriesChannelsByKey.put(key, seriesContent);
        }

        List<Channel> result = new ArrayList<>();
        HashSet<String> addedKeys = new HashSet<>();
        // Second walk over the input in its original order. The key derivation must match the
        // first pass exactly, or a channel can end up both inside a block and as a plain entry.
        // For ["Show S01E01", "News", "Show S01E02"] the result is the header "Show", both
        // episodes, then "News"; the third channel adds nothing because its key was already added.
        for (Channel ch : channels) {
            Map<String, String> m3uTags = parseSeriesTags(ch.manifestHeaders);
            String tvgSerie2;
            String serieTitleHint2;
            String tvgTypeLower2 = ch.tvgType != null ? ch.tvgType.toLowerCase(Locale.ROOT) : "";
            // Identical strict logic as before
            boolean isSerieType2 = tvgTypeLower2.equals("serie") || tvgTypeLower2.equals("series") || tvgTypeLower2.equals("episode");
            boolean noMetaTags2 = m3uTags.isEmpty();
            String title = ch.name;
            RegexMatch epMatcher2 = episodeRegex.find(title, 0);

            String key = null;
            if (isSerieType2 || !noMetaTags2 || epMatcher2 != null) {
                tvgSerie2 = m3uTags.get("tvg-serie");
                serieTitleHint2 = m3uTags.get("serie-title");
                if (tvgSerie2 != null && !StringUtils2.isBlank(tvgSerie2)) {
                    key = "tvgserie:".concat(tvgSerie2);
                } else if (serieTitleHint2 != null && !StringUtils2.isBlank(serieTitleHint2)) {
                    key = LogFormatter.concat("title:", StringUtils2.trim(serieTitleHint2).toString().toLowerCase(Locale.ROOT));
                } else if (epMatcher2 != null) {
                    String seriesTitle = extractSeriesTitle(title, epMatcher2);
                    if (!StringUtils2.isBlank(seriesTitle)) {
                        key = LogFormatter.concat("regex:", StringUtils2.trim(seriesTitle).toString().toLowerCase(Locale.ROOT));
                    }
                } else {
                    key = LogFormatter.concat("name:", StringUtils2.trim(title).toString().toLowerCase(Locale.ROOT));
                }
            }

            if (key != null && seriesChannelsByKey.containsKey(key)) {
                if (addedKeys.add(key)) {
                    result.addAll(seriesChannelsByKey.get(key));
                }
            } else {
                result.add(withoutSeriesTags(ch));
            }
        }
        return result;
    }

    /**
     * Bereinigt den manifestHeaders-String von den series-interne Meta-Tags.
     */
    public static Channel withoutSeriesTags(Channel ch) {
        // Only headers that begin with the marker are rewritten; a null header, or one whose
        // marker part sits later in the string, returns the same Channel instance.
        if (ch.manifestHeaders == null) return ch;
        if (!StringUtils2.startsWith(ch.manifestHeaders, "__series_m3u_tags__:", false)) return ch;

        List<String> parts = (List<String>) StringUtils2.split(ch.manifestHeaders, new String[]{"|"}, 0, 6);
        ArrayList<String> filtered = new ArrayList<>();
        for (String p : parts) {
            if (!StringMatcher.startsWith(false, p, "__series_m3u_tags__:")) {
                filtered.add(p);
            }
        }
        // The remaining parts are rejoined with "|", so "__series_m3u_tags__:x=1|User-Agent=y"
        // leaves "User-Agent=y"; a blank remainder becomes null.
        String remaining = CollectionUtils3.join(filtered, "|", null, null, null, 62);
        return Channel.copy$default(ch, 0L, 0L, null, null, null, null, null, null, null,
                StringUtils2.isBlank(remaining) ? null : remaining, null, false, null, null,
                null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -4097, 2047);
    }

    /**
     * Returns the shared single-thread dispatcher, so work sent to it runs one task at a time in
     * submission order.
     */
    public static kotlinx.coroutines.ExecutorCoroutineDispatcher getParseDispatcher() {
        return serialDispatcher;
    }

    public static Context getContext(PlaylistSyncManager manager) {
        return manager.context;
    }

    public static AppDatabase getDatabase(PlaylistSyncManager manager) {
        return manager.database;
    }

    /**
     * Startet das Parsen einer Playlist oder wartet auf einen bereits laufenden Parse mit gleichem Schlüssel.
     */
    public static Object parseSingleFlight(PlaylistSyncManager manager, String playlistName, String url,
            String secondaryText, int firstNumber, int secondNumber, float factor, int type, String firstText,
            String secondText, Long id, boolean refresh, String thirdText, boolean firstFlag, boolean secondFlag,
            boolean thirdFlag, Boolean optionalFlag, kotlin.coroutines.Continuation continuation, int defaultsMask) {
        // Gesetzte Bits in defaultsMask bedeuten: Standardwert statt übergebenem Argument
        boolean refreshValue = (defaultsMask & 0x400) != 0 ? false : refresh;
        // Bit 0x400 of defaultsMask forces refresh to false and bit 0x8000 forces optionalFlag to
        // null; every other argument is used as passed.
        Boolean optionalFlagValue = (defaultsMask & 0x8000) != 0 ? null : optionalFlag;
        // The key combines the type, the id (0 when null) and the URL's hashCode, e.g.
        // "type=1|id=0|url=12345". Two calls with equal parts share one parse even if their other
        // arguments differ.
        long idValue = id != null ? id.longValue() : 0L;
        int urlHash = url.hashCode();
        String key = new StringBuilder("type=").append(type).append("|id=").append(idValue).append("|url=").append(urlHash).toString();
        kotlin.jvm.internal.Ref.BooleanRef created = new kotlin.jvm.internal.Ref.BooleanRef();
        ConcurrentHashMap inFlight = parseInFlight;
        PlaylistParseTask factory = new PlaylistParseTask(created, playlistName, key, manager, url, secondaryText,
                firstNumber, secondNumber, factor, type, firstText, secondText, id, refreshValue, thirdText,
                firstFlag, secondFlag, thirdFlag, optionalFlagValue);
        // computeIfAbsent runs the factory only when no job is stored under the key; when one is
        // stored, created keeps its default false and the hit is logged.
        kotlinx.coroutines.Deferred job = (kotlinx.coroutines.Deferred) inFlight.computeIfAbsent(key, k -> factory.invoke(k));
        if (!created.element) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (logger.isActive()) {
                logger.log('W', "DASH_DEBUG_PLAYLIST",
                        LogFormatter.concatFive("[Playlist] \ud83d\udee1\ufe0f Single-Flight HIT: '", playlistName,
                                "' wartet auf laufenden Parse (key=", key, ")"));
            }
        }
        // Suspends the caller through the continuation until the shared job finishes; every waiter
        // gets the same result or exception.
        return job.await(continuation);
    }

    public static void syncEpgAsync(PlaylistSyncManager manager, long playlistId, String epgUrl, int intervalHours,
            boolean force) {
        // Passes silent=false and is otherwise the same as calling syncEpg directly.
        manager.syncEpg(playlistId, epgUrl, intervalHours, force, false);
    }

    /**
     * Blank URLs are ignored. Before enqueuing, the playlist is loaded with runBlocking on the IO
     * dispatcher, which blocks the calling thread until the lookup ends; a null playlist or any
     * exception falls through to scheduling.
     */
    public void syncEpg(long playlistId, String epgUrl, int intervalHours, boolean force, boolean silent) {
        if (StringUtils2.isBlank(epgUrl)) return;

        // ── Provider-EPG-Check (im Manager-Thread, nicht im Worker) ─────────
        // Playlists vom Typ 1 oder 2 mit deaktiviertem Provider-EPG werden nicht enqueued.
        try {
            LoadPlaylist loadPlaylist = new LoadPlaylist(this, playlistId);
            PlaylistEntity playlist = (PlaylistEntity) kotlinx.coroutines.BuildersKt.runBlocking(
                kotlinx.coroutines.Dispatchers.getIO(),
                (scope, continuation) -> loadPlaylist.invoke((kotlin.coroutines.Continuation) continuation)
            );
            if (playlist != null
                    && (playlist.type == 1 || playlist.type == 2)
                    && !playlist.useProviderEpg) {
                
                SupportLogger logger = SupportLogger.INSTANCE;
                if (logger.isActive()) {
                    logger.log('D', "DASH_DEBUG_PLAYLIST",
                            "[EPG-Sync] Provider-EPG für Playlist " + playlistId
                            + " deaktiviert → Sync übersprungen");
                }

                return;
            }
        } catch (Throwable t) {
            // DB-Fehler nicht das Enqueue blockieren lassen
        }

        WorkManager workHelper = WorkManager.getInstance(context);

        // The worker reads these keys: playlistId, epgUrl, silent and forceSync.
        HashMap<String, Object> args = new HashMap<>();
        args.put("playlistId", playlistId);
        args.put("epgUrl", epgUrl);
        args.put("silent", silent);
        args.put("forceSync", force);
        Data inputData = new Data.Builder().putAll(args).build();

        if (force) {

            // Forced runs are deduplicated per playlist: a second force with the same URL within
            // 15,000 ms returns early. With a record at 0 ms, a call at 10,000 ms is skipped,
            // while a call at 20,000 ms or with another URL is enqueued and overwrites the record.
            long nowMs = System.currentTimeMillis();
            ConcurrentHashMap<Long, kotlin.Pair<String, Long>> map = lastEpgSyncs;
            kotlin.Pair<String, Long> last = map.get(playlistId);
            if (last != null && StringUtils.equal(last.getFirst(), epgUrl)
                    && (nowMs - last.getSecond().longValue()) < 15_000L) {
                SupportLogger logger = SupportLogger.INSTANCE;
                if (logger.isActive()) {
                    long deltaMs = nowMs - last.getSecond().longValue();
                    logger.log('D', "DASH_DEBUG_PLAYLIST",
                            "[EPG-Sync] Dedupe: force-Enqueue für Playlist " + playlistId
                                    + " übersprungen (gleiche URL " + deltaMs + "ms alt, läuft bereits)");
                }

                return;
            }
            map.put(playlistId, new kotlin.Pair<>(epgUrl, nowMs));

            OneTimeWorkRequest forceRequest =
                new OneTimeWorkRequest.Builder(EpgSyncWorker.class)
                    .setInputData(inputData)
                    .addTag("epg_sync")
                    .build();
            
            List<OneTimeWorkRequest> requests = Collections.singletonList(forceRequest);
            // All forced EPG requests share the unique name epg_sync. With APPEND_OR_REPLACE, a
            // new request runs after any unfinished one, even for another playlist, and replaces a
            // chain that failed or was cancelled.
            workHelper.enqueueUniqueWork("epg_sync", ExistingWorkPolicy.APPEND_OR_REPLACE, requests);

        } else {
            // Periodic EPG work runs only while the device is connected, charging and not low on
            // battery.
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(true)
                    .setRequiresBatteryNotLow(true)
                    .build();
            
            // Intervals below one hour are raised to one, so 0 becomes 1 hour.
            long intervalStandard = MathUtils2.coerceAtLeast(intervalHours, 1L);
            
            PeriodicWorkRequest epgSyncRequest =
                new PeriodicWorkRequest.Builder(EpgSyncWorker.class, intervalStandard, TimeUnit.HOURS)
                    .setInputData(inputData)
                    .setConstraints(constraints)
                    .addTag("epg_sync")
                    .build();
                
            // Each playlist has its own unique periodic work name; a changed interval updates it.
            workHelper.enqueueUniquePeriodicWork("epg_sync_" + playlistId, ExistingPeriodicWorkPolicy.UPDATE, epgSyncRequest);
        }
    }

    /**
     * Plant den Playlist-Sync; bei forceSync einmalig und sofort, sonst periodisch.
     */
    public void syncPlaylist(long playlistId, float intervalMinutes, boolean forceSync) {
        // Only playlistId is passed to the worker.
        WorkManager workHelper = WorkManager.getInstance(context);

        HashMap<String, Object> args = new HashMap<>();
        args.put("playlistId", playlistId);
        Data inputData = new Data.Builder().putAll(args).build();
        if (forceSync) {
            OneTimeWorkRequest syncRequest =
                new OneTimeWorkRequest.Builder(PlaylistSyncWorker.class)
                    .setInputData(inputData)
                    .addTag("playlist_sync")
                    .build();
            List<OneTimeWorkRequest> requests = Collections.singletonList(syncRequest);
            // Forced runs for all playlists share the name playlist_force_sync, so they queue
            // behind each other under APPEND_OR_REPLACE.
            workHelper.enqueueUniqueWork("playlist_force_sync", ExistingWorkPolicy.APPEND_OR_REPLACE, requests);
        } else {
            // The argument is multiplied by 60, truncated and used as minutes: 2.0 gives 120
            // minutes, while 0.1 gives 6, which is raised to 15, WorkManager's shortest periodic
            // interval. Unlike the EPG work, no constraints are set.
            PeriodicWorkRequest syncRequest =
                new PeriodicWorkRequest.Builder(PlaylistSyncWorker.class, MathUtils2.coerceAtLeast((long) (intervalMinutes * 60), 15L), TimeUnit.MINUTES)
                    .setInputData(inputData)
                    .addTag("playlist_sync")
                    .build();
            workHelper.enqueueUniquePeriodicWork("playlist_sync_" + playlistId, ExistingPeriodicWorkPolicy.UPDATE, syncRequest);
        }
    }

    // Reicht geprüfte Ausnahmen ungeprüft weiter
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without being declared. The
        // method never returns; its return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * With a SupervisorJob, one failing child coroutine cancels neither the scope nor its other
     * children; work runs on the IO dispatcher.
     */
    public static final kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(
            kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));

    // Separater Single-Thread-Dispatcher
    public static final kotlinx.coroutines.ExecutorCoroutineDispatcher serialDispatcher = kotlinx.coroutines.ExecutorsKt.from(
            Executors.newSingleThreadExecutor(new NamedThreadFactory(5)));

    // Erkennt rein dekorative Zeilen in M3U-Playlists
    public static final RegexPattern decorationPattern = new RegexPattern(
            "^[\\s#═─━─*=\\-_|.~•●▬▪■□◆◇►▸‣⬥☆★♦♣♠♥×+<>{}\\[\\]()^/\\\\:;,!?&@%$€£¥¢]+$");

    /**
     * Holds the symbols of the decoration pattern's character class as single characters, without
     * its whitespace.
     */
    public static final java.util.Set<Character> decorationChars = CollectionUtils2.toSet(
            '#', '═', '─', '━', '*', '=', '-', '_', '|', '~', '•', '●', 
            '▬', '▪', '■', '□', '◆', '◇', '►', '▸', '‣', '⬥', '☆', '★', 
            '♦', '♣', '♠', '♥', '×', '+', '<', '>', '/', '\\', ':', ';', 
            '.', '!', '?', '&', '@', '%', '$', '€', '£', '¥', '¢', '(', 
            ')', '[', ']', '{', '}', '^', ','
    );

    // Dedupe-Map für EPG-Sync Force-Enqueue
    public static final ConcurrentHashMap<Long, kotlin.Pair<String, Long>> lastEpgSyncs = new ConcurrentHashMap<>();

    /**
     * Maps a parse key from parseSingleFlight to its shared Deferred;
     * ConcurrentHashMap.computeIfAbsent makes the lookup and insert one atomic step.
     */
    public static final ConcurrentHashMap<String, kotlinx.coroutines.Deferred> parseInFlight = new ConcurrentHashMap<>();
}
