/*
 * Central access point for the app's settings, built on Android SharedPreferences. It holds the
 * key names, typed getters and setters with their defaults, and per-profile credential storage.
 * Plain settings live in one preferences file and custom group names in a second one. SMB and
 * WebDAV credentials live in an EncryptedSharedPreferences file for each active profile. That file
 * is opened lazily, cached in a static map under a lock, and run through two one-time migrations
 * when first opened. If it cannot be opened, the plain store is used instead. Ordered ID lists are
 * saved as "||"-joined strings and connection histories as JSON arrays of at most five entries.
 * Export and import move both stores through one JSONObject.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold only store handles and key strings, so several can coexist. The credential cache,
 * its lock and the credential key set are static, so every instance shares them within the
 * process.
 */
public final class AppSettings {

    /**
     * Used to open the per-profile credential files and to find the app's shared_prefs directory
     * during the legacy migration.
     */
    public final Context context;
    /**
     * Main plain store. Credential getters also land here when the encrypted file for a profile
     * cannot be opened.
     */
    public final SharedPreferences prefs;
    public final String keyTextSizeProfile = "global_text_size_profile";
    public final String keySizeGroups      = "size_groups";
    public final String keySizeChannels    = "size_channels";
    public final String keySizeLogoChannel = "size_logo_channel";
    public final String keySizeChannelEpg = "size_channel_epg";
    public final String keySizeEpg         = "size_epg";
    public final String keySizeDetails     = "size_details";
    public final String keySizeOverlayChannel = "size_overlay_channel";
    public final String keySizeOverlayProgram = "size_overlay_program";
    public final String keySizeOverlayTime    = "size_overlay_time";
    public final String keySizeOverlayNext    = "size_overlay_next";
    public final String keyColorGroups      = "color_groups";
    public final String keyColorChannels    = "color_channels";
        public final String keyColorProgressBar = "color_progress_bar";
    public final String keyColorChannelEpgTitle = "color_channel_epg_title_v2";
    public final String keyColorChannelEpgTime = "color_channel_epg_time";
    public final String keyColorEpg         = "color_epg";
    public final String keyColorEpgTime      = "color_epg_time_v2";
    public final String keyColorDetails      = "color_details";
    public final String keyColorOverlayChannel = "color_overlay_channel";
    public final String keyColorOverlayProgram = "color_overlay_program";
    public final String keyColorOverlayTime  = "color_overlay_time";
    public final String keyColorOverlayNext   = "color_overlay_next";
    /**
     * Holds milliseconds: saveDisplayStyle takes seconds and multiplies by 1000 before writing
     * here.
     */
    public final String keyMinBufferMs     = "min_buffer_ms";
    /**
     * Written as a long by saveLastChannel. getLastPlaylistId also accepts an int-typed value
     * stored under this key.
     */
    public final String keyLastPlaylistId = "last_playlist_id";
    public final String keyLastChannelUrl = "last_channel_url";
    public final String keyLastChannelName = "last_channel_name";
    public final String keyLastVodUrl = "last_vod_url";
    public final String keyLastVodPlaylistId = "last_vod_playlist_id";
    public final String keyLastVodName = "last_vod_name";
    public final String keyLastRecordingId = "last_recording_id";
    public final String keyLastRecordingName = "last_recording_name";
    public final String keyLastRecordingFilepath = "last_recording_filepath";
    /**
     * setMeshDismissedKey stores a playlist ID here, or removes the key when given a null or blank
     * ID.
     */
    public final String keyMeshDismissed = "mesh_dismissed_key";
    public final String keyInvertZapDirection = "invert_zap_direction";
    public final String keyLoopChannelsInGroup = "loop_channels_in_group";
    public final String keyZappingTransitionMode = "zapping_transition_mode";
    public final String keyAfrEnabled = "afr_enabled";
    public final String keyTunnelingEnabled = "tunneling_enabled";
    public final String keyAudioPassthrough = "audio_passthrough";
    public final String keyAudioNormalization = "audio_normalization";
    public final String keyLoudnessEqualizer = "loudness_equalizer";
    public final String keyEac3Support = "eac3_support_enabled";
    public final String keyExperimentalManifestRewrite = "experimental_manifest_rewrite_enabled";
    public final String keyForceHardwareDecoding = "force_hardware_decoding";
    public final String keyHdrToneMapping = "hdr_tone_mapping";
    /**
     * Read as a long, with a fallback for values stored as int, in getLiveEdgeOffsetMs.
     */
    public final String keyLiveEdgeOffsetMs = "live_edge_offset_ms";
    public final String keyFastZapping = "fast_zapping_enabled";
    public final String keyLiveSportMode = "live_sport_mode_enabled";
    public final String keyPassthroughForcedOff = "passthrough_forced_off";
    public final String keyKidsModeActive = "kids_mode_active";
    public final String keyKidsModePin = "kids_mode_pin";
    /**
     * Read directly by profileKey as well as by isProfileSystemEnabled; both default to false, so
     * profile-specific keys stay unsuffixed until this is set.
     */
    public final String keyProfileSystemEnabled = "profile_system_enabled";
    /**
     * Read by getActiveProfileId with a default of 1 and converted to a long if it was stored as
     * an int.
     */
    public final String keyActiveProfileId = "active_profile_id";

    /**
     * Default false: with no stored value, every profile-aware key resolves to its plain base
     * name.
     */
    public final boolean isProfileSystemEnabled() {
        return prefs.getBoolean(keyProfileSystemEnabled, false);
    }

