/*
 * Drives a three-pane settings screen: a left menu, a middle pane showing one panel at a time and
 * a right pane showing one list at a time. setupViews runs once to fill adapters and attach focus
 * and selection listeners. loadSettings copies stored values from AppSettings into the widgets,
 * and saveSettings maps widget positions back and calls onValuesChanged, but only after a load.
 * lastFocusedView and pendingFocusView remember which items opened the visible panel and list, and
 * the show, hide and focus methods move focus by them and repaint highlights. With a MainActivity
 * context, the transparency, rounding and outline settings also restyle the player overlays.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Holds the binding, the settings store, the creator's callbacks and the focus memory shared by
 * the pane methods. Its methods touch views, so they belong on the main thread, whose looper
 * mainHandler also posts to.
 */
public final class SettingsScreen {

    /**
     * Wraps a TextViewArrayProvider created with mode 2 in the constructor; rightFocusGuard wraps
     * the same provider type with mode 3.
     */
    public final LazyValue leftFocusGuard;

    public final LazyValue rightFocusGuard;

    public final MainActionCallback onAudioChanged;

    public final AppSettings settingsStore;

    public final Context context;

    public final MainActionCallback onOverlayChanged;

    public final EpgLoader callbacks;

    public final MainActionCallback onKeyMapChanged;

    public final ValueFunction onClose;

    public final MainActionCallback onPaneChanged;

    public final MainActionCallback onValuesChanged;

    public final MainActionCallback onThemeChanged;

    public final MainActionCallback onKidsModeChanged;

    public final SettingsBinding binding;

    /**
     * Handler on the main looper, used to post the numbered DelayedTask steps a fixed delay after
     * selections, pane changes and loads.
     */
    public final Handler mainHandler;

    /**
     * Recording destinations in the order of the recording-target spinner's items: loadSettings
     * and saveSettings both treat spinner position i as entry i. The list starts empty in the
     * constructor.
     */
    public final ArrayList recordingTargets;

    public ThunkSupplier onSettingsChanged;

    public final MainActionCallback onLayoutChanged;

    public ValueFunction onDismiss;

    public android.app.Dialog openDialog;

    /**
     * Becomes true on the first loadSettings call and is never reset here. Until then saveSettings
     * does nothing, so selection callbacks that fire while the spinners still hold their initial
     * positions cannot write those positions over stored values.
     */
    public boolean settingsLoaded;

    /**
     * Raised before the programmatic spinner selections in loadSettings and setupViews. It is not
     * lowered anywhere in this class, so it is still true when either method returns.
     */
    public boolean suppressListeners;

    /**
     * Left-menu item whose panel is open in the middle pane. updateTextBackgrounds highlights it,
     * and hidePanesAndFocus returns focus to it before clearing it.
     */
    public View lastFocusedView;

    /**
     * Item whose list is open in the right pane. hideRightPane moves focus back to it, and
     * restoreFocusTarget tries it first while the right pane is visible.
     */
    public View pendingFocusView;

    /**
     * Set on the first applyShadows call that has a MainActivity context, so the RecyclerView walk
     * over the four list containers happens once per instance, however often shadows are
     * reapplied.
     */
    public boolean listenersAttached;

    /**
     * Pixel text sizes computed by applyTextScale. They stay 0 until it runs, and the getters fall
     * back to the unscaled dimension in that case.
     */
    public float textSizeSmall;

    public float textSizeMedium;

    public float textSizeLarge;

    public final MainActionCallback onSubtitleChanged;

    /**
     * Same lookup as recTargetSpinner: finds spinner_rec_target under the root layout on each
     * call, so nothing is cached.
     */
    public final Spinner getRecTargetSpinner() {
        return (Spinner) this.binding.rootLayout.findViewById(R.id.spinner_rec_target);
    }

    /**
     * Outside kids mode, marks the playlists menu item as the open panel, clears the right-pane
     * memory, repaints highlights and shows the playlists panel. The item is recorded before the
     * repaint so that it is drawn highlighted. In kids mode nothing happens.
     */
    public final void restoreFocus() {
        if (!this.settingsStore.isKidsModeActive()) {
            SettingsBinding b = this.binding;
            this.lastFocusedView = b.playlistsMenuItem;
            this.pendingFocusView = null;

            SettingsScreen.updateTextBackgrounds(this);

            SettingsScreen.showSettingsPanel(this, b.playlistsMenu);

            Handler handler = this.mainHandler;
            DelayedTask refresh = new DelayedTask(this, 2);

            // DelayedTask code 2 runs 150 ms later, while the 200 ms slide-in started by
            // showSettingsPanel is still under way.
            handler.postDelayed(refresh, 150L);
        }
    }

    /**
     * Slides out whichever of the middle and right panes is visible, then moves focus back to the
     * left menu and forgets both open items.
     */
    public final void hidePanesAndFocus() {
        View pane = this.binding.middlePane;
        // 0 is View.VISIBLE. A pane that is already hidden gets no animation, so its end action
        // (DelayedTask 22 or 23) is not scheduled either.
        if (pane.getVisibility() == 0) {
            pane.animate().translationX(150.0F).alpha(0.0F).setDuration(200L)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new DelayedTask(this, 22)).start();
        }

        pane = this.binding.rightPane;
        if (pane.getVisibility() == 0) {
            pane.animate().translationX(150.0F).alpha(0.0F).setDuration(200L)
                    .setInterpolator(new AccelerateInterpolator())
                    .withEndAction(new DelayedTask(this, 23)).start();
        }

        // In kids mode, where updateKidsModeUi hides the other menu items, focus goes to the
        // kids-mode item. Otherwise it goes to the item that opened the panel, or to the playlists
        // item when none was recorded.
        View target;
        if (this.settingsStore.isKidsModeActive()) {
            target = this.binding.kidsModeMenuItem;
            target.requestFocus();
        } else {
            if (this.lastFocusedView != null) {
                target = this.lastFocusedView;
            } else {
                target = this.binding.playlistsMenuItem;
            }

            target.requestFocus();
        }

        // Both memories are cleared only after focus has been requested, so the repaint that
        // follows draws every menu item with the normal selector.
        this.lastFocusedView = null;
        this.pendingFocusView = null;

