package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Embedded HTTP server for the remote-control API.
// These handlers answer requests for profiles, settings, series rules, recordings and playlist groups.
public final class RemoteApiServer extends NanoHTTPD {

    public ServerCallback exitCallback;

    public ServerCallback backupCallback;

    public final Context context;

    public final String logTag;

    public final AppSettings settingsStore;

    public volatile String activeProfileName;

    public final ConcurrentHashMap channelCache;

    public final NanoHTTPD.Response handleGetProfiles() {
        try {
            JSONObject jsonRoot = (JSONObject) CoroutineUtils.runBlocking(IoScheduler.INSTANCE, new LoadProfilesTask(this, null));
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", jsonRoot.toString());
        } catch (Throwable t) {
            if (SupportLogger.isActive()) {
                String msg = StringHelper.concat("[Remote] handleGetProfiles Fehler: ", t.getMessage());
                String trace = StringHelper.concat("\n", Log.getStackTraceString(t));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            return ResponseHelper.buildResponse("{\"error\":", JSONObject.quote(String.valueOf(t.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response handleGetSettings() throws JSONException {
        KeyBindings kb = KeyBindings.Companion.getInstance(context);
        JSONObject root = new JSONObject();

        // 1. Playback
        JSONObject playback = new JSONObject();
        playback.put("min_buffer_ms", settingsStore.prefs.getInt(settingsStore.keyMinBufferMs, 1000));
        playback.put("fast_zapping_enabled", settingsStore.prefs.getBoolean(settingsStore.keyFastZappingEnabled, false));

        // Live-Edge Offset + Auto-Failover
        playback.put("live_edge_offset_ms", settingsStore.getLiveEdgeOffsetMs());
        playback.put("auto_failover_enabled", settingsStore.prefs.getBoolean(settingsStore.keyAutoFailover, false));

        // Live Sport Mode
        playback.put("live_sport_mode_enabled", settingsStore.isLiveSportMode());

        root.put("playback", playback);

        // 2. Recording
        JSONObject recording = new JSONObject();
        recording.put("recording_target_path", settingsStore.getRecordingTargetPath());
        String smbIp = settingsStore.getCredentialsPrefs().getString(settingsStore.keySmbServerIp, null);
        recording.put("smb_server_ip", smbIp != null ? smbIp : "");
        String smbUser = settingsStore.getSmbUsername();
        recording.put("smb_username", smbUser != null ? smbUser : "");
        String smbPass = settingsStore.getSmbPassword();
        recording.put("smb_password", smbPass != null ? smbPass : "");
        String smbPath = settingsStore.getCredentialsPrefs().getString(settingsStore.keySmbDirectoryPath, null);
        recording.put("smb_directory_path", smbPath != null ? smbPath : "");

        // WebDAV
        String webdavUrl = settingsStore.getWebdavUrl();
        recording.put("webdav_url", webdavUrl != null ? webdavUrl : "");
        String webdavUser = settingsStore.getWebdavUser();
        recording.put("webdav_user", webdavUser != null ? webdavUser : "");
        String webdavPass = settingsStore.getWebdavPassword();
        recording.put("webdav_pass", webdavPass != null ? webdavPass : "");
        String webdavPath = settingsStore.getCredentialsPrefs().getString(settingsStore.keyWebdavPath, null);
        recording.put("webdav_path", webdavPath != null ? webdavPath : "");

        root.put("recording", recording);

        // 3. Video & Audio
        JSONObject videoAudio = new JSONObject();
        videoAudio.put("afr_enabled", settingsStore.prefs.getBoolean(settingsStore.keyAfrEnabled, false));
        videoAudio.put("tunneling_enabled", settingsStore.prefs.getBoolean(settingsStore.keyTunnelingEnabled, false));
        videoAudio.put("audio_passthrough", settingsStore.isAudioPassthrough());
        videoAudio.put("audio_normalization", settingsStore.prefs.getBoolean(settingsStore.keyAudioNormalization, false));
        videoAudio.put("loudness_equalizer", settingsStore.prefs.getBoolean(settingsStore.keyLoudnessEqualizer, false));
        videoAudio.put("eac3_support_enabled", settingsStore.prefs.getBoolean(settingsStore.keyEac3Support, false));
        videoAudio.put("force_hardware_decoding", settingsStore.prefs.getBoolean(settingsStore.keyForceHardwareDecoding, true));
        videoAudio.put("hdr_tone_mapping", settingsStore.prefs.getBoolean(settingsStore.keyHdrToneMapping, false));
        videoAudio.put("zapping_transition_mode", settingsStore.prefs.getInt(settingsStore.keyZappingTransitionMode, 2));

        // Stream-Health
        videoAudio.put("show_stream_health_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowStreamHealth, false));
        videoAudio.put("show_channel_preview_enabled", settingsStore.isChannelPreviewEnabled());
        videoAudio.put("background_preview_enabled", settingsStore.prefs.getBoolean(settingsStore.keyBackgroundPreviewEnabled, true));
        root.put("video_audio", videoAudio);

        // 4. Controls
        JSONObject controls = new JSONObject();
        SharedPreferences prefs = settingsStore.prefs;
        controls.put("auto_start_boot", prefs.getBoolean("auto_start_boot", true));
        controls.put("playlist_refresh_on_start", prefs.getBoolean("playlist_refresh_on_start", false));
        controls.put("invert_zap_direction", settingsStore.prefs.getBoolean(settingsStore.keyInvertZapDirection, true));
        controls.put("loop_channels_in_group", settingsStore.prefs.getBoolean(settingsStore.keyLoopChannelsInGroup, true));
        root.put("controls", controls);

        // 5. Key Bindings
        JSONObject bindings = new JSONObject();
        for (String key : (List<String>) KeyBindings.KEYS) {
            bindings.put(key, kb.getBinding(key));
        }
        root.put("key_bindings", bindings);

        // 6. Channel Display & Sorting
        JSONObject display = new JSONObject();
        display.put("show_channel_numbers_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowChannelNumbers, false));
        display.put("channel_sort_by_tvg_chno", settingsStore.prefs.getBoolean(settingsStore.keyChannelSortByTvgChno, false));
        display.put("show_playlist_in_groups_enabled", settingsStore.prefs.getBoolean(settingsStore.keyShowPlaylistInGroups, false));
        display.put("clean_names_enabled", settingsStore.isCleanNamesEnabled());
        display.put("clean_names_terms", settingsStore.getCleanNamesTerms());
        display.put("hide_separators", settingsStore.isHideSeparators());
        display.put("history_max_entries", settingsStore.getHistoryMaxEntries());
        display.put("vod_groups_alpha_sort", settingsStore.prefs.getBoolean(settingsStore.profileKey(settingsStore.keyVodGroupsAlphaSort), false));
        display.put("hide_vod_header", settingsStore.prefs.getBoolean(settingsStore.keyHideVodHeader, false));
        display.put("hide_series_header", settingsStore.prefs.getBoolean(settingsStore.keyHideSeriesHeader, false));
        display.put("hide_recordings_header", settingsStore.prefs.getBoolean(settingsStore.keyHideRecordingsHeader, false));

        // Logos
        display.put("logo_cache_enabled", settingsStore.isLogoCacheEnabled());
        display.put("xml_logos_preferred", settingsStore.isXmlLogosPreferred());
        display.put("logo_grayscale_enabled", settingsStore.prefs.getBoolean(settingsStore.keyLogoGrayscale, false));
        // Globale Kanallogo-Überschreibung
        display.put("global_logo_path", settingsStore.getGlobalLogoPath());

        root.put("channel_display", display);

        // 7. Smart Radars
        JSONObject radar = new JSONObject();
        radar.put("live_radar_enabled", settingsStore.prefs.getBoolean(settingsStore.keyLiveRadarEnabled, false));
        String rKeywords = settingsStore.prefs.getString(settingsStore.keyLiveRadarKeywords, "");
        radar.put("live_radar_keywords", rKeywords != null ? rKeywords : "");
        root.put("smart_radar", radar);

        // 8. UI & Design
        JSONObject ui = new JSONObject();
        ui.put("theme", ThemeManager.Companion.getInstance(context).getThemeName());
        ui.put("overlay_transparency", settingsStore.getOverlayTransparency());
        ui.put("dialog_transparency", settingsStore.getDialogTransparency());
        ui.put("overlay_rounding", settingsStore.getOverlayRounding());
        ui.put("text_outline_enabled", settingsStore.isTextOutlineEnabled());
        root.put("appearance", ui);

        JSONObject textSizes = new JSONObject();
        textSizes.put("global_text_size_profile", settingsStore.prefs.getInt(settingsStore.keyTextSizeProfile, 1));
        textSizes.put("size_groups", Float.valueOf(settingsStore.getGroupTextSize()));
        textSizes.put("size_channels", Float.valueOf(settingsStore.getChannelTextSize()));
        textSizes.put("size_logo_channel", Float.valueOf(settingsStore.getLogoChannelSize()));
        textSizes.put("size_channel_epg", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeChannelEpg, 12), 8.0F)));
        textSizes.put("size_epg", Float.valueOf(settingsStore.getEpgTextSize()));
        textSizes.put("size_details", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeDetails, 12), 10.0F)));
        textSizes.put("size_overlay_channel", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayChannel, 16), 12.0F)));
        textSizes.put("size_overlay_program", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayProgram, 14), 10.0F)));
        textSizes.put("size_overlay_time", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayTime, 12), 8.0F)));
        textSizes.put("size_overlay_next", Float.valueOf(RangeUtils.coerceAtLeast(settingsStore.prefs.getInt(settingsStore.keySizeOverlayNext, 10), 8.0F)));
        root.put("text_sizes", textSizes);

        JSONObject textColors = new JSONObject();
        String cGrp = settingsStore.prefs.getString(settingsStore.keyColorGroups, "#EEEEEE");
        textColors.put("color_groups", AppSettings.hexColorOrDefault(cGrp != null ? cGrp : "#EEEEEE", "#EEEEEE"));
        String cChn = settingsStore.prefs.getString(settingsStore.keyColorChannels, "#FFFFFF");
        textColors.put("color_channels", AppSettings.hexColorOrDefault(cChn != null ? cChn : "#FFFFFF", "#FFFFFF"));
        // Fortschrittsbalken-Farbe
        String cProgBar = settingsStore.prefs.getString(settingsStore.keyColorProgressBar, "#7EB0C0");
        textColors.put("color_progress_bar", AppSettings.hexColorOrDefault(cProgBar != null ? cProgBar : "#7EB0C0", "#7EB0C0"));

        // Channel-EPG-Farben
        String cChEpgTitle = settingsStore.prefs.getString(settingsStore.keyColorChannelEpgTitle, "#DDDDDD");
        textColors.put("color_channel_epg_title_v2", AppSettings.hexColorOrDefault(cChEpgTitle != null ? cChEpgTitle : "#DDDDDD", "#DDDDDD"));
        String cChEpgTime = settingsStore.prefs.getString(settingsStore.keyColorChannelEpgTime, "#AAAAAA");
        textColors.put("color_channel_epg_time", AppSettings.hexColorOrDefault(cChEpgTime != null ? cChEpgTime : "#AAAAAA", "#AAAAAA"));

        // EPG-Farben
        String cEpg = settingsStore.prefs.getString(settingsStore.keyColorEpg, "#FFFFFF");
        textColors.put("color_epg", AppSettings.hexColorOrDefault(cEpg != null ? cEpg : "#FFFFFF", "#FFFFFF"));
        String cEpgTime = settingsStore.prefs.getString(settingsStore.keyColorEpgTime, "#B0BEC5");
        textColors.put("color_epg_time_v2", AppSettings.hexColorOrDefault(cEpgTime != null ? cEpgTime : "#B0BEC5", "#B0BEC5"));

        // Details-Farbe
        String cDetails = settingsStore.prefs.getString(settingsStore.keyColorDetails, "#B0BEC5");
        textColors.put("color_details", AppSettings.hexColorOrDefault(cDetails != null ? cDetails : "#B0BEC5", "#B0BEC5"));

        // Overlay-Farben
        String cOvlCh = settingsStore.prefs.getString(settingsStore.keyColorOverlayChannel, "#FFFFFF");
        textColors.put("color_overlay_channel", AppSettings.hexColorOrDefault(cOvlCh != null ? cOvlCh : "#FFFFFF", "#FFFFFF"));
        String cOvlProg = settingsStore.prefs.getString(settingsStore.keyColorOverlayProgram, "#B0BEC5");
        textColors.put("color_overlay_program", AppSettings.hexColorOrDefault(cOvlProg != null ? cOvlProg : "#B0BEC5", "#B0BEC5"));
        String cOvlTime = settingsStore.prefs.getString(settingsStore.keyColorOverlayTime, "#AAAAAA");
        textColors.put("color_overlay_time", AppSettings.hexColorOrDefault(cOvlTime != null ? cOvlTime : "#AAAAAA", "#AAAAAA"));
        String cOvlNext = settingsStore.prefs.getString(settingsStore.keyColorOverlayNext, "#AAAAAA");
        textColors.put("color_overlay_next", AppSettings.hexColorOrDefault(cOvlNext != null ? cOvlNext : "#AAAAAA", "#AAAAAA"));
        root.put("text_colors", textColors);

        // Zeitsteuerung
        JSONObject timeouts = new JSONObject();
        timeouts.put("timeouts_master_enabled", settingsStore.prefs.getBoolean(settingsStore.keyTimeoutMasterEnabled, true));
        timeouts.put("overlay_timeout_info", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutInfo, 5));
        timeouts.put("overlay_timeout_epg", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutEpg, 40));
        timeouts.put("overlay_timeout_quick", settingsStore.prefs.getInt(settingsStore.keyOverlayTimeoutQuick, 40));
        timeouts.put("timeout_full_epg_view", settingsStore.prefs.getInt(settingsStore.keyTimeoutFullEpgView, 60));
        timeouts.put("timeout_menu_drawer", settingsStore.prefs.getInt(settingsStore.keyTimeoutMenuDrawer, 10));
        timeouts.put("timeout_track_selection", settingsStore.prefs.getInt(settingsStore.keyTimeoutTrackSelection, 5));
        timeouts.put("timeout_sleep_timer_dialog", settingsStore.prefs.getInt(settingsStore.keyTimeoutSleepTimerDialog, 5));
        timeouts.put("timeout_audio_sync", settingsStore.prefs.getInt(settingsStore.keyTimeoutAudioSync, 8));
        timeouts.put("timeout_mesh_sync", settingsStore.prefs.getInt(settingsStore.keyTimeoutMeshSync, 20));
        timeouts.put("timeout_auto_switch", settingsStore.prefs.getInt(settingsStore.keyTimeoutAutoSwitch, 10));
        timeouts.put("timeout_recording_prompt", settingsStore.prefs.getInt(settingsStore.keyTimeoutRecordingPrompt, 10));
        root.put("timeouts", timeouts);

        JSONObject epg = new JSONObject();
        epg.put("epg_deep_matching_enabled", settingsStore.isEpgDeepMatchingEnabled());
        epg.put("epg_retention_days", settingsStore.getEpgRetentionDays());
        root.put("epg", epg);

        // 9. Kids Mode
        List<PlaylistEntity> allPlaylistsForKids = (List<PlaylistEntity>) CoroutineUtils.runBlocking(IoScheduler.INSTANCE, new LoadPlaylistsTask(this, null));
        boolean hasKidsGroups = false;
        if (allPlaylistsForKids != null && !allPlaylistsForKids.isEmpty()) {
            for (PlaylistEntity pl : allPlaylistsForKids) {
                if (pl.allowedGroups != null && !StringUtils2.isBlank(pl.allowedGroups)) {
                    hasKidsGroups = true;
                    break;
                }
            }
        }
        JSONObject kids = new JSONObject();
        kids.put("kids_mode_active", settingsStore.isKidsModeActive());
        kids.put("has_kids_groups", hasKidsGroups);
        String pin = settingsStore.prefs.getString(settingsStore.keyKidsModePin, null);
        kids.put("has_pin", !(pin == null || StringUtils2.isBlank(pin)));
        JSONArray kidsPlaylists = new JSONArray();
        for (PlaylistEntity pl : allPlaylistsForKids) {
            List<String> groups = pl.allowedGroups != null
                ? StringUtils2.split(pl.allowedGroups, new String[]{"|||"}, 0, 6)
                .stream().filter(g -> !StringUtils2.isBlank(g)).collect(java.util.stream.Collectors.toList())
                : java.util.Collections.emptyList();
            JSONObject plObj = new JSONObject();
            plObj.put("playlistId", pl.id);
            plObj.put("playlistName", pl.name);
            plObj.put("allowedGroups", new JSONArray(groups));
            kidsPlaylists.put(plObj);
        }
        kids.put("playlists", kidsPlaylists);
        root.put("kids_mode", kids);

        // 10. Theme
        root.put("theme", ThemeManager.Companion.getInstance(context).getThemeName());

        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", root.toString());
    }

    public final NanoHTTPD.Response handleGetSeriesRules() {
        try {
            // Serien-Regeln ans Remote-UI ausliefern (nur lesend)
            long profileId = settingsStore.getActiveProfileId();
            List<SeriesRule> rules = (List<SeriesRule>) CoroutineUtils.runBlocking(IoScheduler.INSTANCE, new LoadSeriesRulesTask(profileId, null, this));
            JSONArray arr = new JSONArray();
            for (SeriesRule r : rules) {
                JSONObject o = new JSONObject();
                o.put("id", r.ruleId);
                o.put("name", r.name);
                o.put("searchPattern", r.searchPattern);
                o.put("channelId", r.channelId);
                o.put("channelName", r.channelName != null ? r.channelName : JSONObject.NULL);
                o.put("matchMode", r.matchMode);
                o.put("daysOfWeek", r.matchFlags);
                o.put("timeWindowStart", r.timeWindowStart);
                o.put("timeWindowEnd", r.timeWindowEnd);
                o.put("priority", r.priority);
                o.put("maxKeep", r.maxKeep);
                o.put("autoDeleteDays", r.autoDeleteDays);
                o.put("isEnabled", r.enabled);
                o.put("createdAt", r.createdAt);
                o.put("lastMatchedAt", r.lastMatchedAt);
                o.put("totalRecorded", r.totalRecorded);
                arr.put(o);
            }
            JSONObject result = new JSONObject();
            result.put("items", arr);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", result.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String msg = StringHelper.concat("[Remote] GET /api/series-rules: ", e.getMessage());
                String trace = StringHelper.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            String safeMsg = e.getMessage();
            if (safeMsg == null) safeMsg = "unknown";
            return ResponseHelper.buildResponse("{\"error\":", JSONObject.quote(safeMsg), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    public final NanoHTTPD.Response handleGetRecordings() {
        try {
            List<Recording> list = (List<Recording>) CoroutineUtils.runBlocking(IoScheduler.INSTANCE, new LoadRecordingsTask(this, null));
            JSONArray arr = new JSONArray();
            for (Recording r : list) {
                JSONObject obj = new JSONObject();
                obj.put("id", r.id);
                obj.put("title", r.title);
                obj.put("customName", r.customName != null ? r.customName : JSONObject.NULL);
                String displayName = r.customName;
                if (displayName != null) {
                    displayName = StringUtils2.isBlank(displayName) ? null : displayName;
                }
                if (displayName == null) {
                    displayName = r.title;
                }
                obj.put("displayName", displayName);
                obj.put("channelName", r.channelName);
                obj.put("channelId", r.channelId);
                obj.put("logoUrl", r.logoUrl != null ? r.logoUrl : "");
                obj.put("plot", r.plot != null ? r.plot : "");
                obj.put("filePath", r.filePath);
                obj.put("storageType", r.storageType);
                obj.put("startTimeMs", r.startTimeMs);
                obj.put("endTimeMs", r.endTimeMs);
                obj.put("durationMs", r.durationMs);
                obj.put("fileSizeBytes", r.fileSizeBytes);
                obj.put("createdAt", r.createdAt);
                obj.put("lastPlayedMs", r.lastPlayedMs);
                obj.put("savedPositionMs", r.savedPositionMs);
                obj.put("totalDurationMs", r.totalDurationMs);
                arr.put(obj);
            }
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", arr.toString());
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String msg = StringHelper.concat("[Remote] GET /api/recordings fehlgeschlagen: ", e.getMessage());
                String trace = StringHelper.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('E', logTag, msg + (trace == null ? "" : trace));
            }
            return ResponseHelper.buildResponse("{\"error\":", JSONObject.quote(String.valueOf(e.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

    // Playlist-Gruppen-Endpunkt für die Kids-Mode-Verwaltung im Remote UI
    public final NanoHTTPD.Response handleGetPlaylistGroups(String uri) {
        try {
            String idStr = StringUtils2.substringAfterLast(uri, "/", uri);
            long playlistId = Long.parseLong(idStr);

            List<String> groups = (List<String>) CoroutineUtils.runBlocking(IoScheduler.INSTANCE, new LoadPlaylistGroupsTask(playlistId, null, this));

            // Index-Map: Gruppe → Position in der Datenbank-Liste
            IndexedIterable indexedGroups = CollectionUtils3.withIndex(groups);
            int groupsCapacity = MapUtils.mapCapacity(IterableSizes.sizeOrDefault(indexedGroups, 10));
            LinkedHashMap groupsIdx = new LinkedHashMap<>(groupsCapacity < 16 ? 16 : groupsCapacity);
            Iterator groupsIterator = indexedGroups.iterator();
            while (((IndexedIterator) groupsIterator).inner.hasNext()) {
                IndexedItem iv = (IndexedItem) ((IndexedIterator) groupsIterator).next();
                Pair2 pair = new Pair2((String) iv.value, Integer.valueOf(iv.index));
                groupsIdx.put(pair.getFirst(), pair.getSecond());
            }

            // Gespeicherte Reihenfolge (SharedPreferences "source_groups")
            SharedPreferences sgPrefs = context.getSharedPreferences("source_groups", Context.MODE_PRIVATE);
            String saved = sgPrefs.getString(String.valueOf(playlistId), null);
            List<String> finalOrder = saved != null
                    ? StringUtils2.split(saved, new String[]{"|||"}, 0, 6).stream()
                            .filter(g -> !StringUtils2.isBlank(g)).collect(java.util.stream.Collectors.toList())
                    : java.util.Collections.emptyList();

            // Index-Map: Gruppe → Position in der gespeicherten Reihenfolge
            IndexedIterable indexedFinal = CollectionUtils3.withIndex(finalOrder);
            int finalCapacity = MapUtils.mapCapacity(IterableSizes.sizeOrDefault(indexedFinal, 10));
            LinkedHashMap finalIdx = new LinkedHashMap<>(finalCapacity >= 16 ? finalCapacity : 16);
            Iterator finalIterator = indexedFinal.iterator();
            while (((IndexedIterator) finalIterator).inner.hasNext()) {
                IndexedItem iv = (IndexedItem) ((IndexedIterator) finalIterator).next();
                Pair2 pair = new Pair2((String) iv.value, Integer.valueOf(iv.index));
                finalIdx.put(pair.getFirst(), pair.getSecond());
            }

            // Beide Listen zusammenführen, Duplikate entfernen und nach beiden Index-Maps sortieren
            Iterable<String> sortedGroups = CollectionUtils3.sortedWith(
                    CollectionUtils3.distinct(CollectionUtils3.plus(groups, finalOrder)),
                    DialogUtils.comparing(new MapSelector(groupsIdx, 14), new MapSelector(finalIdx, 15)));

            JSONArray arr = new JSONArray();
            for (String g : sortedGroups) arr.put(g);

            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json", arr.toString());
        } catch (Exception e) {
            return ResponseHelper.buildResponse("{\"error\":", JSONObject.quote(String.valueOf(e.getMessage())), "}",
                    Response.Status.INTERNAL_ERROR, "application/json");
        }
    }

}