    /**
     * SharedPreferences.getLong throws ClassCastException when the key holds an Integer. The catch
     * reads the int, rewrites it as a long and returns it. A missing key yields 1, the default
     * profile.
     */
    public final long getActiveProfileId() {
        try {
            return prefs.getLong(keyActiveProfileId, 1L);
        } catch (ClassCastException e) {
            // Wert wurde als Int abgelegt → self-heal
            int legacy = prefs.getInt(keyActiveProfileId, 1);
            // apply() updates the in-memory map at once, so the next getLong on this instance
            // already sees a Long and takes the normal path; the disk write follows
            // asynchronously.
            prefs.edit().putLong(keyActiveProfileId, legacy).apply();
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('W', "DASH_DEBUG_SETTINGS",
                        "[Settings][self-heal] KEY_ACTIVE_PROFILE_ID war als Int abgelegt — korrigiert auf Long=" + legacy);
            }
            // The int value is widened to long; the caller cannot tell the self-heal path from a
            // normal read.
            return legacy;
        }
    }

    /**
     * Gibt einen profil-getrennten Settings-Key zurück.
     * z.B. profileKey("key_color_channels") → "key_color_channels_p2" für Profil 2.
     * Bei deaktiviertem Profilsystem (Single-Profil) → unverändert (abwärtskompatibel).
     */
    public final String profileKey(String base) {
        // Single-profile mode: the base key is returned unchanged, so settings written before
        // profiles existed keep being found.
        if (!prefs.getBoolean(keyProfileSystemEnabled, false)) return base;
        // Example: base "history_max_entries" with active profile 3 becomes
        // "history_max_entries_p3". Profile 1, and any ID of 1 or less, keeps the bare base key,
        // so the default profile shares its values with single-profile mode.
        long profileId = getActiveProfileId();
        // Profil 1 = Default-Profil → nutzt unsuffixed Keys (= base-Profil, keine Suffix)
        return profileId > 1 ? base + "_p" + profileId : base;
    }
    public final String keyShowChannelNumbers = "show_channel_numbers_enabled";
    public final String keyChannelSortByTvgChno = "channel_sort_by_tvg_chno";
    public final String keyCleanNamesEnabled = "clean_names_enabled";
    /**
     * Read through getCleanNamesTerms, which turns an absent or null value into an empty string.
     */
    public final String keyCleanNamesTerms = "clean_names_terms";
    public final String keyVodGroupsAlphaSort = "vod_groups_alpha_sort";
    public final String keyEpgDeepMatching = "epg_deep_matching_enabled";
    /**
     * getEpgRetentionDays bounds the stored value to 0..7 days, defaulting to 2.
     */
    public final String keyEpgRetentionDays = "epg_retention_days";
    public final String keyEpgEngineV2 = "epg_engine_v2_enabled";
    public final String keyEpgEngineV2Reads = "epg_engine_v2_reads_enabled";
    public final String keyLogoCacheEnabled = "logo_cache_enabled";
    public final String keyXmlLogosPreferred = "xml_logos_preferred";
    public final String keyLogoGrayscale = "logo_grayscale_enabled";
    /**
     * setGlobalLogoPath trims before storing, and a null path is stored as an empty string.
     */
    public final String keyGlobalLogoPath = "global_logo_path";
    public final String keyAutoFailover = "auto_failover_enabled";
    public final String keyShowStreamHealth = "show_stream_health_enabled";
    public final String keyShowChannelPreview = "show_channel_preview_enabled";
    public final String keyShowPlaylistInGroups = "show_playlist_in_groups_enabled";
    public final String keyChannelPreviewUserToggle = "channel_preview_user_toggle";
    /** Whether the stream-health (stats) button is shown in the quick actions (default off). */
    public final String keyStatsButtonVisible = "stats_button_visible";
    public final String keyLiveRadarEnabled = "live_radar_enabled";
    /**
     * Stored as one comma-separated string; getLiveRadarKeywords splits, trims and drops empty
     * parts.
     */
    public final String keyLiveRadarKeywords = "live_radar_keywords";
    /**
     * These SMB and WebDAV keys are read and written through getCredentialsPrefs, not prefs. Their
     * string values must match entries in credentialKeys so that importSettings routes them to the
     * credential store and migrateCredentials moves them out of plain prefs.
     */
    public final String keySmbServerIp = "smb_server_ip";
    public final String keySmbUsername = "smb_username";
    public final String keySmbPassword = "smb_password";
    public final String keySmbDirectoryPath = "smb_directory_path";
    public final String keyWebdavUrl = "webdav_url";
    public final String keyWebdavUser = "webdav_user";
    public final String keyWebdavPass = "webdav_pass";
    public final String keyWebdavPath = "webdav_path";
    public final String keyRecordingTargetPath = "recording_target_path";
    public final String keySubtitlePreferredLanguage = "subtitle_preferred_language";
    public final String keySubtitleActive = "subtitle_active";
    /**
     * The getters and setters for transparency and rounding use the literal strings, not these
     * fields. Renaming a key here without changing those literals would split reads and writes
     * across two keys.
     */
    public final String keyOverlayTransparency = "overlay_transparency";
    public final String keyDialogTransparency = "dialog_transparency";
    public final String keyOverlayRounding = "overlay_rounding";
    /**
     * isTextOutlineEnabled also reads the literal "text_outline_enabled", default true, rather
     * than this field.
     */
    public final String keyTextOutlineEnabled = "text_outline_enabled";
    public final String keyVoiceControlEnabled = "voice_control_enabled";
    public final String keySupportLoggingEnabled = "support_logging_enabled";
    public final String keySupportLogArmed = "support_log_armed";
    public final String keyBackgroundPreviewEnabled = "background_preview_enabled";

    // Allgemeine Farbpaletten (Wei\u00df, Gr\u00fcn, Blau, Orange)
    // Vereinheitlichtes Preset-Format: "Farbton Token" / "Farbe Ton Token"
    public final List colorPresets = java.util.Arrays.asList(new ColorPreset[]{
        // Wei\u00df
        new ColorPreset("Reinwei\u00df", "#FFFFFF"),
        new ColorPreset("Sanftes Wei\u00df", "#EEEEEE"),
        new ColorPreset("Hellgrau", "#DDDDDD"),
        new ColorPreset("Grau", "#AAAAAA"),
        new ColorPreset("Blaugrau", "#B0BEC5"),
        new ColorPreset("Schiefergrau", "#78909C"),
        // Blau
        new ColorPreset("TV Blau", "#00B0FF"),
        new ColorPreset("Pastell Blau", "#8AB4F8"),
        new ColorPreset("Gedecktes Blau", "#5C85D6"),
        // Gr\u00fcn
        new ColorPreset("Salbeigr\u00fcn", "#81C784"),
        // Orange / Gelb
        new ColorPreset("Sandgelb", "#F6C95E"),
        new ColorPreset("Pastell Orange", "#F5A55B"),
        new ColorPreset("Ziegelrot", "#D26E6E"),
        // Lavendel
        new ColorPreset("Lavendel", "#9A8BCC"),
        // Pop-Farben
        new ColorPreset("Emerald", "#00BFA5"),
        new ColorPreset("Amber Gold", "#FFB300"),
        new ColorPreset("Crimson", "#FF5252"),
        new ColorPreset("Midnight Violet", "#B388FF"),
        new ColorPreset("Steel", "#90A4AE"),
        new ColorPreset("Ocean Deep", "#00ACC1"),
        new ColorPreset("Copper", "#D4845A"),
        new ColorPreset("Slate Blue", "#7986CB"),
        new ColorPreset("Forest", "#66BB6A"),
        // Teal
        new ColorPreset("Mint Wei\u00df", "#E0F2EE"),
        new ColorPreset("Mint Pastell", "#B2DFDB"),
        new ColorPreset("Teal Mittel", "#4DB6AC"),
        new ColorPreset("Teal Hell", "#80CBC4"),
        new ColorPreset("Teal Ged\u00e4mpft", "#5E9E94"),
        new ColorPreset("Mint Grau", "#78A89C"),
        // Gelb / Sand / Gold
        new ColorPreset("Warmwei\u00df", "#FFF3D6"),
        new ColorPreset("Amber Pastell", "#FFE0A0"),
        new ColorPreset("Amber Hell", "#FFC947"),
        new ColorPreset("Gold Ged\u00e4mpft", "#CCAA60"),
        new ColorPreset("Sand Dunkel", "#8C7040"),
        new ColorPreset("Sand Grau", "#A89060"),
        // Ros\u00e9 / Altrosa
        new ColorPreset("Ros\u00e9 Wei\u00df", "#FFE0E0"),
        new ColorPreset("Ros\u00e9 Pastell", "#FFB8B8"),
        new ColorPreset("Koralle Mittel", "#FF7B7B"),
        new ColorPreset("Altrosa", "#CC8080"),
        new ColorPreset("Mauve Dunkel", "#995858"),
        new ColorPreset("Ros\u00e9 Grau", "#AD7070"),
        // Flieder / Violett
        new ColorPreset("Flieder Wei\u00df", "#E8E0FF"),
        new ColorPreset("Flieder Pastell", "#D0C4F0"),
        new ColorPreset("Violett Mittel", "#9E86E0"),
        new ColorPreset("Lavendel Ged\u00e4mpft", "#A090C0"),
        new ColorPreset("Violett Dunkel", "#6E5E90"),
        new ColorPreset("Flieder Grau", "#8878AD"),
        // Stahl-Blau
        new ColorPreset("Eiswei\u00df", "#ECEFF1"),
        new ColorPreset("Stahl Pastell", "#CFD8DC"),
        new ColorPreset("Stahl Mittel", "#8D9FA8"),
        new ColorPreset("Stahl Dunkel", "#607D8B"),
        new ColorPreset("Stahl Grau", "#78909C"),
        // Aqua / T\u00fcrkis
        new ColorPreset("Aqua Wei\u00df", "#E0F7FA"),
        new ColorPreset("Aqua Pastell", "#B2EBF2"),
        new ColorPreset("Cyan Mittel", "#26C6DA"),
        new ColorPreset("Cyan Hell", "#80DEEA"),
        new ColorPreset("Cyan Ged\u00e4mpft", "#4E9CA8"),
        new ColorPreset("Aqua Grau", "#6DA8B4"),
        // Kupfer / Bronze
        new ColorPreset("Kupfer Wei\u00df", "#F5E6DA"),
        new ColorPreset("Kupfer Pastell", "#E8D0C0"),
        new ColorPreset("Kupfer Hell", "#E09870"),
        new ColorPreset("Kupfer Ged\u00e4mpft", "#C0A090"),
        new ColorPreset("Kupfer Dunkel", "#8A6E5C"),
        new ColorPreset("Kupfer Grau", "#A08470"),
        // Indigo
        new ColorPreset("Indigo Wei\u00df", "#E0E4F0"),
        new ColorPreset("Indigo Pastell", "#C5CAE0"),
        new ColorPreset("Indigo Mittel", "#9FA8DA"),
        new ColorPreset("Indigo Ged\u00e4mpft", "#8A90B8"),
        new ColorPreset("Indigo Dunkel", "#5C6480"),
        new ColorPreset("Indigo Grau", "#7880A0"),
        // Wald
        new ColorPreset("Wald Wei\u00df", "#E0F0E0"),
        new ColorPreset("Wald Pastell", "#C8E6C9"),
        new ColorPreset("Wald Mittel", "#8DB88E"),
        new ColorPreset("Wald Dunkel", "#5A8A5C"),
        new ColorPreset("Wald Grau", "#78A878"),
        // Ros\u00e9-Gold
        new ColorPreset("Ros\u00e9 Gold", "#E8A0B0"),
        new ColorPreset("Ros\u00e9 Gold Hell", "#F8E8EE"),
        new ColorPreset("Ros\u00e9 Gold Pastell", "#F0C8D0"),
        new ColorPreset("Ros\u00e9 Gold Mittel", "#C0909C"),
        new ColorPreset("Ros\u00e9 Gold Grau", "#B08090"),

        // Themen-Presets
        new ColorPreset("Nebula", "#7C4DFF"),  new ColorPreset("Nebula Hell", "#E0D4FF"),  new ColorPreset("Nebula Pastell", "#C4B0F0"),  new ColorPreset("Nebula Mittel", "#9070E0"),  new ColorPreset("Nebula Grau", "#7E68B8"),
        new ColorPreset("Burgundy", "#C62828"),  new ColorPreset("Burgundy Hell", "#F0D0D0"),  new ColorPreset("Burgundy Pastell", "#E0A0A0"),  new ColorPreset("Burgundy Mittel", "#C84040"),  new ColorPreset("Burgundy Grau", "#9C6060"),
        new ColorPreset("Sunrise", "#FF6D00"),  new ColorPreset("Sunrise Hell", "#FFF0E0"),  new ColorPreset("Sunrise Pastell", "#FFD0A0"),  new ColorPreset("Sunrise Mittel", "#FF8830"),  new ColorPreset("Sunrise Grau", "#B8884C"),
        new ColorPreset("Arctic", "#4FC3F7"),  new ColorPreset("Arctic Hell", "#E8F8FF"),  new ColorPreset("Arctic Pastell", "#B0E0F8"),  new ColorPreset("Arctic Mittel", "#60C0E8"),  new ColorPreset("Arctic Grau", "#6CA8C0"),
        new ColorPreset("Sage", "#8BC34A"),  new ColorPreset("Sage Hell", "#E8F0D8"),  new ColorPreset("Sage Pastell", "#C8E0A0"),  new ColorPreset("Sage Mittel", "#90C050"),  new ColorPreset("Sage Grau", "#88A860"),
        new ColorPreset("Magma", "#FF3D00"),  new ColorPreset("Magma Hell", "#FFE8E0"),  new ColorPreset("Magma Pastell", "#FFB8A0"),  new ColorPreset("Magma Mittel", "#FF6030"),  new ColorPreset("Magma Grau", "#C07050"),
        new ColorPreset("Sapphire", "#1976D2"),  new ColorPreset("Sapphire Hell", "#D8E8FF"),  new ColorPreset("Sapphire Pastell", "#A0C0E8"),  new ColorPreset("Sapphire Mittel", "#3090E0"),  new ColorPreset("Sapphire Grau", "#5888C0"),
        new ColorPreset("Sakura", "#F48FB1"),  new ColorPreset("Sakura Hell", "#FFE8F0"),  new ColorPreset("Sakura Pastell", "#F0C0D4"),  new ColorPreset("Sakura Mittel", "#F498B0"),  new ColorPreset("Sakura Grau", "#B87890"),
        new ColorPreset("Carbon", "#76FF03"),  new ColorPreset("Carbon Hell", "#D8F0D0"),  new ColorPreset("Carbon Pastell", "#A8D898"),  new ColorPreset("Carbon Mittel", "#80E020"),  new ColorPreset("Carbon Grau", "#68A050"),
        new ColorPreset("Titanium", "#B0BEC5"),  new ColorPreset("Titanium Hell", "#EEF0F2"),  new ColorPreset("Titanium Pastell", "#C8D0D8"),  new ColorPreset("Titanium Mittel", "#A0B8C4"),  new ColorPreset("Titanium Grau", "#808C94"),
        new ColorPreset("Lavender", "#CE93D8"),  new ColorPreset("Lavender Hell", "#F4E8F8"),  new ColorPreset("Lavender Pastell", "#DCC0E4"),  new ColorPreset("Lavender Mittel", "#D098E0"),  new ColorPreset("Lavender Grau", "#9878A8"),
        new ColorPreset("Mocha", "#A1887F"),  new ColorPreset("Mocha Hell", "#F0E8E4"),  new ColorPreset("Mocha Pastell", "#D4C0B8"),  new ColorPreset("Mocha Mittel", "#B89880"),  new ColorPreset("Mocha Grau", "#988070"),
        new ColorPreset("Neon Mint", "#00E5FF"),  new ColorPreset("Neon Mint Hell", "#E0FFFF"),  new ColorPreset("Neon Mint Pastell", "#90E0F0"),  new ColorPreset("Neon Mint Mittel", "#20D0E8"),  new ColorPreset("Neon Mint Grau", "#58B0C0"),
        new ColorPreset("Obsidian", "#546E7A"),  new ColorPreset("Obsidian Hell", "#D0D8DE"),  new ColorPreset("Obsidian Pastell", "#A0B0B8"),  new ColorPreset("Obsidian Mittel", "#6E8898"),  new ColorPreset("Obsidian Grau", "#6E828E"),
        new ColorPreset("Ruby", "#E91E63"),  new ColorPreset("Ruby Hell", "#FFE0EC"),  new ColorPreset("Ruby Pastell", "#F0A0BC"),  new ColorPreset("Ruby Mittel", "#E84878"),  new ColorPreset("Ruby Grau", "#B8607A"),
        new ColorPreset("Aurora", "#00E676"),  new ColorPreset("Aurora Hell", "#E0FFE8"),  new ColorPreset("Aurora Pastell", "#A0E8B8"),  new ColorPreset("Aurora Mittel", "#30D070"),  new ColorPreset("Aurora Grau", "#60B878"),
        new ColorPreset("Sand", "#D4A058"),  new ColorPreset("Sand Hell", "#F8F0E0"),  new ColorPreset("Sand Pastell", "#E0C890"),  new ColorPreset("Sand Mittel", "#D0A850"),  new ColorPreset("Sand Grau", "#A89068"),
        new ColorPreset("Electric", "#FFEA00"),  new ColorPreset("Electric Hell", "#FFFDE8"),  new ColorPreset("Electric Pastell", "#E8D880"),  new ColorPreset("Electric Mittel", "#E8D030"),  new ColorPreset("Electric Grau", "#B8A840"),
        // Ghost/Phantom — eigener kuehler Grauton, KEIN Alias auf Reinweiss
        new ColorPreset("Phantom", "#E0E0E0"),  new ColorPreset("Phantom Hell", "#F5F5F5"),  new ColorPreset("Phantom Pastell", "#C0C0C0"),  new ColorPreset("Phantom Mittel", "#CCCCCC"),  new ColorPreset("Phantom Grau", "#909090")
    });


    // --- Keys für Historie & Header ---
    public final String keyHistoryMaxEntries = "history_max_entries";
    public final String keyHideVodHeader = "hide_vod_header";
    public final String keyHideSeriesHeader = "hide_series_header";
    public final String keyHideRecordingsHeader = "hide_recordings_header";

    // --- OVERLAY TIMEOUTS ---
    public final String keyTimeoutsMasterEnabled = "timeouts_master_enabled";
    /**
     * Each overlay timeout is meant to pass through applyMasterTimeout, which replaces it with 0
     * when the master switch keyTimeoutsMasterEnabled is off.
     */
    public final String keyOverlayTimeoutInfo = "overlay_timeout_info";
    public final String keyOverlayTimeoutEpg = "overlay_timeout_epg";
    public final String keyOverlayTimeoutQuick = "overlay_timeout_quick";

    public final String keyTimeoutFullEpgView = "timeout_full_epg_view";
    public final String keyTimeoutMenuDrawer = "timeout_menu_drawer";
    public final String keyTimeoutTrackSelection = "timeout_track_selection";
    public final String keyTimeoutSleepTimerDialog = "timeout_sleep_timer_dialog";
    public final String keyTimeoutAudioSync = "timeout_audio_sync";
    public final String keyTimeoutMeshSync = "timeout_mesh_sync";
    public final String keyTimeoutAutoSwitch = "timeout_auto_switch";
    public final String keyTimeoutRecordingPrompt = "timeout_recording_prompt";

    // Flag: den nächsten automatischen Resume-Dialog unterdrücken
    public final String keySuppressNextResumeDialog = "suppress_next_resume_dialog";


    /**
     * Base key for the favourites channel order. getChannelOrder and saveChannelOrder pass it
     * through profileKey, so profiles above 1 get their own "_p<id>" variant. The unsuffixed form
     * doubles as the profile-1 key and as the source of the profile-key migration.
     */
    public final String keyChannelOrderFavoritesGlobal = "channel_order_FAVORITES_GLOBAL";
    /**
     * Profile-aware key holding comma-separated channel IDs (longs). Malformed parts are dropped
     * when it is read back.
     */
    public final String keyFavoritesHiddenChannelIds = "favorites_hidden_channel_ids";

    /**
     * Same value that getActiveProfileId returns for a missing key and that profileKey leaves
     * unsuffixed.
     */
    public final int defaultProfileId = 1;

    // Dedizierter Store für benutzerdefinierte Gruppennamen
    public final SharedPreferences customGroupPrefs;

    /**
     * Mode 0 is Context.MODE_PRIVATE. Both stores are opened eagerly. The encrypted credential
     * store is opened only on the first getCredentialsPrefs call.
     */
    public AppSettings(final Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("iptv_player_prefs", 0);
        // Kept in its own file so clearCustomGroupNames can scan every key for a prefix without
        // touching other settings, and so exportSettings, which dumps prefs, does not include
        // group names.
        this.customGroupPrefs = context.getSharedPreferences("custom_group_names", 0);
    }

    public static final AtomicBoolean migrationRunning = new AtomicBoolean(false);

    // Cache der Credential-Stores je Profil-ID
    public static final LinkedHashMap profileCache = new LinkedHashMap<>();
    /**
     * Guards profileCache, a LinkedHashMap with no thread safety of its own. Lookup and insert
     * happen under this lock, so concurrent callers for the same profile open its encrypted file
     * once and share one instance.
     */
    public static final Object profileLock = new Object();

    // Credentials-Keys — diese sind sensitiv und gehören in EncryptedSharedPreferences
    public static final java.util.Set<String> credentialKeys = kotlin.collections.ArraysKt.toSet(new String[]{
            "smb_server_ip", "smb_username", "smb_password", "smb_directory_path", "smb_history_list",
            "webdav_url", "webdav_user", "webdav_pass", "webdav_path", "webdav_history_list"
    });

    // Skaliert einen Wert mit einem auf 0..100 begrenzten Prozentsatz
    public static float applyPercent(float value, int percent) {
        // Example: value 18 at percent 50 gives 18 * 50 / 100 = 9. The percent is passed through
        // MathUtils2.clamp with bounds 0 and 100 first, unlike scaleByPercent, which applies the
        // raw percent.
        return value * MathUtils2.clamp(percent, 0, 100) / 100.0F;
    }

    // Nur Farbwerte mit '#' übernehmen, sonst Fallback
    public static String colorOrDefault(String color, String fallback) {
        // Only the leading '#' is tested; the rest of the string is not parsed. So "#FF8800" is
        // kept and "orange" falls back. Callers that must feed Color.parseColor can use
        // hexColorOrDefault, which actually parses.
        if (StringMatcher.matchesPrefix(false, color, "#")) {
            return color;
        }
        return fallback;
    }

    // Transparenz in Prozent → Alpha-Wert 0..255
    public static int transparencyToAlpha(int transparency) {
        // Transparency is inverted into opacity. At 25 percent: (100 - 25) * 255 / 100 = 19125 /
        // 100 = 191 in integer math. 0 gives 255 (opaque), 100 gives 0. alphaFromPercent does the
        // same scaling without the inversion.
        return (100 - MathUtils2.clamp(transparency, 0, 100)) * 255 / 100;
    }

    public static String usbDialogDismissedKey(String deviceId) {
        // The key embeds deviceId.hashCode(), not the ID itself, so two devices with equal hash
        // codes share one dismissed flag. A null deviceId throws NullPointerException here.
        return HashUtils.prefixWithHash(deviceId.hashCode(), "usb_dialog_dismissed_");
    }

    /**
     * EncryptedSharedPreferences für profilgetrennte Credentials (SMB, WebDAV).
     * Jedes Profil hat einen eigenen Credential-File: iptv_player_creds_p{id}
     * Fallback auf plain prefs bei Fehler.
     */
    public final SharedPreferences getCredentialsPrefs() {
        // Any failure while reading the profile ID falls back to profile 1 instead of failing the
        // credential lookup.
        long profileId = 1L;
        try { profileId = getActiveProfileId(); } catch (Throwable ignore) {}
        // The first call for a profile pays the keystore and file cost; later calls reuse the
        // cached instance. Whatever openProfileCredentials returns is cached, including the plain
        // prefs fallback, so a failed open is not retried while the process lives.
        synchronized (profileLock) {
            SharedPreferences cached = (SharedPreferences) profileCache.get(Long.valueOf(profileId));
            if (cached == null) {
                cached = openProfileCredentials(profileId);
                profileCache.put(Long.valueOf(profileId), cached);
            }
            return cached;
        }
    }

    /**
     * Opens "iptv_player_creds_p<id>", e.g. iptv_player_creds_p2. Profile 1 also gets a suffix
     * here (iptv_player_creds_p1), unlike profileKey, which leaves profile 1 unsuffixed. All
     * profile files use the same master key.
     */
    public final SharedPreferences openProfileCredentials(long profileId) {
        SharedPreferences encPrefs;
        Context ctx = this.context;
        try {
            MasterKey mk = new MasterKey.Builder(ctx).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            encPrefs = EncryptedSharedPreferences.create(ctx, "iptv_player_creds_p" + profileId, mk, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            // migrateCredentials runs first and moves plain-pref credentials into this file.
            // migrateLegacyCredentials then copies the old global encrypted file. Because its
            // editor is applied later, a key present in both sources ends up with the legacy
            // file's value. migrateCredentials also deletes the plain copies, so only the first
            // profile file opened receives them.
            migrateCredentials(encPrefs);
            migrateLegacyCredentials(encPrefs);
            return encPrefs;
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                String message = "EncryptedSharedPreferences (profile " + profileId + ") konnte nicht erstellt werden — FALLBACK auf plain prefs! Credentials sind NICHT verschlüsselt!";
                String details = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                CryptoProviderUtil.logWithDetails(message, details == null ? "" : details, 'E', "DASH_DEBUG_SETTINGS");
            }
            return this.prefs;
        }
    }

    /**
     * Einmalige Migration: Verschiebt Credentials aus dem alten globalen
     * EncryptedSharedPreferences-File (iptv_player_creds) ins profil-spezifische File.
     * Wird nur ausgeführt wenn das alte File noch existiert.
     */
    public final void migrateLegacyCredentials(SharedPreferences profilePrefs) {
        // Counts only String entries copied; booleans and numbers are copied without being
        // counted.
        int migrated;
        String flag = "creds_per_profile_migrated_v1";
        // The flag lives inside the profile's own file, so each profile file runs this copy once,
        // independently of the others.
        if (profilePrefs.getBoolean(flag, false)) {
            return;
        }

        Context ctx = this.context;
        // The parent of getFilesDir() is the app data directory, and Android keeps
        // SharedPreferences files as shared_prefs/<name>.xml beneath it. The existence check
        // avoids creating an empty encrypted file under the legacy name just to read it. Nothing
        // here deletes that file, so each new profile file copies it once.
        File legacyFile = new File(ctx.getFilesDir().getParent(), "shared_prefs/iptv_player_creds.xml");
        if (!legacyFile.exists()) {
            // No legacy file: mark the profile as done so later opens skip the filesystem check.
            profilePrefs.edit().putBoolean(flag, true).apply();
            return;
        }

        try {
            // Opened with the same master key scheme as the profile files, which lets it decrypt
            // values written before per-profile files existed.
            SharedPreferences legacyPrefs = EncryptedSharedPreferences.create(
                    ctx, "iptv_player_creds",
                    new MasterKey.Builder(ctx).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            android.content.SharedPreferences.Editor editor = profilePrefs.edit();
            migrated = 0;
            // Copies every entry, including any flags stored in the legacy file. Only String,
            // Boolean, Integer and Long values have a branch; Float and string-set values are not
            // copied.
            for (java.util.Map.Entry e : legacyPrefs.getAll().entrySet()) {
                String key = (String) e.getKey();
                Object val = e.getValue();
                if (val instanceof String) { editor.putString(key, (String) val); migrated++; }
                else if (val instanceof Boolean) { editor.putBoolean(key, (Boolean) val); }
                else if (val instanceof Integer) { editor.putInt(key, ((Number) val).intValue()); }
                else if (val instanceof Long) { editor.putLong(key, ((Number) val).longValue()); }
            }
            // The done-flag goes into the same editor as the copied values, so data and flag reach
            // memory in one apply.
            editor.putBoolean(flag, true).apply();
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.log('I', "DASH_DEBUG_SETTINGS", "[Settings] " + migrated + " Credentials aus globalem File ins Profil migriert");
            }
        } catch (Exception e2) {
            // Decryption or keystore errors are only logged. The flag is still set below, so a
            // failing legacy file does not block every later open of this profile.
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.logWithMessage("[Settings] Legacy-creds-Migration für Profil fehlgeschlagen: ", e2.getMessage(), 'W', "DASH_DEBUG_SETTINGS");
            }
            // Migration nicht erneut versuchen
            profilePrefs.edit().putBoolean(flag, true).apply();
        }
    }

    /**
     * Einmalige Migration: Credentials die in plain SharedPreferences liegen
     * in EncryptedSharedPreferences verschieben, dann aus plain prefs löschen.
     */
    public final void migrateCredentials(SharedPreferences creds) {
        // The flag is stored in the encrypted store, so it is checked per credential file, not
        // globally.
        String migratedFlag = "creds_migrated_v1";
        if (creds.getBoolean(migratedFlag, false)) {
            return;
        }
        android.content.SharedPreferences.Editor encEditor = creds.edit();
        android.content.SharedPreferences.Editor plainEditor = this.prefs.edit();
        int count = 0;
        // credentialKeys also contains the two history lists, so saved connection histories move
        // along with the current credentials.
        for (String key : credentialKeys) {
            if (!this.prefs.contains(key)) continue;
            // getString throws ClassCastException if one of these keys holds a non-String value.
            // That exception propagates to openProfileCredentials, which then falls back to the
            // plain store.
            String val = this.prefs.getString(key, null);
            // Empty strings are not copied but are still removed from plain prefs below, so they
            // disappear rather than being migrated.
            if (val != null && val.length() != 0) {
                encEditor.putString(key, val);
                count++;
            }
            plainEditor.remove(key);
        }
        // The encrypted editor, flag included, is applied before the plain removals, so the values
        // exist in the encrypted store in memory before they vanish from the plain one.
        encEditor.putBoolean(migratedFlag, true);
        encEditor.apply();
        plainEditor.apply();
        if (count > 0) {
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.log('I', "DASH_DEBUG_SETTINGS", "[Settings] " + count + " Credentials von plain prefs nach EncryptedSharedPreferences migriert");
            }
        }
    }

    /**
     * Plain values are written first and credential values second, so a key present in both stores
     * ends up with the credential value. Only "creds_migrated_v1" is left out; every other stored
     * key, including credentials, is exported.
     */
    public final JSONObject exportSettings() throws JSONException {
        JSONObject json = new JSONObject();
        for (java.util.Map.Entry e : this.prefs.getAll().entrySet()) {
            json.put((String) e.getKey(), e.getValue());
        }
        for (java.util.Map.Entry e2 : getCredentialsPrefs().getAll().entrySet()) {
            String key = (String) e2.getKey();
            Object val = e2.getValue();
            if (!StringUtils.equalsSafely(key, "creds_migrated_v1")) {
                json.put(key, val);
            }
        }
        return json;
    }

    /**
     * Merges into the existing stores: keys missing from the JSON are left as they are. Each key
     * goes to the credential editor if it is in credentialKeys, otherwise to plain prefs. Values
     * that are not Boolean, Integer, Long, Float or String (such as Double, JSONArray or
     * JSONObject) are skipped.
     */
    public final void importSettings(JSONObject json) throws JSONException {
        if (SupportLogger.INSTANCE.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SETTINGS", "[Settings] importFromJson: " + json.length() + " Einstellungen");
        }
        android.content.SharedPreferences.Editor plainEdit = this.prefs.edit();
        // The credential editor is taken from the profile active before the import, so imported
        // credentials land in that profile's file even if the JSON carries a different
        // active_profile_id.
        android.content.SharedPreferences.Editor encEdit = getCredentialsPrefs().edit();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            android.content.SharedPreferences.Editor target = credentialKeys.contains(key) ? encEdit : plainEdit;
            Object value = json.get(key);
            if (value instanceof Boolean) { target.putBoolean(key, (Boolean) value); }
            else if (value instanceof Integer) { target.putInt(key, ((Number) value).intValue()); }
            else if (value instanceof Long) { target.putLong(key, ((Number) value).longValue()); }
            else if (value instanceof Float) { target.putFloat(key, ((Number) value).floatValue()); }
            else if (value instanceof String) { target.putString(key, (String) value); }
        }
        // commit() writes synchronously, so the settings are on disk when the method returns.
        // Plain settings are committed before credentials.
        plainEdit.commit();
        encEdit.commit();
    }

    /**
     * Only String values are exported; anything else in the group-name store is skipped.
     */
    public final JSONObject exportCustomGroupNames() throws JSONException {
        JSONObject obj = new JSONObject();
        for (java.util.Map.Entry e : this.customGroupPrefs.getAll().entrySet()) {
            Object value = e.getValue();
            if (value instanceof String) {
                obj.put((String) e.getKey(), value);
            }
        }
        return obj;
    }

    /**
     * Adds or overwrites names without clearing existing ones. Missing or null values are skipped
     * through optString's null fallback, and the whole batch is committed synchronously.
     */
    public final void importCustomGroupNames(JSONObject obj) {
        android.content.SharedPreferences.Editor editor = this.customGroupPrefs.edit();
        Iterator<String> it = obj.keys();
        while (it.hasNext()) {
            String key = it.next();
            String name = obj.optString(key, null);
            if (name != null) {
                editor.putString(key, name);
            }
        }
        editor.commit();
    }

    /**
     * The key uses originalName.hashCode(), e.g. "grp_live_" followed by the hash of "News". Two
     * names with equal hash codes share one custom name. A null originalName throws
     * NullPointerException. Returns null when no custom name is set.
     */
    public final String getCustomGroupName(String mediaType, String originalName) {
        String key = "grp_" + mediaType + "_" + originalName.hashCode();
        return this.customGroupPrefs.getString(key, null);
    }

    /** name = null oder leer  →  Löscht den benutzerdefinierten Namen (Original wird angezeigt). */
    public final void setCustomGroupName(String mediaType, String originalName, String name) {
        // Must build the key exactly as getCustomGroupName does, or the stored name would never be
        // found.
        String key = "grp_" + mediaType + "_" + originalName.hashCode();
        android.content.SharedPreferences prefs2 = this.customGroupPrefs;
        // A blank name such as "   " is treated like null and removes the entry, so the original
        // name shows again.
        if (name == null || StringUtils2.isBlank(name)) {
            prefs2.edit().remove(key).commit();
        } else {
            prefs2.edit().putString(key, name).commit();
        }
    }

    /** Löscht alle benutzerdefinierten Gruppennamen für einen Medientyp. */
    public final void clearCustomGroupNames(String mediaType) {
        android.content.SharedPreferences prefs2 = this.customGroupPrefs;
        android.content.SharedPreferences.Editor editor = prefs2.edit();
        // Matching keys are collected before any removal is queued, so the loop walks the key set
        // without changing the store. Because mediaType is followed by "_", clearing "live" also
        // matches keys for a media type such as "live_x" ("grp_live_x_…"), but not "livetv".
        java.util.Set<String> allKeys = prefs2.getAll().keySet();
        ArrayList<String> matchingKeys = new ArrayList<>();
        for (String key : allKeys) {
            if (StringMatcher.matchesPrefix(false, key, "grp_" + mediaType + "_")) {
                matchingKeys.add(key);
            }
        }
        for (String key : matchingKeys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * URL and playlist ID are always written. The name is written only when non-null, so a null
     * name keeps the previously saved one.
     */
    public final void saveLastChannel(long playlistId, String url, String name) {
        android.content.SharedPreferences.Editor editCommit = this.prefs.edit()
                .putString(this.keyLastChannelUrl, url)
                .putLong(this.keyLastPlaylistId, playlistId);
        if (name != null) editCommit.putString(this.keyLastChannelName, name);
        editCommit.apply();
    }

    /**
     * Clears only the live-channel trio; the VOD and recording "last played" keys are not touched.
     */
    public final void clearLastPlayed() {
        this.prefs.edit().remove(this.keyLastChannelUrl).remove(this.keyLastChannelName).remove(this.keyLastPlaylistId).apply();
    }

    public final void setMeshDismissedKey(String metaPlaylistId) {
        if (metaPlaylistId == null || StringUtils2.isBlank(metaPlaylistId)) {
            this.prefs.edit().remove(this.keyMeshDismissed).apply();
        } else {
            this.prefs.edit().putString(this.keyMeshDismissed, metaPlaylistId).apply();
        }
    }

    public final float getGroupTextSize() {
        // Defaults to 14 when unset. The second argument to MathUtils2.toScaledFloat differs per
        // getter: 10 for groups and channels, 8 for EPG.
        int value = this.prefs.getInt(this.keySizeGroups, 14);
        return MathUtils2.toScaledFloat(value, 10.0f);
    }

    public final float getChannelTextSize() {
        int value = this.prefs.getInt(this.keySizeChannels, 14);
        return MathUtils2.toScaledFloat(value, 10.0f);
    }

    public final float getEpgTextSize() {
        int value = this.prefs.getInt(this.keySizeEpg, 14);
        return MathUtils2.toScaledFloat(value, 8.0f);
    }

    /**
     * -1 means no playlist has been saved. Int-typed values are returned but, unlike
     * getActiveProfileId, not rewritten, so they take the exception path on every read.
     */
    public final long getLastPlaylistId() {
        try {
            return this.prefs.getLong(this.keyLastPlaylistId, -1L);
        } catch (ClassCastException e) {
            return this.prefs.getInt(this.keyLastPlaylistId, -1);
        }
    }

    public final boolean isAudioPassthrough() {
        return this.prefs.getBoolean(this.keyAudioPassthrough, false);
    }

    /**
     * Default 0. The int fallback covers values written with putInt; they are not converted.
     */
    public final long getLiveEdgeOffsetMs() {
        try {
            return this.prefs.getLong(this.keyLiveEdgeOffsetMs, 0L);
        } catch (ClassCastException e) {
            return this.prefs.getInt(this.keyLiveEdgeOffsetMs, 0);
        }
    }

        public final boolean isLiveSportMode() {
        return this.prefs.getBoolean(this.keyLiveSportMode, false);
    }

    /** The channel overlay keeps its programme, times and progress up to date while it is shown (on unless turned off). */
    public final boolean isLiveEpgUpdateEnabled() {
        // Uses a literal key with no matching field, default true.
        return this.prefs.getBoolean("live_epg_update_enabled", true);
    }

    public final boolean isKidsModeActive() {
        return this.prefs.getBoolean(this.keyKidsModeActive, false);
    }

    public final void setKidsModeActive(boolean active) {
        this.prefs.edit().putBoolean(this.keyKidsModeActive, active).apply();
    }
    public final boolean isCleanNamesEnabled() {
        return this.prefs.getBoolean(this.keyCleanNamesEnabled, false);
    }

    public final boolean isHideSeparators() {
        return this.prefs.getBoolean("hide_separators", true);
    }

    public final String getCleanNamesTerms() {
        String value = this.prefs.getString(this.keyCleanNamesTerms, "");
        if (value == null) return "";
        return value;
    }

    public final boolean isEpgDeepMatchingEnabled() {
        return this.prefs.getBoolean(this.keyEpgDeepMatching, true);
    }

    public final int getEpgRetentionDays() {
        // Stored values outside 0..7 are bounded on read; the stored value is not changed.
        return MathUtils2.clamp(this.prefs.getInt(this.keyEpgRetentionDays, 2), 0, 7);
    }

    public final long getEpgRetentionMillis() {
        // The long literal makes the multiplication long: 2 days gives 2 * 86,400,000 =
        // 172,800,000 ms with no int overflow.
        return getEpgRetentionDays() * 86400000L;
    }

    public final void saveDisplayStyle(int minBufferSeconds, int groupTextSize, int channelTextSize, int logoChannelSize, int epgTextSize, int epgTextSize2, int detailsSize, int overlayChannelSize, int overlayProgramSize, int overlayTimeSize, int overlayNextSize, String colorGroups, String colorChannels, String colorProgress, String colorChannelEpgTitle, String colorChannelEpgTime, String colorEpgProg, String colorEpgTime, String colorDetails, String colorOverlayChannel, String colorOverlayProgram, String colorOverlayTime) {
        // One editor and one apply, so all sizes and colours change together in memory.
        // minBufferSeconds 5 is stored as 5000 ms. The overlay "next" colour is written as
        // "#AAAAAA" on every save, independent of the arguments. epgTextSize goes to the
        // channel-EPG size key, and epgTextSize2 to the EPG size key.
        this.prefs.edit()
                .putInt(this.keyMinBufferMs, minBufferSeconds * 1000)
                .putInt(this.keySizeGroups, groupTextSize)
                .putInt(this.keySizeChannels, channelTextSize)
                .putInt(this.keySizeLogoChannel, logoChannelSize)
                .putInt(this.keySizeChannelEpg, epgTextSize)
                .putInt(this.keySizeEpg, epgTextSize2)
                .putInt(this.keySizeDetails, detailsSize)
                .putInt(this.keySizeOverlayChannel, overlayChannelSize)
                .putInt(this.keySizeOverlayProgram, overlayProgramSize)
                .putInt(this.keySizeOverlayTime, overlayTimeSize)
                .putInt(this.keySizeOverlayNext, overlayNextSize)
                .putString(this.keyColorGroups, colorGroups)
                .putString(this.keyColorChannels, colorChannels)
                .putString(this.keyColorProgressBar, colorProgress)
                .putString(this.keyColorChannelEpgTitle, colorChannelEpgTitle)
                .putString(this.keyColorChannelEpgTime, colorChannelEpgTime)
                .putString(this.keyColorEpg, colorEpgProg)
                .putString(this.keyColorEpgTime, colorEpgTime)
                .putString(this.keyColorDetails, colorDetails)
                .putString(this.keyColorOverlayChannel, colorOverlayChannel)
                .putString(this.keyColorOverlayProgram, colorOverlayProgram)
                .putString(this.keyColorOverlayTime, colorOverlayTime)
                .putString(this.keyColorOverlayNext, "#AAAAAA")
                .apply();
    }

    // Speichere Reihenfolge der Gruppen eines Medientyps
    public final void saveGroupOrder(String mediaType, List list) {
        // Entries are joined with "||". An entry that itself contains "||" would be split into two
        // when read back by getGroupOrder.
        String joined = CollectionUtils3.join(list, "||", null, null, null, 62);
        this.prefs.edit().putString(CryptoProviderUtil.concat("group_order_", mediaType), joined).commit();
    }

    // Hole gespeicherte Reihenfolge der Gruppen eines Medientyps
    public final List getGroupOrder(String mediaType) {
        // An empty or missing value returns an empty list instead of a list with one empty string,
        // which splitting "" would give.
        String key = CryptoProviderUtil.concat("group_order_", mediaType);
        String order = "";
        String value = this.prefs.getString(key, "");
        if (value != null) order = value;
        if (order.length() == 0) {
            return java.util.Collections.emptyList();
        }
        return StringUtils2.split(order, new String[]{"||"}, 0, 6);
    }

    // Hole gespeicherte Kanalreihenfolge für eine Playlist+Gruppe
    public final List getChannelOrder(String metaPlaylistId, String groupId) {
        // Bei Multi-Profil: Favoriten-Sortierung profil-spezifisch
        boolean isFav = StringUtils.equalsSafely(groupId, getActiveProfileId() + "");
        // A group counts as favourites when its ID equals the active profile ID as a decimal
        // string (profile 2 → groupId "2"). Favourites then share one order per profile,
        // independent of metaPlaylistId.
        if (isFav) {
            // Profile system off or profile 1: "channel_order_FAVORITES_GLOBAL"; profile 3:
            // "channel_order_FAVORITES_GLOBAL_p3".
            String profileSpecificKey = profileKey(this.keyChannelOrderFavoritesGlobal);

            // Einmalige Migration der Favoriten-Reihenfolge aus Alt-Keys
            // "channel_order_{playlistId}_{favoritenGruppe.hashCode()}"
            if (!prefs.getBoolean("favorites_sort_migrated_v1", false)) {
                // Looks for order keys of the non-favourites form,
                // "channel_order_<playlist>_<hash>", whose hash suffix matches the favourites
                // group ID, i.e. favourites orders saved per playlist. The first non-empty one in
                // getAll's iteration order is copied; the others stay in place. The flag is set in
                // finally, so this runs once per installation, even when nothing is found or an
                // error occurs.
                try {
                    String migrated = null;
                    String suffix = "_" + (getActiveProfileId() + "").hashCode();
                    java.util.Set<String> allKeys = prefs.getAll().keySet();
                    java.util.List<String> legacyKeys = new java.util.ArrayList<>();
                    for (String k : allKeys) {
                        if (StringMatcher.matchesPrefix(false, k, "channel_order_")
                                && StringMatcher.matchesSuffix(false, k, suffix)
                                && !k.equals(profileSpecificKey)) {
                            legacyKeys.add(k);
                        }
                    }
                    if (!legacyKeys.isEmpty()) {
                        for (String oldKey : legacyKeys) {
                            String v = prefs.getString(oldKey, null);
                            if (v != null && v.length() != 0) { migrated = v; break; }
                        }
                        if (migrated != null) {
                            prefs.edit().putString(profileSpecificKey, migrated).commit();
                            if (SupportLogger.INSTANCE.isActive()) {
                                SupportLogger.INSTANCE.log('D', "DASH_DEBUG_SETTINGS",
                                    "[SortMigration] Favoriten-Sort migriert: '" + StringUtils2.truncate(120, migrated) + "…' aus " + legacyKeys.size() + " Alt-Key(s)");
                            }
                        }
                    }
                } catch (Throwable t) {
                    if (SupportLogger.INSTANCE.isActive()) CryptoProviderUtil.logWithMessage("[SortMigration] Fehlgeschlagen, weiter mit leerem Favoriten-Sort: ", t.getMessage(), 'W', "DASH_DEBUG_SETTINGS");
                } finally {
                    prefs.edit().putBoolean("favorites_sort_migrated_v1", true).commit();
                }
            }

            // Einmalige Migration: globaler Favoriten-Order-Key → profil-spezifischer Key
            if (!this.prefs.getBoolean("favorites_sort_profilekey_migrated_v1", false)) {
                try {
                    if (!StringUtils.equalsSafely(profileSpecificKey, this.keyChannelOrderFavoritesGlobal)) {
                        String existingGlobal = this.prefs.getString(profileSpecificKey, "");
                        if (existingGlobal == null) existingGlobal = "";
                        String oldGlobal = this.prefs.getString(this.keyChannelOrderFavoritesGlobal, "");
                        if (oldGlobal == null) oldGlobal = "";
                        if (existingGlobal.length() == 0 && oldGlobal.length() > 0) {
                            this.prefs.edit().putString(profileSpecificKey, oldGlobal).commit();
                            if (SupportLogger.INSTANCE.isActive()) SupportLogger.INSTANCE.log('D', "DASH_DEBUG_SETTINGS", "[SortMigration] Favoriten-Reihenfolge in Profil-Key '" + profileSpecificKey + "' kopiert");
                        }
                    }
                    this.prefs.edit().putBoolean("favorites_sort_profilekey_migrated_v1", true).commit();
                } catch (Throwable t) {
                    if (SupportLogger.INSTANCE.isActive()) CryptoProviderUtil.logWithMessage("[SortMigration] Profil-Key-Migration fehlgeschlagen: ", t.getMessage(), 'W', "DASH_DEBUG_SETTINGS");
                    this.prefs.edit().putBoolean("favorites_sort_profilekey_migrated_v1", true).commit();
                }
            }

            // Every favourites path ends here, reading whatever the migrations above left in the
            // profile-specific key.
            String order = this.prefs.getString(profileSpecificKey, "");
            if (order == null) order = "";
            if (order.length() == 0) {
                return java.util.Collections.emptyList();
            }
            return StringUtils2.split(order, new String[]{"||"}, 0, 6);
        }

        // Non-favourites orders are keyed per playlist and group hash, e.g. playlist "7" and group
        // "Sports" give "channel_order_7_" plus the hash of "Sports". Groups with equal hash codes
        // in one playlist share an order.
        String key = "channel_order_" + metaPlaylistId + "_" + groupId.hashCode();
        String order = this.prefs.getString(key, "");
        if (order == null) order = "";
        if (order.length() == 0) {
            return java.util.Collections.emptyList();
        }
        return StringUtils2.split(order, new String[]{"||"}, 0, 6);
    }

    // Speichere Kanalreihenfolge einer Gruppe
    public final void saveChannelOrder(String metaPlaylistId, String groupId, java.util.List<String> ids) {
        // Favoriten-Gruppe: in profil-spezifischen Key schreiben
        boolean isFav = StringUtils.equalsSafely(groupId, getActiveProfileId() + "");
        if (isFav) {
            // Favourites go to the same profile-aware key that getChannelOrder reads, committed
            // synchronously.
            this.prefs.edit().putString(profileKey(this.keyChannelOrderFavoritesGlobal), CollectionUtils3.join(ids, "||", null, null, null, 62)).commit();
            // Marking the legacy migration as done here stops a later getChannelOrder from
            // overwriting this freshly saved order with an old per-playlist value.
            if (!this.prefs.getBoolean("favorites_sort_migrated_v1", false)) {
                this.prefs.edit().putBoolean("favorites_sort_migrated_v1", true).commit();
            }
            return;
        }

        String key = "channel_order_" + metaPlaylistId + "_" + groupId.hashCode();
        this.prefs.edit().putString(key, CollectionUtils3.join(ids, "||", null, null, null, 62)).commit();
    }

    // IDs der ausgeblendeten Favoriten-Kanäle
        public final java.util.Set getFavoriteChannelIds() {
        String stored = "";
        String value = this.prefs.getString(profileKey(this.keyFavoritesHiddenChannelIds), "");
        if (value != null) stored = value;
        if (stored.length() == 0) {
            return java.util.Collections.emptySet();
        }
        java.lang.Iterable parts = StringUtils2.split(stored, new String[]{","}, 0, 6);
        java.util.ArrayList ids = new java.util.ArrayList();
        java.util.Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            Long id = IntParser.parseLongOrNull(StringUtils2.trim((String) iterator.next()).toString());
            if (id != null) ids.add(id);
        }
        return CollectionUtils3.toSet(ids);
    }

    public final void setFavoriteChannel(long channelId, boolean hidden) {
        // A mutable copy is needed because the returned set may be the immutable empty set. The
        // long channelId is boxed to Long, matching the parsed Long elements, so add and remove
        // find equal entries.
        java.util.Set mutableSet = CollectionUtils3.toMutableSet(getFavoriteChannelIds());
        if (hidden) {
            mutableSet.add(channelId);
        } else {
            mutableSet.remove(channelId);
        }
        // Removing the last ID stores "", which getFavoriteChannelIds reads back as the empty set.
        this.prefs.edit().putString(profileKey(this.keyFavoritesHiddenChannelIds), CollectionUtils3.join(mutableSet, ",", null, null, null, 62)).commit();
    }

    // Live-Radar-Stichwörter: kommagetrennt, getrimmt, leere Einträge entfernt
    public final ArrayList getLiveRadarKeywords() {
        // Example: " goal, ,Derby " splits into three parts, is trimmed to "goal", "" and "Derby",
        // and the empty one is dropped, giving ["goal", "Derby"]. An unset key yields an empty
        // list.
        String value = this.prefs.getString(this.keyLiveRadarKeywords, "");
        java.lang.Iterable split = StringUtils2.split(value != null ? value : "", new String[]{","}, 0, 6);
        ArrayList trimmed = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(split, 10));
        for (String part : (java.lang.Iterable<String>) split) {
            trimmed.add(StringUtils2.trim(part).toString());
        }
        ArrayList keywords = new ArrayList();
        for (Object keyword : trimmed) {
            if (((String) keyword).length() > 0) {
                keywords.add(keyword);
            }
        }
        return keywords;
    }

    /**
     * Same "||" format and synchronous commit as the group order, but under one fixed key for all
     * playlists.
     */
    public final void savePlaylistSortOrder(List list) {
        String joined = CollectionUtils3.join(list, "||", null, null, null, 62);
        this.prefs.edit().putString("playlist_sort_order", joined).commit();
    }

    public final List getPlaylistSortOrder() {
        String order = "";
        String value = this.prefs.getString("playlist_sort_order", "");
        if (value != null) order = value;
        if (order.length() == 0) {
            return java.util.Collections.emptyList();
        }
        return StringUtils2.split(order, new String[]{"||"}, 0, 6);
    }

    public final String getSmbUsername() {
        // Returns null when unset. The value comes from the current profile's credential file, or
        // from plain prefs when that file could not be opened.
        return getCredentialsPrefs().getString(this.keySmbUsername, null);
    }

    public final String getSmbPassword() {
        return getCredentialsPrefs().getString(this.keySmbPassword, null);
    }

    public final void saveSmbCredentials(String serverIp, String username, String password, String directoryPath) {
        // The history is read before the editor is built, so the new entry is merged with the
        // history as stored before this call.
        android.content.SharedPreferences sp = getCredentialsPrefs();

        String history = sp.getString("smb_history_list", "[]");
        if (history == null) history = "[]";

        // The current credentials are put into the editor before the history is parsed, so they
        // are still saved if the history JSON is malformed; only the history update is then
        // skipped.
        android.content.SharedPreferences.Editor editCommit = getCredentialsPrefs().edit()
                .putString(this.keySmbServerIp, serverIp)
                .putString(this.keySmbUsername, username)
                .putString(this.keySmbPassword, password)
                .putString(this.keySmbDirectoryPath, directoryPath);

        try {
            JSONArray arr = new JSONArray(history);
            java.util.ArrayList list = new java.util.ArrayList();

            // The new entry goes first, so the history is ordered newest first.
            JSONObject current = new JSONObject();
            current.put("ip", serverIp);
            current.put("user", username);
            current.put("pass", password);
            current.put("path", directoryPath);
            list.add(current);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                // Older entries with the same IP and path are dropped, so reconnecting to a known
                // share moves it to the front with the new user and password instead of adding a
                // duplicate. An entry without "ip" or "path" makes getString throw, which skips
                // the whole history update.
                if (!StringUtils.equalsSafely(obj.getString("ip"), serverIp) ||
                        !StringUtils.equalsSafely(obj.getString("path"), directoryPath)) {
                    list.add(obj);
                }
            }

            JSONArray newArr = new JSONArray();
            // Keeps at most five entries: with four old distinct entries plus the new one all five
            // stay; with five old ones the oldest is cut.
            for (int i = 0; i < Math.min(5, list.size()); i++) {
                newArr.put(list.get(i));
            }
            editCommit.putString("smb_history_list", newArr.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.logWithMessage("[Settings] Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_SETTINGS");
            }
        }
        editCommit.apply();
    }

    public final ArrayList<SmbConfig> getSmbHistory() {
        // Entries parsed before a malformed one are kept, because each is added to the list as
        // soon as it parses; the exception ends the loop and the partial list is returned.
        ArrayList list = new ArrayList();
        android.content.SharedPreferences sp = getCredentialsPrefs();
        String history = sp.getString("smb_history_list", "[]");
        try {
            String jsonStr = history != null ? history : "[]";
            JSONArray arr = new JSONArray(jsonStr);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.getJSONObject(i);
                list.add(new SmbConfig(
                        obj.getString("ip"),
                        obj.getString("user"),
                        obj.getString("pass"),
                        obj.getString("path")
                ));
            }
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.logWithMessage("[Settings] Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_SETTINGS");
            }
        }
        return list;
    }

    public final String getRecordingTargetPath() {
        // "LOCAL_INTERNAL" is both the default and the replacement for a null value.
        String value = prefs.getString(keyRecordingTargetPath, "LOCAL_INTERNAL");
        if (value == null) return "LOCAL_INTERNAL";
        return value;
    }

    public final String getSubtitleLanguage() {
        String value = prefs.getString(keySubtitlePreferredLanguage, "");
        if (value == null) return "";
        return value;
    }

    public final float getLogoChannelSize() {
        // Defaults to 32 and is scaled with 16 as the second argument, unlike the text sizes.
        int size = prefs.getInt(keySizeLogoChannel, 32);
        return MathUtils2.toScaledFloat(size, 16.0f);
    }

    public final boolean isChannelPreviewEnabled() {
        return prefs.getBoolean(keyShowChannelPreview, false);
    }

    public final boolean isLogoCacheEnabled() {
        return prefs.getBoolean(keyLogoCacheEnabled, true);
    }

    public final boolean isXmlLogosPreferred() {
        return prefs.getBoolean(keyXmlLogosPreferred, false);
    }

    public final String getGlobalLogoPath() {
        String value = prefs.getString(keyGlobalLogoPath, "");
        if (value == null) return "";
        return value;
    }

    public final void setGlobalLogoPath(String path) {
        // A null path and an all-whitespace path both end up stored as "".
        String trimmed = path != null ? StringUtils2.trim(path).toString() : null;
        if (trimmed == null) trimmed = "";
        prefs.edit().putString(keyGlobalLogoPath, trimmed).apply();
    }

    public final boolean isTextOutlineEnabled() { return this.prefs.getBoolean("text_outline_enabled", true); }
    /**
     * Defaults: 25 for overlay and dialog transparency, 30 for rounding. The getters return stored
     * values as they are, while the setters below clamp to 0..100 before writing.
     */
    public final int getOverlayTransparency() { return this.prefs.getInt("overlay_transparency", 25); }
    public final int getDialogTransparency() { return this.prefs.getInt("dialog_transparency", 25); }
    public final int getOverlayRounding() { return this.prefs.getInt("overlay_rounding", 30); }
    public final void setOverlayTransparency(int value) { this.prefs.edit().putInt("overlay_transparency", MathUtils2.clamp(value, 0, 100)).apply(); }
    public final void setDialogTransparency(int value) { this.prefs.edit().putInt("dialog_transparency", MathUtils2.clamp(value, 0, 100)).apply(); }
    public final void setOverlayRounding(int value) { this.prefs.edit().putInt("overlay_rounding", MathUtils2.clamp(value, 0, 100)).apply(); }

    public final int getHistoryMaxEntries() {
        // The limit is per profile through profileKey. The stored value is bounded to 5..100 on
        // read, defaulting to 20.
        String key = profileKey(this.keyHistoryMaxEntries);
        return MathUtils2.clamp(this.prefs.getInt(key, 20), 5, 100);
    }

    public final long getMoviePosition(String movieId) {
        android.content.SharedPreferences sharedPreferences = this.prefs;
        // Same key scheme as saveMoviePosition: "movie_pos_" with the hash of movieId. A null
        // movieId throws NullPointerException.
        String key = HashUtils.prefixWithHash(movieId.hashCode(), "movie_pos_");
        // Default 0 means no saved position. An int-typed value is rewritten as a long, as in
        // getActiveProfileId, so later reads take the normal path.
        try { return sharedPreferences.getLong(key, 0L); } catch (ClassCastException e) {
            long legacy = sharedPreferences.getInt(key, 0);
            sharedPreferences.edit().putLong(key, legacy).apply();
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('W', "DASH_DEBUG_SETTINGS", "[Settings][self-heal] " + key + " war als Int abgelegt — korrigiert auf Long=" + legacy);
            }
            return legacy;
        }
    }

    public final boolean isEpgEngineV2Enabled() {
        return this.prefs.getBoolean(this.keyEpgEngineV2, true);
    }

    public final String getWebdavUrl() { return getCredentialsPrefs().getString(this.keyWebdavUrl, null); }

    public final String getWebdavUser() { return getCredentialsPrefs().getString(this.keyWebdavUser, null); }

    public final String getWebdavPassword() { return getCredentialsPrefs().getString(this.keyWebdavPass, null); }

    /**
     * Same flow as saveSmbCredentials: current values are saved even if the history JSON fails,
     * the new entry is put first, an entry with the same URL and path is replaced, and the list is
     * capped at five.
     */
    public final void saveWebdavCredentials(String url, String user, String pass, String path) {
        android.content.SharedPreferences sp = getCredentialsPrefs();

        String history = sp.getString("webdav_history_list", "[]");
        if (history == null) history = "[]";

        android.content.SharedPreferences.Editor editCommit = getCredentialsPrefs().edit()
                .putString(this.keyWebdavUrl, url)
                .putString(this.keyWebdavUser, user)
                .putString(this.keyWebdavPass, pass)
                .putString(this.keyWebdavPath, path);

        try {
            JSONArray arr = new JSONArray(history);
            java.util.ArrayList list = new java.util.ArrayList();

            JSONObject current = new JSONObject();
            current.put("url", url);
            current.put("user", user);
            current.put("pass", pass);
            current.put("path", path);
            list.add(current);

            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (!StringUtils.equalsSafely(obj.getString("url"), url) ||
                        !StringUtils.equalsSafely(obj.getString("path"), path)) {
                    list.add(obj);
                }
            }

            JSONArray newArr = new JSONArray();
            for (int i = 0; i < Math.min(5, list.size()); i++) {
                newArr.put(list.get(i));
            }
            editCommit.putString("webdav_history_list", newArr.toString());
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.logWithMessage("[Settings] Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_SETTINGS");
            }
        }
        editCommit.apply();
    }

    /**
     * Like getSmbHistory: entries parsed before a malformed one are returned, and a missing or
     * null history yields an empty list.
     */
    public final ArrayList<WebDavConfig> getWebdavHistory() {
        ArrayList list = new ArrayList();
        android.content.SharedPreferences sp = getCredentialsPrefs();
        String history = sp.getString("webdav_history_list", "[]");
        try {
            String jsonStr = history != null ? history : "[]";
            JSONArray arr = new JSONArray(jsonStr);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.getJSONObject(i);
                list.add(new WebDavConfig(
                        obj.getString("url"),
                        obj.getString("user"),
                        obj.getString("pass"),
                        obj.getString("path")
                ));
            }
        } catch (Exception e) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.logWithMessage("[Settings] Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_SETTINGS");
            }
        }
        return list;
    }

    public final int getRemoteServerPort() {
        // Default 8888 when no port has been stored.
        return prefs.getInt("remote_server_port", 8888);
    }

    // Liefert 0, wenn alle Timeouts global deaktiviert sind
    public final int applyMasterTimeout(int ms) {
        // The master switch defaults to on, so with no stored value the given duration is returned
        // unchanged.
        if (!this.prefs.getBoolean(this.keyTimeoutsMasterEnabled, true)) return 0;
        return ms;
    }

    public final void saveMoviePosition(String movieId, long pos) {
        // Always writes a long, which is the type getMoviePosition expects on its normal path.
        String key = HashUtils.prefixWithHash(movieId.hashCode(), "movie_pos_");
        this.prefs.edit().putLong(key, pos).apply();
    }


    /**
     * value when it is a color that android.graphics.Color.parseColor accepts ("#RRGGBB",
     * "#AARRGGBB" or a color name), else fallback; the result can be passed to parseColor safely.
     */
    public static String hexColorOrDefault(String value, String fallback) {
        // Null is returned before parsing, so Color.parseColor never receives null.
        if (value == null) {
            return fallback;
        }
        try {
            android.graphics.Color.parseColor(value);
            return value;
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Same as hexColorOrDefault. */
    public static String sanitizeColor(String value, String fallback) {
        return hexColorOrDefault(value, fallback);
    }

    /** Same as hexColorOrDefault. */
    public static String setDefaultValue(String value, String fallback) {
        return hexColorOrDefault(value, fallback);
    }

    /** percent (0-100) of value, e.g. 18 at 50 gives 9. */
    public static float scaleByPercent(float value, int percent) {
        // No clamping: 18 at 150 gives 27. Callers needing the 0..100 bound can use applyPercent
        // instead.
        return value * percent / 100f;
    }

    /** An opacity percent (0-100) as an alpha value (0-255). */
    public static int alphaFromPercent(int percent) {
        // Opacity maps directly to alpha: 50 gives 12750 / 100 = 127 in integer math and 100 gives
        // 255. transparencyToAlpha inverts the same scale.
        return percent * 255 / 100;
    }

    /** Whether E-AC3 (Dolby Digital Plus) decoding through the extension renderers is on. */
    public final boolean getEnableEac3() {
        // Defaults to false when unset.
        return prefs.getBoolean(keyEac3Support, false);
    }

    /** Whether only hardware decoders may be used. */
    public final boolean getForceHardwareDecoding() {
        // Defaults to true, so unless turned off only hardware decoders are allowed.
        return prefs.getBoolean(keyForceHardwareDecoding, true);
    }
}