        SettingsScreen.updateTextBackgrounds(this);
    }

    /**
     * Animates the right pane out even if it is already hidden, with DelayedTask 25 at its end,
     * and picks the new focus target at once rather than after the 200 ms animation.
     */
    public final void hideRightPane() {
        SettingsBinding b = this.binding;
        b.rightPane.animate().translationX(150.0F).alpha(0.0F).setDuration(200L)
                .setInterpolator(new AccelerateInterpolator())
                .withEndAction(new DelayedTask(this, 25)).start();
        // Preference order: the item that opened the list; else the list of the visible middle
        // panel, playlists before EPG sources; else the network buffer item. Example: with
        // pendingFocusView null and the EPG panel shown, focus lands on epgSourcesList.
        View pending = this.pendingFocusView;
        if (pending != null) {
            pending.requestFocus();
            this.pendingFocusView = null;
        } else if (b.playlistsMenu.getVisibility() == 0) {
            b.playlistsList.requestFocus();
        } else if (b.epgMenu.getVisibility() == 0) {
            b.epgSourcesList.requestFocus();
        } else {
            b.networkBufferMenuItem.requestFocus();
        }
        SettingsScreen.updateTextBackgrounds(this);
    }

    /**
     * Copies every stored value into its widget. Numeric settings become spinner positions through
     * clamps or list lookups, and a value that matches no item falls back to a fixed position,
     * mostly 0. Marking the screen loaded here is what lets saveSettings write.
     */
    public final void loadSettings() {
        // Both flags are set before any setSelection or setChecked call below.
        this.settingsLoaded = true;
        this.suppressListeners = true;
        SettingsBinding b = this.binding;
        AppSettings store = this.settingsStore;
        SharedPreferences prefs = store.prefs;
        // The minimum buffer in ms becomes whole seconds, clamped to the six items 0..5 of the
        // buffer spinner. For example, 2500 ms gives 2500 / 1000 = 2, and 9000 ms gives 9, clamped
        // to 5.
        b.bufferSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn(prefs.getInt(store.keyMinBufferMs, 1000) / 1000, 0, 5));
        // Only the four exact offsets of 10, 20, 30 and 60 s have items of their own. Any other
        // stored value, including 0, selects item 0, the standard live edge; saveSettings applies
        // the inverse table.
        long liveEdgeMs = store.getLiveEdgeOffsetMs();
        int liveEdgeIndex;
        if (liveEdgeMs == 10000L) {
            liveEdgeIndex = 1;
        } else if (liveEdgeMs == 20000L) {
            liveEdgeIndex = 2;
        } else if (liveEdgeMs == 30000L) {
            liveEdgeIndex = 3;
        } else if (liveEdgeMs == 60000L) {
            liveEdgeIndex = 4;
        } else {
            liveEdgeIndex = 0;
        }

        b.liveEdgeSpinner.setSelection(liveEdgeIndex);
        // Defaults decide what a missing key shows. Autostart, invert zap, loop in group, forced
        // hardware decoding, background preview and the timeouts master switch read true; the
        // other getBoolean keys read false. Values taken from store getters follow the store's own
        // defaults.
        b.autostartSwitch.setChecked(prefs.getBoolean("auto_start_boot", true));
        b.playlistRefreshOnStartSwitch.setChecked(prefs.getBoolean("playlist_refresh_on_start", false));
        b.invertZapSwitch.setChecked(prefs.getBoolean(store.keyInvertZapDirection, true));
        b.loopInGroupSwitch.setChecked(prefs.getBoolean(store.keyLoopChannelsInGroup, true));
        b.voiceControlSwitch.setChecked(prefs.getBoolean(store.keyVoiceControlEnabled, false));
        b.zappingModeSpinner.setSelection(prefs.getInt(store.keyZappingTransitionMode, 2));
        b.afrSwitch.setChecked(prefs.getBoolean(store.keyAfrEnabled, false));
        b.tunnelingSwitch.setChecked(prefs.getBoolean(store.keyTunnelingEnabled, false));
        b.audioPassthroughSwitch.setChecked(store.isAudioPassthrough());
        b.audioNormalSwitch.setChecked(prefs.getBoolean(store.keyAudioNormalization, false));
        b.loudnessEqualizerSwitch.setChecked(prefs.getBoolean(store.keyLoudnessEqualizer, false));
        b.eac3Switch.setChecked(prefs.getBoolean(store.keyEac3Support, false));
        b.forceHardwareSwitch.setChecked(prefs.getBoolean(store.keyForceHardwareDecoding, true));
        b.toneMappingSwitch.setChecked(prefs.getBoolean(store.keyHdrToneMapping, false));
        b.fastZappingSwitch.setChecked(prefs.getBoolean(store.keyFastZapping, false));
        b.autoFailoverSwitch.setChecked(prefs.getBoolean(store.keyAutoFailover, false));
        b.showStreamHealthSwitch.setChecked(prefs.getBoolean(store.keyShowStreamHealth, false));
        b.showChannelPreviewSwitch.setChecked(store.isChannelPreviewEnabled());
        b.backgroundPreviewSwitch.setChecked(prefs.getBoolean(store.keyBackgroundPreviewEnabled, true));
        b.showChannelNumbersSwitch.setChecked(prefs.getBoolean(store.keyShowChannelNumbers, false));
        b.sortByTvgChnoSwitch.setChecked(prefs.getBoolean(store.keyChannelSortByTvgChno, false));
        b.showPlaylistInGroupsSwitch.setChecked(prefs.getBoolean(store.keyShowPlaylistInGroups, false));
        // Unlike the keys around it, the VOD alphabetical-sort key goes through profileKey before
        // the lookup.
        b.vodGroupsAlphaSortSwitch.setChecked(prefs.getBoolean(store.profileKey(store.keyVodGroupsAlphaSort), false));
        b.cleanNamesSwitch.setChecked(store.isCleanNamesEnabled());
        b.hideSeparatorsSwitch.setChecked(store.isHideSeparators());
        b.cleanTermsField.setText(store.getCleanNamesTerms());
        b.radarEnableSwitch.setChecked(prefs.getBoolean(store.keyLiveRadarEnabled, false));
        TextView keywordsField = b.radarKeywordsField;
        // A null string from the preferences is shown as empty text.
        String keywords = prefs.getString(store.keyLiveRadarKeywords, "");
        keywordsField.setText(keywords != null ? keywords : "");
        b.xmlLogosSwitch.setChecked(store.isXmlLogosPreferred());
        b.logoCacheSwitch.setChecked(store.isLogoCacheEnabled());
        b.logoGrayscaleSwitch.setChecked(prefs.getBoolean(store.keyLogoGrayscale, false));
        b.globalLogoPathField.setText(store.getGlobalLogoPath());
        Context context = this.context;
        KeyBindings manager = KeyBindings.Companion.getInstance(context);
        manager.reload();
        // Pairs each key spinner with its binding key; mapOf keeps this order. For each pair, the
        // action id resolved for the key is looked up in KeyBindings.KEY_ACTIONS and its index
        // becomes the spinner position, so the action labels built in setupViews must follow the
        // KEY_ACTIONS order. An id not in that list selects item 0.
        kotlin.Pair[] keyPairs = new kotlin.Pair[]{new kotlin.Pair(b.keyDpadUpSpinner, "key_dpad_up"),
                new kotlin.Pair(b.keyDpadDownSpinner, "key_dpad_down"),
                new kotlin.Pair(b.keyDpadLeftSpinner, "key_dpad_left"),
                new kotlin.Pair(b.keyDpadRightSpinner, "key_dpad_right"),
                new kotlin.Pair(b.keyCenterSpinner, "key_center"),
                new kotlin.Pair(b.keyDpadUpLongSpinner, "key_dpad_up_long"),
                new kotlin.Pair(b.keyCenterLongSpinner, "key_center_long"),
                new kotlin.Pair(b.keyChUpSpinner, "key_channel_up"),
                new kotlin.Pair(b.keyChDownSpinner, "key_channel_down"),
                new kotlin.Pair(b.keyMenuSpinner, "key_menu")};
        Iterator entries = kotlin.collections.MapsKt.mapOf(keyPairs).entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Spinner spinner = (Spinner) entry.getKey();
            String actionId = manager.resolveActionId((String) entry.getValue());
            int idx = KeyBindings.KEY_ACTIONS.indexOf(actionId);
            if (idx < 0) {
                idx = 0;
            }

            spinner.setSelection(idx);
        }

        b.timeoutsMasterSwitch.setChecked(prefs.getBoolean(store.keyTimeoutsMasterEnabled, true));
        // Timeout options in seconds: spinner position i stands for entry i. For a stored value
        // outside the list, findPositionOf falls back to the position of 5 s. For example, the
        // audio-sync default of 8 is not listed, so it shows 5 s at position 2.
        List timeoutOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 3, 5, 7, 10, 15, 20, 30, 40, 60, 90, 120});
        b.overlayInfoSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutInfo, 5), timeoutOptions));
        b.overlayEpgSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutEpg, 40), timeoutOptions));
        b.overlayQuickSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutQuick, 40), timeoutOptions));
        b.timeoutFullEpgSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutFullEpgView, 60), timeoutOptions));
        b.timeoutMenuDrawerSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutMenuDrawer, 10), timeoutOptions));
        b.timeoutTrackSelectionSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutTrackSelection, 5), timeoutOptions));
        b.timeoutSleepTimerSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutSleepTimerDialog, 5), timeoutOptions));
        b.timeoutAudioSyncSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutAudioSync, 8), timeoutOptions));
        b.timeoutMeshSyncSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutMeshSync, 20), timeoutOptions));
        b.timeoutAutoSwitchSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutAutoSwitch, 10), timeoutOptions));
        b.timeoutRecordingSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutRecordingPrompt, 10), timeoutOptions));
        // Linear search for the target whose path equals the stored path; areEqual also matches
        // two nulls. No match, or an empty target list, selects position 0.
        String targetPath = store.getRecordingTargetPath();
        Iterator it = this.recordingTargets.iterator();
        int index = 0;
        int position;

        while (true) {
            if (!it.hasNext()) {
                index = -1;
                break;
            }
            if (kotlin.jvm.internal.Intrinsics.areEqual(((RecordingTarget) it.next()).path, targetPath)) {
                break;
            }
            index++;
        }

        this.recTargetSpinner().setSelection(index < 0 ? 0 : index);
        // Text size profile positions 0 to 3 are small, medium, large and custom, with a default
        // of 1. applyTextScale reads the same key.
        this.getGlobalTextSizeSpinner().setSelection(prefs.getInt(store.keyTextSizeProfile, 1));
        // The theme position is the current theme name's index in ThemeManager.themeNames, the
        // same list setupViews builds the theme labels from. An unknown name selects 0.
        ThemeManager themeManager = ThemeManager.themeLock.getInstance(context);
        index = ThemeManager.themeNames.indexOf(themeManager.getThemeName());
        if (index < 0) {
            index = 0;
        }

        b.designThemeSpinner.setSelection(index);
        // The font spinners list 8 to 24 sp, 17 items, so position = size - 8, clamped to 0..16.
        // Example: 14 sp gives 6; 30 sp gives 22, which is clamped to 16.
        b.sizeGroupsSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) store.getGroupTextSize() - 8, 0, 16));
        b.sizeChannelsSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) store.getChannelTextSize() - 8, 0, 16));
        // Logo sizes are 16, 18, ... 64 dp, 25 items. The stored size, truncated to int, must
        // equal one of them exactly, so 17 dp or 70 dp selects 16 dp at position 0.
        List sizes = kotlin.collections.CollectionsKt.toList(kotlin.ranges.RangesKt.step(new kotlin.ranges.IntRange(16, 64), 2));
        Spinner logoSpinner = b.sizeLogoChannelSpinner;
        index = sizes.indexOf((int) store.getLogoChannelSize());
        logoSpinner.setSelection(index < 0 ? 0 : index);
        // The channel EPG, details and overlay sizes are first raised to a floor (8, 10, 12, 10, 8
        // and 8 sp in turn), then reduced by 8 and clamped. For example, a stored details size of
        // 9 becomes 10 and so position 2.
        b.sizeChannelEpgSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeChannelEpg, 12), 8.0F) - 8, 0, 16));
        b.sizeEpgSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) store.getEpgTextSize() - 8, 0, 16));
        b.sizeDetailsSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeDetails, 12), 10.0F) - 8, 0, 16));
        b.sizeOverlayChannelSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeOverlayChannel, 16), 12.0F) - 8, 0, 16));
        b.sizeOverlayProgramSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeOverlayProgram, 14), 10.0F) - 8, 0, 16));
        b.sizeOverlayTimeSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeOverlayTime, 12), 8.0F) - 8, 0, 16));
        b.sizeOverlayNextSpinner.setSelection(kotlin.ranges.RangesKt.coerceIn((int) kotlin.ranges.RangesKt.coerceAtLeast(prefs.getInt(store.keySizeOverlayNext, 10), 8.0F) - 8, 0, 16));
        // Matching ignores case. Each stored value first passes through hexColorOrDefault with the
        // same default as its getString call, and a hex found in no preset selects preset 0.
        List palette = store.colorPresets;

        // Each color spinner selects the preset matching the stored hex value
        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorGroups, "#EEEEEE");
            if (stored == null) {
                stored = "#EEEEEE";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#EEEEEE"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorGroupsSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorChannels, "#FFFFFF");
            if (stored == null) {
                stored = "#FFFFFF";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#FFFFFF"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorChannelsSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorProgressBar, "#7EB0C0");
            if (stored == null) {
                stored = "#7EB0C0";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#7EB0C0"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorProgressBarSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorChannelEpgTitle, "#DDDDDD");
            if (stored == null) {
                stored = "#DDDDDD";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#DDDDDD"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorChannelEpgTitleSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorChannelEpgTime, "#AAAAAA");
            if (stored == null) {
                stored = "#AAAAAA";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#AAAAAA"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorChannelEpgTimeSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorEpg, "#FFFFFF");
            if (stored == null) {
                stored = "#FFFFFF";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#FFFFFF"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorEpgSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorEpgTime, "#B0BEC5");
            if (stored == null) {
                stored = "#B0BEC5";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#B0BEC5"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorEpgTimeSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorDetails, "#B0BEC5");
            if (stored == null) {
                stored = "#B0BEC5";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#B0BEC5"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorDetailsSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorOverlayChannel, "#FFFFFF");
            if (stored == null) {
                stored = "#FFFFFF";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#FFFFFF"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorOverlayChannelSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorOverlayProgram, "#B0BEC5");
            if (stored == null) {
                stored = "#B0BEC5";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#B0BEC5"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorOverlayProgramSpinner.setSelection(position < 0 ? 0 : position);

        position = -1;
        index = 0;
        for (Object item : palette) {
            String stored = prefs.getString(store.keyColorOverlayTime, "#AAAAAA");
            if (stored == null) {
                stored = "#AAAAAA";
            }
            if (((ColorPreset) item).hex.equalsIgnoreCase(AppSettings.hexColorOrDefault(stored, "#AAAAAA"))) {
                position = index;
                break;
            }
            index++;
        }
        b.colorOverlayTimeSpinner.setSelection(position < 0 ? 0 : position);

        // The seek bars take the stored percentages directly, and each value label shows the same
        // number with a percent sign, so 60 becomes "60%".
        b.overlayTransparencySeekBar.setProgress(store.getOverlayTransparency());
        b.overlayTransparencyValueView.setText(store.getOverlayTransparency() + "%");
        b.dialogTransparencySeekBar.setProgress(store.getDialogTransparency());
        b.dialogTransparencyValueView.setText(store.getDialogTransparency() + "%");
        b.overlayRoundingSeekBar.setProgress(store.getOverlayRounding());
        b.overlayRoundingValueView.setText(store.getOverlayRounding() + "%");
        b.textOutlineSwitch.setChecked(store.isTextOutlineEnabled());
        // Posted last, so it runs after every widget above has received its value.
        this.mainHandler.postDelayed(new DelayedTask(this, 24), 500L);
    }

    /**
     * Writes widget state back. Live edge, zapping mode, recording target and text profile go
     * straight to the preferences, each with its own apply(). The buffer, sizes and colors go to
     * saveDisplayStyle in one call, and onValuesChanged follows. Without a prior loadSettings the
     * call does nothing.
     */
    public final void saveSettings() {
        if (this.settingsLoaded) {
            SettingsBinding b = this.binding;
            long liveEdgeMs;
            // Spinner positions map to live edge offsets in ms
            switch (b.liveEdgeSpinner.getSelectedItemPosition()) {
            case 1:
               liveEdgeMs = 10000L;
               break;
            case 2:
               liveEdgeMs = 20000L;
               break;
            case 3:
               liveEdgeMs = 30000L;
               break;
            case 4:
               liveEdgeMs = 60000L;
               break;
            default:
               liveEdgeMs = 0L;
            }

            AppSettings store = this.settingsStore;
            store.prefs.edit().putLong(store.keyLiveEdgeOffsetMs, liveEdgeMs).apply();
            int zappingMode = b.zappingModeSpinner.getSelectedItemPosition();
            SharedPreferences prefs = store.prefs;
            prefs.edit().putInt(store.keyZappingTransitionMode, zappingMode).apply();
            ArrayList targets = this.recordingTargets;
            // The save is skipped when there are no recording targets, or when the selected
            // position lies beyond the list. Spinner position i maps to entry i of this.recordingTargets.
            if (!targets.isEmpty() && this.recTargetSpinner().getSelectedItemPosition() < targets.size()) {
                String path = ((RecordingTarget) targets.get(this.recTargetSpinner()
                        .getSelectedItemPosition())).path;
                prefs.edit().putString(store.keyRecordingTargetPath, path).apply();
            }

            // The same 16..64 dp step-2 list as in loadSettings: position p maps to 16 + 2p, so
            // position 3 saves 22 dp.
            List sizes = kotlin.collections.CollectionsKt.toList(kotlin.ranges.RangesKt.step(new kotlin.ranges.IntRange(16, 64), 2));
            int textProfile = this.getGlobalTextSizeSpinner().getSelectedItemPosition();
            prefs.edit().putInt(store.keyTextSizeProfile, textProfile).apply();

            // The buffer position is passed as is. Because the items are 0..5 s, position 2 means
            // 2 seconds.
            int bufferPosition = b.bufferSpinner.getSelectedItemPosition();
            // Font sizes are position + 8, the inverse of the load mapping: position 6 saves 14
            // sp.
            int groupSize = b.sizeGroupsSpinner.getSelectedItemPosition() + 8;
            int channelSize = b.sizeChannelsSpinner.getSelectedItemPosition() + 8;
            int logoSize = ((Number) sizes.get(b.sizeLogoChannelSpinner.getSelectedItemPosition())).intValue();
            int channelEpgSize = b.sizeChannelEpgSpinner.getSelectedItemPosition() + 8;
            int epgSize = b.sizeEpgSpinner.getSelectedItemPosition() + 8;
            int detailsSize = b.sizeDetailsSpinner.getSelectedItemPosition() + 8;
            int overlayChannelSize = b.sizeOverlayChannelSpinner.getSelectedItemPosition() + 8;
            int overlayProgramSize = b.sizeOverlayProgramSpinner.getSelectedItemPosition() + 8;
            int overlayTimeSize = b.sizeOverlayTimeSpinner.getSelectedItemPosition() + 8;
            int overlayNextSize = b.sizeOverlayNextSpinner.getSelectedItemPosition() + 8;
            List palette = store.colorPresets;
            // Each color is the hex of the preset at the spinner's position, indexed into the same
            // colorPresets list that setupViews gives the color adapter.
            String groupsColor = ((ColorPreset) palette.get(b.colorGroupsSpinner.getSelectedItemPosition())).hex;
            String channelsColor = ((ColorPreset) palette.get(b.colorChannelsSpinner.getSelectedItemPosition())).hex;
            String progressBarColor = ((ColorPreset) palette.get(b.colorProgressBarSpinner.getSelectedItemPosition())).hex;
            String channelEpgTitleColor = ((ColorPreset) palette.get(b.colorChannelEpgTitleSpinner.getSelectedItemPosition())).hex;
            String channelEpgTimeColor = ((ColorPreset) palette.get(b.colorChannelEpgTimeSpinner.getSelectedItemPosition())).hex;
            String epgColor = ((ColorPreset) palette.get(b.colorEpgSpinner.getSelectedItemPosition())).hex;
            String epgTimeColor = ((ColorPreset) palette.get(b.colorEpgTimeSpinner.getSelectedItemPosition())).hex;
            String detailsColor = ((ColorPreset) palette.get(b.colorDetailsSpinner.getSelectedItemPosition())).hex;
            String overlayChannelColor = ((ColorPreset) palette.get(b.colorOverlayChannelSpinner.getSelectedItemPosition())).hex;
            String overlayProgramColor = ((ColorPreset) palette.get(b.colorOverlayProgramSpinner.getSelectedItemPosition())).hex;
            String overlayTimeColor = ((ColorPreset) palette.get(b.colorOverlayTimeSpinner.getSelectedItemPosition())).hex;
            this.settingsStore.saveDisplayStyle(bufferPosition, groupSize, channelSize, logoSize, channelEpgSize,
                    epgSize, detailsSize, overlayChannelSize, overlayProgramSize, overlayTimeSize, overlayNextSize,
                    groupsColor, channelsColor, progressBarColor, channelEpgTitleColor, channelEpgTimeColor, epgColor,
                    epgTimeColor, detailsColor, overlayChannelColor, overlayProgramColor, overlayTimeColor);
            // Invoked only when a save actually ran, after every write above has been queued with
            // apply().
            this.onValuesChanged.invoke();
        }
    }

    /**
     * Removes the stored size, color, text profile and recording-target keys, then reloads the
     * widgets, which now show the getInt and getString fallbacks. The following save writes those
     * defaults back as explicit values. loadSettings sets settingsLoaded, so the saveSettings call
     * takes effect even on first use.
     */
    public final void resetToDefaults() {
        AppSettings store = this.settingsStore;
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_SETTINGS", "[Settings] resetToDefaults aufgerufen");
        }
        store.prefs.edit().remove(store.keyTextSizeProfile).remove(store.keySizeGroups).remove(store.keySizeChannels)
                .remove(store.keySizeChannelEpg).remove(store.keySizeLogoChannel).remove(store.keySizeEpg)
                .remove(store.keySizeDetails).remove(store.keySizeOverlayChannel).remove(store.keySizeOverlayProgram)
                .remove(store.keySizeOverlayTime).remove(store.keySizeOverlayNext).remove(store.keyColorGroups)
                .remove(store.keyColorChannels).remove(store.keyColorChannelEpgTitle).remove(store.keyColorProgressBar)
                .remove(store.keyColorChannelEpgTime).remove(store.keyColorEpg).remove(store.keyColorEpgTime)
                .remove(store.keyColorDetails).remove(store.keyColorOverlayChannel).remove(store.keyColorOverlayProgram)
                .remove(store.keyColorOverlayTime).remove(store.keyColorOverlayNext).remove(store.keyRecordingTargetPath)
                .apply();
        this.loadSettings();
        this.saveSettings();
    }

    /**
     * Runs the one-time setup. It formats the timezone label, title-cases the section headers,
     * fills every spinner's adapter, and binds the focus, selection and change listeners. It also
     * selects the stored key bindings and timeouts and applies scale, pane backgrounds and
     * kids-mode state, before the panes are hidden.
     */
    public final void setupViews() {
        Object[] args = new Object[3];
        // The label uses the current offset, which includes daylight saving time. Hours come from
        // integer division and minutes from the absolute remainder. +5:30 is 19,800,000 ms, giving
        // 5 and 30 and "(GMT+05:30 <zone id>)"; -3:30 gives -3 and 30 and prints "-03:30".
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getOffset(System.currentTimeMillis());
        SettingsBinding b = this.binding;
        args[0] = offset / 3600000;
        args[1] = Math.abs(offset / 60000 % 60);
        args[2] = zone.getID();
        b.currentTimezoneView.setText(String.format("(GMT%+03d:%02d %s)", Arrays.copyOf(args, 3)));
        // Both lists are vertical (orientation 1) and not reversed.
        b.playlistsList.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        b.epgSourcesList.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        for (TextView title : (List<TextView>) kotlin.collections.CollectionsKt.listOf(new TextView[]{b.headerPlaylistView, b.headerGlobalLogoPathView,
                b.headerControlsView, b.headerKeyBindingsView, b.headerOverlayTimeoutsView, b.headerNetworkView, b.headerVideoView, b.headerRecordingView,
                b.headerSmartRadarView, (TextView) b.rootLayout.findViewById(R.id.tv_header_backup), (TextView) b.rootLayout.findViewById(R.id.tv_header_scheduled_recordings), (TextView) b.rootLayout.findViewById(R.id.tv_header_series_timers)})) {
            // Each space-separated word gets an upper-case first letter, the rest lower case.
            StringBuilder titled = new StringBuilder();
            // split with limit -1 keeps empty words, so double spaces survive the rebuild; for
            // example "NETWORK  SETUP" becomes "Network  Setup".
            String[] words = title.getText().toString().toLowerCase(Locale.getDefault()).split(" ", -1);
            for (int w = 0; w < words.length; w++) {
                if (w > 0) {
                    titled.append(' ');
                }
                String word = words[w];
                titled.append(word.isEmpty() ? word : Character.toTitleCase(word.charAt(0)) + word.substring(1));
            }
            title.setText(titled.toString());
        }
        // Pressing left from an add button goes back to the menu item of its own panel.
        b.addPlaylistButton.setFocusable(true);
        b.addPlaylistButton.setNextFocusLeftId(b.playlistsMenuItem.getId());
        b.addEpgButton.setFocusable(true);
        b.addEpgButton.setNextFocusLeftId(b.epgMenuItem.getId());
        ((TextView) b.rootLayout.findViewById(R.id.tv_rec_target_warning)).setVisibility(8);
        SettingsScreenBinder.bindListeners(this);
        Context context = this.context;
        ThemeManager themeManager = ThemeManager.themeLock.getInstance(context);
        kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(b.timeoutsMasterSwitch, b.headerOverlayTimeoutsView),
                new kotlin.Pair(b.overlayInfoSpinner, b.subHeaderOverlaysView),
                new kotlin.Pair(b.overlayEpgSpinner, b.subHeaderOverlaysView),
                new kotlin.Pair(b.overlayQuickSpinner, b.subHeaderOverlaysView),
                new kotlin.Pair(b.timeoutFullEpgSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutMenuDrawerSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutTrackSelectionSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutSleepTimerSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutAudioSyncSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutMeshSyncSpinner, b.subHeaderDialogsView),
                new kotlin.Pair(b.timeoutAutoSwitchSpinner, b.subHeaderCountdownsView),
                new kotlin.Pair(b.timeoutRecordingSpinner, b.subHeaderCountdownsView),
                new kotlin.Pair(b.keyDpadUpSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyDpadDownSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyDpadLeftSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyDpadRightSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyCenterSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyDpadUpLongSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyCenterLongSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyChUpSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyChDownSpinner, b.headerKeyBindingsView),
                new kotlin.Pair(b.keyMenuSpinner, b.headerKeyBindingsView)});
        // Three focus handlers share the theme: mode 0 for menu items, spinners, buttons and
        // fields; mode 1 for the switches; mode 2 for the seek-bar rows and the text-outline
        // switch. Each view appears in one of these lists only.
        SettingsFocusHandler menuFocusHandler = new SettingsFocusHandler(this, themeManager, 0);
        SettingsFocusHandler switchFocusHandler = new SettingsFocusHandler(this, themeManager, 1);
        Iterator switchIterator = kotlin.collections.CollectionsKt.listOf(new SwitchCompat[]{b.autostartSwitch, b.playlistRefreshOnStartSwitch,
                b.invertZapSwitch, b.loopInGroupSwitch, b.afrSwitch, b.tunnelingSwitch, b.audioPassthroughSwitch,
                b.audioNormalSwitch, b.loudnessEqualizerSwitch, b.eac3Switch, b.forceHardwareSwitch,
                b.toneMappingSwitch, b.fastZappingSwitch, b.autoFailoverSwitch, b.cleanNamesSwitch,
                b.epgDeepMatchingSwitch, b.logoCacheSwitch, b.radarEnableSwitch, b.xmlLogosSwitch,
                b.logoGrayscaleSwitch, b.showChannelNumbersSwitch, b.sortByTvgChnoSwitch,
                b.showPlaylistInGroupsSwitch, b.vodGroupsAlphaSortSwitch, b.showStreamHealthSwitch,
                b.showChannelPreviewSwitch, b.backgroundPreviewSwitch}).iterator();
        while (switchIterator.hasNext()) {
            ((SwitchCompat) switchIterator.next()).setOnFocusChangeListener(switchFocusHandler);
        }
        Spinner textSizeSpinner = this.getGlobalTextSizeSpinner();
        View smbButton = b.rootLayout.findViewById(R.id.btn_setup_smb);
        View webdavButton = b.rootLayout.findViewById(R.id.btn_setup_webdav);
        Spinner targetSpinner = this.recTargetSpinner();
        Iterator viewIterator = kotlin.collections.CollectionsKt.listOf(new View[]{b.playlistsMenuItem, b.epgMenuItem, b.playbackMenuItem,
                b.appearanceMenuItem, b.controlsMenuItem, b.storageMenuItem, b.deviceInfoMenuItem, b.kidsModeMenuItem,
                b.remoteSupportMenuItem, b.profilesMenuItem, b.licensesMenuItem, b.networkBufferMenuItem,
                b.recordingMenuItem, b.videoAudioMenuItem, b.controlsNavMenuItem, b.backupSubMenuItem,
                b.scheduledRecordingsMenuItem, b.designThemeMenuItem, b.playerSizesMenuItem, b.playerColorsMenuItem,
                b.seriesTimersMenuItem, b.playlistNamesMenuItem, b.smartRadarMenuItem, b.bufferSpinner,
                b.liveEdgeSpinner, b.zappingModeSpinner, textSizeSpinner, b.sizeGroupsSpinner,
                b.sizeChannelsSpinner, b.sizeChannelEpgSpinner, b.sizeEpgSpinner, b.sizeDetailsSpinner,
                b.sizeOverlayChannelSpinner, b.sizeOverlayProgramSpinner, b.sizeOverlayTimeSpinner,
                b.sizeOverlayNextSpinner, b.colorGroupsSpinner, b.colorChannelsSpinner,
                b.colorChannelEpgTitleSpinner, b.colorChannelEpgTimeSpinner, b.colorEpgSpinner,
                b.colorEpgTimeSpinner, b.colorDetailsSpinner, b.colorOverlayChannelSpinner,
                b.colorOverlayProgramSpinner, b.colorOverlayTimeSpinner, b.designThemeSpinner, b.epgRetentionSpinner,
                b.addPlaylistButton, b.addEpgButton, b.refreshEpgButton, b.cleanTermsField, b.radarKeywordsField,
                b.globalLogoPathField, b.globalLogoPickButton, b.globalLogoClearButton, smbButton, webdavButton, targetSpinner,
                b.keyDpadUpSpinner, b.keyDpadDownSpinner, b.keyDpadLeftSpinner, b.keyDpadRightSpinner,
                b.keyCenterSpinner, b.keyDpadUpLongSpinner, b.keyCenterLongSpinner, b.keyChUpSpinner,
                b.keyChDownSpinner, b.keyMenuSpinner, b.overlayInfoSpinner, b.overlayEpgSpinner,
                b.overlayQuickSpinner, b.timeoutFullEpgSpinner, b.timeoutMenuDrawerSpinner,
                b.timeoutTrackSelectionSpinner, b.timeoutSleepTimerSpinner, b.timeoutAudioSyncSpinner,
                b.timeoutMeshSyncSpinner, b.timeoutAutoSwitchSpinner, b.timeoutRecordingSpinner}).iterator();
        while (viewIterator.hasNext()) {
            ((View) viewIterator.next()).setOnFocusChangeListener(menuFocusHandler);
        }
        // The focus handler goes on each seek bar's parent row, not on the bar itself.
        SettingsFocusHandler rowFocusHandler = new SettingsFocusHandler(this, themeManager, 2);
        ((View) b.overlayTransparencySeekBar.getParent()).setOnFocusChangeListener(rowFocusHandler);
        ((View) b.dialogTransparencySeekBar.getParent()).setOnFocusChangeListener(rowFocusHandler);
        ((View) b.overlayRoundingSeekBar.getParent()).setOnFocusChangeListener(rowFocusHandler);
        b.textOutlineSwitch.setOnFocusChangeListener(rowFocusHandler);
        // Labels for 8 to 24 sp, 17 items, matching the position = size - 8 mapping used for
        // loading and saving. One adapter instance serves all nine font spinners.
        kotlin.ranges.IntRange fontRange = new kotlin.ranges.IntRange(8, 24);
        ArrayList fontLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(fontRange, 10));
        Iterator fontIterator = fontRange.iterator();
        while (fontIterator.hasNext()) {
            fontLabels.add(context.getString(R.string.sp_format, Integer.valueOf(((kotlin.collections.IntIterator) fontIterator).nextInt())));
        }
        SettingsSpinnerAdapter fontAdapter = new SettingsSpinnerAdapter(this, context, fontLabels, 10);
        Iterator fontSpinners = kotlin.collections.CollectionsKt.listOf(new Spinner[]{b.sizeGroupsSpinner, b.sizeChannelsSpinner,
                b.sizeChannelEpgSpinner, b.sizeEpgSpinner, b.sizeDetailsSpinner, b.sizeOverlayChannelSpinner,
                b.sizeOverlayProgramSpinner, b.sizeOverlayTimeSpinner, b.sizeOverlayNextSpinner}).iterator();
        while (fontSpinners.hasNext()) {
            ((Spinner) fontSpinners.next()).setAdapter(fontAdapter);
        }
        // Logo labels "16 dp" to "64 dp", built from the same 25-entry list used for loading and
        // saving.
        List sizes = kotlin.collections.CollectionsKt.toList(kotlin.ranges.RangesKt.step(new kotlin.ranges.IntRange(16, 64), 2));
        ArrayList sizeLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sizes, 10));
        Iterator sizeIterator = sizes.iterator();
        while (sizeIterator.hasNext()) {
            sizeLabels.add(((Number) sizeIterator.next()).intValue() + " dp");
        }
        b.sizeLogoChannelSpinner.setAdapter(new SettingsSpinnerAdapter(this, context, sizeLabels, 9));
        // The label order small, medium, large, custom matches profiles 0 to 3 in applyTextScale.
        // This spinner gets its own SpinnerSelectionListener (mode 2) and is left out of the
        // shared change-listener list below.
        List textSizeOptions = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(R.string.text_size_small),
                context.getString(R.string.text_size_medium), context.getString(R.string.text_size_large),
                context.getString(R.string.text_size_custom)});
        this.getGlobalTextSizeSpinner().setAdapter(new SettingsSpinnerAdapter(textSizeOptions, this, context, 4));
        this.getGlobalTextSizeSpinner().setOnItemSelectedListener(new SpinnerSelectionListener(this, sizes, 2));
        AppSettings store = this.settingsStore;
        // One adapter over colorPresets serves all eleven color spinners, so position i is preset
        // i both when loading and when saving.
        SettingsSpinnerAdapter colorAdapter = new SettingsSpinnerAdapter(store.colorPresets, this, context, 8);
        Iterator colorSpinners = kotlin.collections.CollectionsKt.listOf(new Spinner[]{b.colorGroupsSpinner, b.colorChannelsSpinner,
                b.colorProgressBarSpinner, b.colorChannelEpgTitleSpinner, b.colorChannelEpgTimeSpinner,
                b.colorEpgSpinner, b.colorEpgTimeSpinner, b.colorDetailsSpinner, b.colorOverlayChannelSpinner,
                b.colorOverlayProgramSpinner, b.colorOverlayTimeSpinner}).iterator();
        while (colorSpinners.hasNext()) {
            ((Spinner) colorSpinners.next()).setAdapter(colorAdapter);
        }
        // Six buffer labels, "0 <sek_short>" to "5 <sek_short>", one per second of the clamp range
        // in loadSettings.
        String secondsShort = context.getString(R.string.sek_short);
        kotlin.ranges.IntRange bufferRange = new kotlin.ranges.IntRange(0, 5);
        ArrayList bufferLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(bufferRange, 10));
        Iterator bufferIterator = bufferRange.iterator();
        while (bufferIterator.hasNext()) {
            bufferLabels.add(((kotlin.collections.IntIterator) bufferIterator).nextInt() + " " + secondsShort);
        }
        b.bufferSpinner.setAdapter(new SettingsSpinnerAdapter(this, context, bufferLabels, 5));
        // Five live-edge labels, in the order of the position table: standard, 10, 20, 30 and 60
        // s.
        List liveEdgeOptions = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(R.string.live_edge_standard),
                context.getString(R.string.live_edge_10s), context.getString(R.string.live_edge_20s),
                context.getString(R.string.live_edge_30s), context.getString(R.string.live_edge_60s)});
        b.liveEdgeSpinner.setAdapter(new SettingsSpinnerAdapter(liveEdgeOptions, this, context, 6));
        // Three zapping modes. The stored default of 2 selects the third, fade with audio.
        List zappingOptions = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(R.string.zapping_mode_default),
                context.getString(R.string.zapping_mode_fade), context.getString(R.string.zapping_mode_fade_audio)});
        b.zappingModeSpinner.setAdapter(new SettingsSpinnerAdapter(zappingOptions, this, context, 7));
        ThemeManager currentThemes = ThemeManager.themeLock.getInstance(context);
        Iterable themeNames = ThemeManager.themeNames;
        ArrayList themeLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(themeNames, 10));
        // A theme's label comes from the string resource named theme_name_<name> when one exists;
        // getIdentifier returns 0 otherwise. Failing that, the name gets an upper-case first
        // letter, so "dark" shows as "Dark", and an empty name is kept as is.
        for (String themeName : (Iterable<String>) themeNames) {
            int identifier = context.getResources()
                    .getIdentifier("theme_name_" + themeName, "string", context.getPackageName());
            if (identifier != 0) {
                themeName = context.getString(identifier);
            } else if (themeName.length() > 0) {
                themeName = String.valueOf(themeName.charAt(0)).toUpperCase(Locale.ROOT) + themeName.substring(1);
            }
            themeLabels.add(themeName);
        }
        ThemedSpinnerAdapter2 themeAdapter = new ThemedSpinnerAdapter2(themeLabels, this, currentThemes, this.context, 1);
        Spinner themeSpinner = b.designThemeSpinner;
        themeSpinner.setAdapter(themeAdapter);
        // The theme spinner uses its own ThemeSelectionListener, not the shared change listener.
        themeSpinner.setOnItemSelectedListener(new ThemeSelectionListener(this, currentThemes, 1));
        SettingsControls.bindStorageControls(this);
        // One SettingsChangeListener (mode 1) serves the buffer, live edge, zapping, size, color
        // and recording-target spinners, the values saveSettings writes. The key, timeout, theme
        // and text-size spinners get other listeners.
        SettingsChangeListener changeListener = new SettingsChangeListener(1, this);
        Spinner recTarget = this.recTargetSpinner();
        Iterator changeSpinners = kotlin.collections.CollectionsKt.listOf(new Spinner[]{b.bufferSpinner, b.liveEdgeSpinner, b.zappingModeSpinner,
                b.sizeGroupsSpinner, b.sizeChannelsSpinner, b.sizeLogoChannelSpinner, b.sizeChannelEpgSpinner,
                b.sizeEpgSpinner, b.sizeDetailsSpinner, b.sizeOverlayChannelSpinner, b.sizeOverlayProgramSpinner,
                b.sizeOverlayTimeSpinner, b.sizeOverlayNextSpinner, b.colorGroupsSpinner, b.colorChannelsSpinner,
                b.colorProgressBarSpinner, b.colorChannelEpgTitleSpinner, b.colorChannelEpgTimeSpinner,
                b.colorEpgSpinner, b.colorEpgTimeSpinner, b.colorDetailsSpinner, b.colorOverlayChannelSpinner,
                b.colorOverlayProgramSpinner, b.colorOverlayTimeSpinner, recTarget}).iterator();
        while (changeSpinners.hasNext()) {
            ((Spinner) changeSpinners.next()).setOnItemSelectedListener(changeListener);
        }
        KeyBindings keyBindings = KeyBindings.Companion.getInstance(context);
        // Eleven action labels. Position i must name the same action as entry i of
        // KeyBindings.KEY_ACTIONS, because spinner positions are indexes into that list.
        List keyActions = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(R.string.key_action_none),
                context.getString(R.string.key_action_zap_up), context.getString(R.string.key_action_zap_down),
                context.getString(R.string.key_action_open_menu), context.getString(R.string.key_action_zap_last),
                context.getString(R.string.key_action_show_info), context.getString(R.string.key_action_show_epg),
                context.getString(R.string.key_action_quick_actions), context.getString(R.string.key_action_play_pause),
                context.getString(R.string.key_action_seek_forward),
                context.getString(R.string.key_action_seek_backward)});
        SettingsSpinnerAdapter keyAdapter = new SettingsSpinnerAdapter(keyActions, this, context, 2);
        Iterable keySpinners = kotlin.collections.CollectionsKt.listOf(new Spinner[]{b.keyDpadUpSpinner, b.keyDpadDownSpinner, b.keyDpadLeftSpinner,
                b.keyDpadRightSpinner, b.keyCenterSpinner, b.keyDpadUpLongSpinner, b.keyCenterLongSpinner,
                b.keyChUpSpinner, b.keyChDownSpinner, b.keyMenuSpinner});
        for (Spinner keySpinner : (Iterable<Spinner>) keySpinners) {
            keySpinner.setAdapter(keyAdapter);
        }
        Map keyMap = kotlin.collections.MapsKt.mapOf(new kotlin.Pair[]{new kotlin.Pair(b.keyDpadUpSpinner, "key_dpad_up"),
                new kotlin.Pair(b.keyDpadDownSpinner, "key_dpad_down"),
                new kotlin.Pair(b.keyDpadLeftSpinner, "key_dpad_left"),
                new kotlin.Pair(b.keyDpadRightSpinner, "key_dpad_right"),
                new kotlin.Pair(b.keyCenterSpinner, "key_center"),
                new kotlin.Pair(b.keyDpadUpLongSpinner, "key_dpad_up_long"),
                new kotlin.Pair(b.keyCenterLongSpinner, "key_center_long"),
                new kotlin.Pair(b.keyChUpSpinner, "key_channel_up"),
                new kotlin.Pair(b.keyChDownSpinner, "key_channel_down"),
                new kotlin.Pair(b.keyMenuSpinner, "key_menu")});
        // The selections are made with suppressListeners raised and before the key listener is
        // attached; DelayedTask 18 follows 300 ms later.
        this.suppressListeners = true;
        Iterator entries = keyMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            Spinner spinner = (Spinner) entry.getKey();
            String actionId = keyBindings.resolveActionId((String) entry.getValue());
            int idx = KeyBindings.KEY_ACTIONS.indexOf(actionId);
            if (idx < 0) {
                idx = 0;
            }
            spinner.setSelection(idx);
        }
        Handler handler = this.mainHandler;
        handler.postDelayed(new DelayedTask(this, 18), 300L);
        // One KeyBindingSpinnerListener, given the spinner-to-key map and the KeyBindings
        // instance, handles all ten key spinners.
        KeyBindingSpinnerListener keyListener = new KeyBindingSpinnerListener(this, keyMap, keyBindings);
        for (Spinner keySpinner : (Iterable<Spinner>) keySpinners) {
            keySpinner.setOnItemSelectedListener(keyListener);
        }
        // The same option list as in loadSettings. 0 s gets the manual label; the others read "<n>
        // <sek_short>".
        List timeoutOptions = kotlin.collections.CollectionsKt.listOf(new Integer[]{0, 3, 5, 7, 10, 15, 20, 30, 40, 60, 90, 120});
        String manualLabel = context.getString(R.string.overlay_timeout_manual);
        String secondsLabel = context.getString(R.string.sek_short);
        ArrayList timeoutLabels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(timeoutOptions, 10));
        Iterator timeoutIterator = timeoutOptions.iterator();
        while (timeoutIterator.hasNext()) {
            int seconds = ((Number) timeoutIterator.next()).intValue();
            timeoutLabels.add(seconds == 0 ? manualLabel : seconds + " " + secondsLabel);
        }
        SettingsSpinnerAdapter timeoutAdapter = new SettingsSpinnerAdapter(timeoutLabels, this, context, 3);
        List timeoutSpinners = kotlin.collections.CollectionsKt.listOf(new Spinner[]{b.overlayInfoSpinner, b.overlayEpgSpinner,
                b.overlayQuickSpinner, b.timeoutFullEpgSpinner, b.timeoutMenuDrawerSpinner,
                b.timeoutTrackSelectionSpinner, b.timeoutSleepTimerSpinner, b.timeoutAudioSyncSpinner,
                b.timeoutMeshSyncSpinner, b.timeoutAutoSwitchSpinner, b.timeoutRecordingSpinner});
        Iterator adapterIterator = timeoutSpinners.iterator();
        while (adapterIterator.hasNext()) {
            ((Spinner) adapterIterator.next()).setAdapter(timeoutAdapter);
        }
        this.suppressListeners = true;
        SharedPreferences prefs = store.prefs;
        // findPositionOf is used here as in loadSettings, for the same keys and defaults, so both
        // pick the same position for a given stored value.
        b.overlayInfoSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutInfo, 5), timeoutOptions));
        b.overlayEpgSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutEpg, 40), timeoutOptions));
        b.overlayQuickSpinner.setSelection(findPositionOf(prefs.getInt(store.keyOverlayTimeoutQuick, 40), timeoutOptions));
        b.timeoutFullEpgSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutFullEpgView, 60), timeoutOptions));
        b.timeoutMenuDrawerSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutMenuDrawer, 10), timeoutOptions));
        b.timeoutTrackSelectionSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutTrackSelection, 5), timeoutOptions));
        b.timeoutSleepTimerSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutSleepTimerDialog, 5), timeoutOptions));
        b.timeoutAudioSyncSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutAudioSync, 8), timeoutOptions));
        b.timeoutMeshSyncSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutMeshSync, 20), timeoutOptions));
        b.timeoutAutoSwitchSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutAutoSwitch, 10), timeoutOptions));
        b.timeoutRecordingSpinner.setSelection(findPositionOf(prefs.getInt(store.keyTimeoutRecordingPrompt, 10), timeoutOptions));
        // DelayedTask 17 is posted 300 ms after the timeout selections, as DelayedTask 18 is after
        // the key selections. The timeout listener is attached only after the selections.
        handler.postDelayed(new DelayedTask(this, 17), 300L);
        SpinnerSelectionListener timeoutListener = new SpinnerSelectionListener(this, timeoutOptions, 1);
        Iterator listenerIterator = timeoutSpinners.iterator();
        while (listenerIterator.hasNext()) {
            ((Spinner) listenerIterator.next()).setOnItemSelectedListener(timeoutListener);
        }
        // The eleven timeout spinners follow the master switch. Its stored state (default on) is
        // applied now, and CheckedChangeHandler mode 1 receives the same list for later changes.
        AppUtils3.setPanelsEnabled(timeoutSpinners, this, prefs.getBoolean(store.keyTimeoutsMasterEnabled, true));
        b.timeoutsMasterSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, timeoutSpinners, 1));
        AppearanceSliders.bind(this);
        // The playlist and EPG source rows are loaded by the MainActivity's PlaylistSettingsController.
        PlaylistSettingsController rows = this.context instanceof MainActivity ? ((MainActivity) this.context).currentProfile : null;
        if (rows != null) rows.refreshPlaylistsList();
        if (rows != null) rows.refreshEpgList();
        // Scaling walks the settings tree as it is now, so it reaches only views that exist at
        // this point.
        this.applyTextScale();
        this.applyBackgrounds();
        this.updateKidsModeUi();
        // The buttons and fields (SettingsActions.bindButtons/bindFields in another version) are
        // bound by SettingsScreenBinder.bindListeners above.
        // Settings views are hidden last, after all adapters, listeners and styles have been
        // applied.
        SettingsScreen.hideSettingsViews(this);
    }

    /**
     * Picks a focus target inside the open panes. While the right pane is visible, that is the
     * item that opened it, else the buffer spinner. While only the middle pane is visible, it is
     * the first control of the panel belonging to lastFocusedView. Example: with the playlists
     * panel open and no playlist rows, focus goes to the add-playlist button.
     */
    public final void restoreFocusTarget() {
        boolean rightVisible = this.isRightPaneVisible();
        SettingsBinding b = this.binding;
        View playlistsItem = b.playlistsMenuItem;
        if (rightVisible) {
            View pending = this.pendingFocusView;
            // requestFocus returns false when the view cannot take focus, for example when it is
            // gone, so the chain moves on to the next candidate.
            if (pending != null && pending.requestFocus()) {
                return;
            }
            if (b.bufferSpinner.requestFocus()) {
                return;
            }
        } else if (this.isLeftPaneVisible()) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, playlistsItem)) {
                ViewGroup playlists = b.playlistsList;
                // Only the first row currently attached is tried; with no rows, the add button is
                // next.
                if (playlists.getChildCount() > 0) {
                    View child = playlists.getChildAt(0);
                    if (child != null && child.requestFocus()) {
                        return;
                    }
                }

                if (b.addPlaylistButton.requestFocus()) {
                    return;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, b.epgMenuItem)) {
                ViewGroup epgSources = b.epgSourcesList;
                if (epgSources.getChildCount() > 0) {
                    View child = epgSources.getChildAt(0);
                    if (child != null && child.requestFocus()) {
                        return;
                    }
                }

                if (b.addEpgButton.requestFocus()) {
                    return;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, b.playbackMenuItem)) {
                if (b.networkBufferMenuItem.requestFocus()) {
                    return;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, b.appearanceMenuItem)) {
                if (b.designThemeMenuItem.requestFocus()) {
                    return;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, b.controlsMenuItem)) {
                if (b.controlsNavMenuItem.requestFocus()) {
                    return;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.lastFocusedView, b.storageMenuItem) && b.recordingMenuItem.requestFocus()) {
                return;
            }
        }

        // The final fallback when every request above fails or no branch applies: the remembered
        // item, or the playlists item when none is recorded.
        View last = this.lastFocusedView;
        if (last != null) {
            last.requestFocus();
        } else {
            playlistsItem.requestFocus();
        }
    }

    /**
     * Both checks compare against 0, View.VISIBLE, so GONE and INVISIBLE count as hidden.
     */
    public final boolean isLeftPaneVisible() {
        return this.binding.middlePane.getVisibility() == 0;
    }

    public final boolean isRightPaneVisible() {
        return this.binding.rightPane.getVisibility() == 0;
    }

    /**
     * Kids mode swaps the item's label and color and hides nine top-level menu items (0 is
     * visible, 8 is gone). When active, it also closes the panes, forgets the open items and
     * focuses the kids-mode item. The device-info item and the kids-mode item are not touched.
     * Turning kids mode off only shows the items again, without moving focus.
     */
    public final void updateKidsModeUi() {
        boolean active = this.settingsStore.isKidsModeActive();
        TextView kidsItem = this.binding.kidsModeMenuItem;
        Context context = this.context;
        int textRes;
        if (active) {
            textRes = R.string.kids_mode_deactivate;
        } else {
            textRes = R.string.kids_mode_activate;
        }

        kidsItem.setText(context.getString(textRes));
        kidsItem = this.binding.kidsModeMenuItem;
        int colorRes;
        if (active) {
            colorRes = R.color.color_success;
        } else {
            colorRes = R.color.text_primary;
        }

        kidsItem.setTextColor(context.getColor(colorRes));
        int visibility = active ? 8 : 0;
        this.binding.playlistsMenuItem.setVisibility(visibility);
        this.binding.epgMenuItem.setVisibility(visibility);
        this.binding.playbackMenuItem.setVisibility(visibility);
        this.binding.appearanceMenuItem.setVisibility(visibility);
        this.binding.controlsMenuItem.setVisibility(visibility);
        this.binding.storageMenuItem.setVisibility(visibility);
        this.binding.profilesMenuItem.setVisibility(visibility);
        this.binding.licensesMenuItem.setVisibility(visibility);
        this.binding.remoteSupportMenuItem.setVisibility(visibility);
        if (active) {
            SettingsScreen.hideSettingsViews(this);
            this.lastFocusedView = null;
            this.pendingFocusView = null;
            SettingsScreen.updateTextBackgrounds(this);
            this.binding.kidsModeMenuItem.requestFocus();
        }

    }

    public final Context getContext() {
        return this.context;
    }

    public final AppSettings getSettingsStore() {
        return this.settingsStore;
    }

    /**
     * Returns the text_body_s dimension until applyTextScale has stored a positive value.
     * getLargeTextSize follows the same rule with text_body_l.
     */
    public final float getSmallTextSize() {
        float size;
        if (this.textSizeSmall > 0.0F) {
            size = this.textSizeSmall;
        } else {
            size = this.context.getResources().getDimension(R.dimen.text_body_s);
        }

        return size;
    }

    public final float getLargeTextSize() {
        float size;
        if (this.textSizeLarge > 0.0F) {
            size = this.textSizeLarge;
        } else {
            size = this.context.getResources().getDimension(R.dimen.text_body_l);
        }

        return size;
    }

    public final Spinner recTargetSpinner() {
        View root = this.binding.rootLayout;
        return (Spinner) root.findViewById(R.id.spinner_rec_target);
    }

    /**
     * Looked up by id on every call; the spinner is not cached.
     */
    public final Spinner getGlobalTextSizeSpinner() {
        View root = this.binding.rootLayout;
        return (Spinner) root.findViewById(R.id.spinner_global_text_size);
    }

    /**
     * Profile 0 shrinks every text in the settings tree by 2 sp, profile 2 enlarges it by 2 sp,
     * and profiles 1 and 3 (medium and custom) keep the base sizes. The same delta, converted with
     * scaledDensity, sets the three helper sizes: at scaledDensity 2 and a 24 px text_body_s,
     * profile 0 gives 24 - 4 = 20 px.
     */
    public final void applyTextScale() {
        int profile = this.settingsStore.prefs.getInt(this.settingsStore.keyTextSizeProfile, 1);
        float delta = 0.0F;
        switch (profile) {
            case 0 -> delta = -2.0F;
            case 2 -> delta = 2.0F;
        }

        // scaleTextRecursive works from the first size it recorded for each view, so calling this
        // again with another profile replaces the earlier delta instead of adding to it.
        SettingsScreen.scaleTextRecursive(this.binding.rootLayout, delta);
        float density = this.context.getResources().getDisplayMetrics().scaledDensity;
        this.textSizeSmall = this.context.getResources().getDimension(R.dimen.text_body_s) + delta * density;
        this.textSizeMedium = this.context.getResources().getDimension(R.dimen.text_body) + delta * density;
        this.textSizeLarge = this.context.getResources().getDimension(R.dimen.text_body_l) + delta * density;
    }

    /**
     * Builds a black rectangle whose alpha comes from alphaFromPercent(opacity), with rounded
     * corners when the radius is positive. Below 100, a 1 px white border is added whose alpha
     * falls as opacity rises: (100 - opacity) * 51 / 100, so opacity 60 gives 20 and opacity 0
     * gives 51.
     */
    public final GradientDrawable createPaneBackground(float cornerRadius, int opacity) {
        int alpha = AppSettings.alphaFromPercent(opacity);
        GradientDrawable background = new GradientDrawable();
        // 0 is GradientDrawable.RECTANGLE.
        background.setShape(0);

        background.setColor(Color.argb(alpha, 0, 0, 0));

        if (cornerRadius > 0.0F) {
            background.setCornerRadius(cornerRadius);
        }

        if (opacity < 100) {
            background.setStroke(1, Color.argb((int) ((100 - opacity) * 51.0 / 100), 255, 255, 255));
        }

        return background;
    }

    /**
     * Runs only with a MainActivity context. Each player overlay and settings pane gets a new
     * background from the stored transparency, with corner radii scaled by the rounding
     * percentage. Groups, channels and grid EPG share the channel-list radius, and upcoming EPG
     * uses the short-EPG radius. EPG detail and full EPG share the full-EPG radius, and the
     * remaining overlays share the overlay radius. Highlights and shadows are refreshed
     * afterwards.
     */
    public final void applyBackgrounds() {
        MainActivity dashInstance = this.context instanceof MainActivity ? (MainActivity) this.context : null;
        if (dashInstance != null) {
            MainActivity ma = dashInstance;
            int opacity = this.settingsStore.getOverlayTransparency();
            int scale = this.settingsStore.getOverlayRounding();
            float channelRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_tv_lists), scale);
            float epgRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_short_epg), scale);
            float fullEpgRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_full_epg), scale);
            float settingsLeftRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_settings_left), scale);
            float settingsMidRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_settings_mid), scale);
            float settingsRightRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_settings_right), scale);
            float overlayRadius = AppSettings.scaleByPercent(
                ma.getResources().getDimension(R.dimen.radius_overlays), scale);
            // ma.binding is the player's overlay binding, so these views belong to the
            // MainActivity, not to this screen's binding.
            PlayerOverlayBinding dashBinding = ma.binding;
            dashBinding.flGroupsContainer.setBackground(this.createPaneBackground(channelRadius, opacity));
            dashBinding.flChannelsContainer.setBackground(this.createPaneBackground(channelRadius, opacity));
            dashBinding.upcomingEpgContainer.setBackground(this.createPaneBackground(epgRadius, opacity));
            dashBinding.flGridEpgContainer.setBackground(this.createPaneBackground(channelRadius, opacity));
            dashBinding.epgDetailScroll.setBackground(this.createPaneBackground(fullEpgRadius, opacity));
            dashBinding.fullEpgScroll.setBackground(this.createPaneBackground(fullEpgRadius, opacity));
            dashBinding.quickActionsOverlay.setBackground(this.createPaneBackground(overlayRadius, opacity));
            dashBinding.customToastContainer.setBackground(this.createPaneBackground(overlayRadius, opacity));
            dashBinding.channelInfoOverlay.setBackground(this.createPaneBackground(overlayRadius, opacity));
            dashBinding.paneStreamHealth.setBackground(this.createPaneBackground(overlayRadius, opacity));
            dashBinding.voiceOverlayBinding.voiceOverlayPanel
                    .setBackground(this.createPaneBackground(overlayRadius, opacity));
            // The three settings panes are found by id and skipped when absent; each uses its own
            // radius dimension.
            View root = this.binding.rootLayout;
            View panel1 = root.findViewById(R.id.left_pane);
            if (panel1 != null) {
                panel1.setBackground(this.createPaneBackground(settingsLeftRadius, opacity));
            }

            View panel2 = root.findViewById(R.id.middle_pane);
            if (panel2 != null) {
                panel2.setBackground(this.createPaneBackground(settingsMidRadius, opacity));
            }

            View panel3 = root.findViewById(R.id.right_pane);
            if (panel3 != null) {
                panel3.setBackground(this.createPaneBackground(settingsRightRadius, opacity));
            }

            SettingsScreen.updateTextBackgrounds(this);
            this.applyShadows();
        }
    }

    /**
     * Runs only with a MainActivity context. When text outline is on, every TextView under the
     * overlays and settings panes gets a black shadow of alpha 200 whose radius grows with
     * transparency clamped to 0..100. The radius is opacity / 100 * 5 + 3, so 60 gives 6 and the
     * range is 3 to 8. When the outline is off, radius 0 clears the shadows.
     */
    public final void applyShadows() {
        MainActivity dashInstance = this.context instanceof MainActivity ?
                (MainActivity) this.context : null;
        if (dashInstance != null) {
            MainActivity ma = dashInstance;
            boolean showShadow = this.settingsStore.isTextOutlineEnabled();
            int opacity = this.settingsStore.getOverlayTransparency();
            PlayerOverlayBinding overlayBinding = ma.binding;
            float radius = 0.0F;
            if (showShadow) {
                radius = kotlin.ranges.RangesKt.coerceIn(opacity, 0, 100) / 100.0F * 5.0F + 3.0F;
            }

            // Color 0 is fully transparent and is only passed together with radius 0.
            int promoColor = showShadow ? Color.argb(200, 0, 0, 0) : 0;
            applyTextShadow(overlayBinding.flGroupsContainer, radius, promoColor);
            applyTextShadow(overlayBinding.flChannelsContainer, radius, promoColor);
            applyTextShadow(overlayBinding.upcomingEpgContainer, radius, promoColor);
            applyTextShadow(overlayBinding.flGridEpgContainer, radius, promoColor);
            applyTextShadow(overlayBinding.epgDetailScroll, radius, promoColor);
            applyTextShadow(overlayBinding.fullEpgScroll, radius, promoColor);
            applyTextShadow(overlayBinding.quickActionsOverlay, radius, promoColor);
            applyTextShadow(overlayBinding.customToastContainer, radius, promoColor);
            applyTextShadow(overlayBinding.channelInfoOverlay, radius, promoColor);
            applyTextShadow(overlayBinding.paneStreamHealth, radius, promoColor);
            View root = this.binding.rootLayout;
            applyTextShadow(root.findViewById(R.id.left_pane), radius, promoColor);
            applyTextShadow(root.findViewById(R.id.middle_pane), radius, promoColor);
            applyTextShadow(root.findViewById(R.id.right_pane), radius, promoColor);
            // Runs once per instance: each RecyclerView found under the four list containers is
            // handed to SettingsActionHandler2 with mode 1.
            if (!this.listenersAttached) {
                this.listenersAttached = true;
                FrameLayout[] views = { overlayBinding.flGroupsContainer,
                        overlayBinding.flChannelsContainer,
                        overlayBinding.upcomingEpgContainer,
                        overlayBinding.flGridEpgContainer };
                for (FrameLayout container : (List<FrameLayout>) kotlin.collections.CollectionsKt.listOf(views)) {
                    forEachRecyclerView(container, new SettingsActionHandler2(this, 1));
                }
            }

        }
    }

    /**
     * Depth-first over the tree: each TextView gets a shadow offset 1.5 px right and down, or none
     * when the radius is not positive. A null view is ignored, so a pane that findViewById did not
     * find can be passed.
     */
    public static void applyTextShadow(View view, float radius, int color) {
        if (view != null) {
            if (view instanceof TextView) {
                if (radius > 0.0F) {
                    ((TextView) view).setShadowLayer(radius, 1.5F, 1.5F, color);
                } else {
                    ((TextView) view).setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                }
            }

            ViewGroup vg = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (vg != null) {
                int childCount = vg.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    applyTextShadow(vg.getChildAt(i), radius, color);
                }
            }

        }
    }

    /**
     * Calls block on every RecyclerView in the tree, including the root itself and RecyclerViews
     * nested inside others. A RecyclerView is also a ViewGroup, so its current children are walked
     * too.
     */
    public static void forEachRecyclerView(View view, SettingsActionHandler2 block) {
        if (view != null) {
            if (view instanceof RecyclerView) {
                block.invoke(view);
            }

            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();

                for (int i = 0; i < childCount; ++i) {
                    forEachRecyclerView(group.getChildAt(i), block);
                }
            }

        }
    }

    /**
     * Returns the position of value in options. A value that is not found falls back to the
     * position of 5, which is 2 in the timeout list, or to -1 if 5 is absent too. indexOf compares
     * boxed Integers with equals, so a stored 10 matches the listed 10.
     */
    public static final int findPositionOf(int value, List options) {
        int index = options.indexOf(value);
        return index < 0 ? options.indexOf(Integer.valueOf(5)) : index;
    }

    /**
     * True only when the root has window insets, which requires it to be attached, and the
     * input-method inset is visible.
     */
    public final boolean isKeyboardVisible() {
        LinearLayout root = this.binding.rootLayout;
        androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(root);
        return insets != null && insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.ime());
    }

    /**
     * Stores the binding, store and callbacks, and creates the main-looper handler and the empty
     * recording-target list. It also wraps TextViewArrayProvider modes 2 and 3 in the two
     * LazyValue guards. No widget is touched here; setupViews and loadSettings do that.
     */
    public SettingsScreen(SettingsBinding binding, Context context, AppSettings settingsStore, EpgLoader callbacks, MainActionCallback onValuesChanged, ValueFunction onClose, MainActionCallback onKidsModeChanged, MainActionCallback onThemeChanged, MainActionCallback onLayoutChanged, MainActionCallback onOverlayChanged, MainActionCallback onKeyMapChanged, MainActionCallback onPaneChanged, MainActionCallback onAudioChanged, MainActionCallback onSubtitleChanged, MainActionCallback onSettingsChanged) {
        super();
        this.binding = binding;
        this.context = context;
        this.settingsStore = settingsStore;
        this.callbacks = callbacks;
        this.onValuesChanged = onValuesChanged;
        this.onClose = onClose;
        this.onKidsModeChanged = onKidsModeChanged;
        this.onThemeChanged = onThemeChanged;
        this.onLayoutChanged = onLayoutChanged;
        this.onOverlayChanged = onOverlayChanged;
        this.onKeyMapChanged = onKeyMapChanged;
        this.onPaneChanged = onPaneChanged;
        this.onAudioChanged = onAudioChanged;
        this.onSubtitleChanged = onSubtitleChanged;
        this.onSettingsChanged = onSettingsChanged;
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        ArrayList recordingTargets = new ArrayList<>();
        this.recordingTargets = recordingTargets;
        LazyValue guard = new LazyValue(new TextViewArrayProvider(this, 2));
        this.leftFocusGuard = guard;
        guard = new LazyValue(new TextViewArrayProvider(this, 3));
        this.rightFocusGuard = guard;
    }


    // ---- Panes: left menu, middle panel, right list ----

    /** Base text sizes (px) of views scaled by scaleTextRecursive, so scaling never accumulates. */
    private static final java.util.WeakHashMap<TextView, Float> baseTextSizes = new java.util.WeakHashMap<>();

    /** Shows panel in the middle pane, alone among the middle panels, and closes the right pane. */
    public static void showSettingsPanel(SettingsScreen screen, View panel) {
        // showOnly hides the panel's siblings. The right pane is closed at once, without the
        // slide-out used by hideRightPane.
        showOnly(panel);
        screen.binding.rightPane.setVisibility(View.GONE);
        slideIn(screen.binding.middlePane);
    }

    /** Shows list in the right pane, alone among the right-pane lists. */
    public static void showSettingsList(SettingsScreen screen, View list) {
        // The middle pane keeps its panel; only the right pane slides in.
        showOnly(list);
        slideIn(screen.binding.rightPane);
    }

    /** Closes the middle and right panes. */
    public static void hideSettingsViews(SettingsScreen screen) {
        // Both panes turn GONE at once, with no animation and no end actions. Focus and the
        // open-item memory are left as they are.
        screen.binding.middlePane.setVisibility(View.GONE);
        screen.binding.rightPane.setVisibility(View.GONE);
    }

    /**
     * Marks the menu items whose panel (lastFocusedView) or list (pendingFocusView) is open with
     * the theme's highlight; all other items of the left menu and the middle panels get the
     * normal focus selector.
     */
    public static void updateTextBackgrounds(SettingsScreen screen) {
        Context context = screen.context;
        ThemeManager theme = ThemeManager.themeLock.getInstance(context);
        ArrayList<ViewGroup> containers = new ArrayList<>();
        // The containers are the first child of left_pane_scroll and each middle-pane panel,
        // unwrapped when it is a NestedScrollView. Only their direct children are examined.
        View leftScroll = screen.binding.rootLayout.findViewById(R.id.left_pane_scroll);
        if (leftScroll instanceof ViewGroup && ((ViewGroup) leftScroll).getChildCount() > 0
                && ((ViewGroup) leftScroll).getChildAt(0) instanceof ViewGroup) {
            containers.add((ViewGroup) ((ViewGroup) leftScroll).getChildAt(0));
        }
        ViewGroup middle = screen.binding.middlePane;
        for (int i = 0; i < middle.getChildCount(); i++) {
            View panel = middle.getChildAt(i);
            if (panel instanceof androidx.core.widget.NestedScrollView && ((ViewGroup) panel).getChildCount() > 0) {
                panel = ((ViewGroup) panel).getChildAt(0);
            }
            if (panel instanceof ViewGroup) {
                containers.add((ViewGroup) panel);
            }
        }
        float radius = context.getResources().getDimension(R.dimen.radius_m);
        for (ViewGroup container : containers) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View item = container.getChildAt(i);
                // Only focusable TextViews are repainted; nested or non-text rows keep their
                // backgrounds.
                if (!(item instanceof TextView) || !item.isFocusable()) {
                    continue;
                }
                if (item == screen.lastFocusedView || item == screen.pendingFocusView) {
                    // A new drawable is built for each highlighted item, filled with the current
                    // theme's highlight color and given radius_m corners.
                    GradientDrawable selected = new GradientDrawable();
                    selected.setColor(theme.getCurrentTheme().highlightColor);
                    selected.setCornerRadius(radius);
                    item.setBackground(selected);
                } else {
                    item.setBackground(theme.getOverlaySelector(context));
                }
            }
        }
    }

    /**
     * Sets every text in the tree to its original size plus delta sp (delta 0 restores the
     * original sizes).
     */
    public static void scaleTextRecursive(View view, float delta) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The first size seen for a view is kept as its base in a weak map, so dropped views
            // are not held. Delta is added in sp, converted with scaledDensity. Example: a base of
            // 32 px, delta -2 and scaledDensity 2 give 28 px.
            Float base = baseTextSizes.get(text);
            if (base == null) {
                base = text.getTextSize();
                baseTextSizes.put(text, base);
            }
            float density = text.getResources().getDisplayMetrics().scaledDensity;
            text.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, base + delta * density);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTextRecursive(group.getChildAt(i), delta);
            }
        }
    }

    /** Makes view visible and hides its siblings. */
    private static void showOnly(View view) {
        // Every sibling is set to GONE except view. A view with no ViewGroup parent is only made
        // visible.
        if (view.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                child.setVisibility(child == view ? View.VISIBLE : View.GONE);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    /** Slides a pane in from the right (the reverse of the hide animation) unless it is shown. */
    private static void slideIn(View pane) {
        // A hidden pane starts 150 px to the right and transparent, the state the hide animations
        // end in. A pane that is already visible animates from wherever it is.
        if (pane.getVisibility() != View.VISIBLE) {
            pane.setTranslationX(150.0F);
            pane.setAlpha(0.0F);
            pane.setVisibility(View.VISIBLE);
        }
        // cancel stops any running animation on the pane, such as a half-finished hide, before the
        // 200 ms decelerating slide to translation 0 and full alpha.
        pane.animate().cancel();
        pane.animate().translationX(0.0F).alpha(1.0F).setDuration(200L)
                .setInterpolator(new android.view.animation.DecelerateInterpolator()).start();
    }
}
