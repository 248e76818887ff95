/*
 * Wires the settings screen's controls and refreshes channel logos. bindListeners attaches key,
 * click, checked-change, seek-bar, spinner, text-watcher and editor-action listeners to the views
 * in settingsScreen.binding, mostly passing the screen plus an index to shared listener classes.
 * It also seeds a few controls from AppSettings before their listeners are set.
 * refreshChannelLogos first patches logos in the visible channel list and clears the image caches.
 * It then cancels the background reload kept in the static logoJob and starts a new
 * LogoReloadBlock on the IO dispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Abstract and holding only static members, so callers use it without an instance.
 */
public abstract class SettingsScreenBinder {
    /**
     * A coroutine Mutex created unlocked and shared process-wide through this static field.
     */
    public static final kotlinx.coroutines.sync.Mutex logoApplyMutex = kotlinx.coroutines.sync.MutexKt.Mutex(false);
    /**
     * Each call to refreshChannelLogos cancels the job stored here before replacing it. A newer
     * call therefore supersedes an older run, and volatile makes the new reference visible to
     * other threads.
     */
    public static volatile kotlinx.coroutines.Job logoJob;

    /**
     * Runs in two stages. The first stage, inside the try, needs a MainActivity context with a
     * repository and, when useXmlMap is true, a non-empty saved id-to-logo map; it patches the
     * adapter's rows at once. Any exception in that stage is logged and swallowed. The background
     * job is launched afterwards in every case, whether the first stage finished, was skipped or
     * failed.
     */
    public static final void refreshChannelLogos(SettingsScreen settingsScreen, boolean useXmlMap) {
        try {
            Context context = settingsScreen.context;
            MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
            ChannelRepository epgRepository = mainActivity != null ? mainActivity.viewModel : null;
            // Mode 0 is Context.MODE_PRIVATE. The keys are channel ids as text, and their values
            // are used below as new logo URLs.
            SharedPreferences sharedPreferences = context.getSharedPreferences("epg_channel_xml_id_map", 0);
            // With useXmlMap false the preferences are not read and an empty map is used, since
            // logos then come from m3uLogoUrl.
            Map all = useXmlMap ? sharedPreferences.getAll() : kotlin.collections.MapsKt.emptyMap();
            // The empty branch skips the UI stage. This happens, for example, when useXmlMap is
            // true with no saved entries, or when the context is not MainActivity, which leaves
            // epgRepository null.
            if ((useXmlMap && all.isEmpty()) || epgRepository == null) {
            } else {
                long startMs = System.currentTimeMillis();
                epgRepository.refreshLogos(useXmlMap);
                RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = null;
                // Any other adapter type leaves channelAdapter null, which skips the list patch,
                // the cache clearing and the notifications.
                if (adapter instanceof ChannelAdapter) {
                    channelAdapter = (ChannelAdapter) adapter;
                }
                if (channelAdapter != null) {
                    // Update the visible list right away; the database update runs in the background.
                    List<ChannelItem> list = channelAdapter.channels;
                    // Sized to the current list length, or 10 when the list is not a Collection.
                    // The new list keeps the old order and length, which the position-based
                    // notifications rely on.
                    ArrayList<ChannelItem> updatedItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (ChannelItem channelItem : list) {
                        Channel channel = channelItem.channel;
                        String customLogo = channel.customLogoUrl;
                        // A non-blank custom logo takes priority, so those items pass through
                        // unchanged.
                        if (customLogo == null || kotlin.text.StringsKt.isBlank(customLogo)) {
                            String newLogo;
                            if (useXmlMap) {
                                // The lookup key is the id as text: channel id 42 reads key "42".
                                // A missing or non-String value yields null and leaves the item
                                // unchanged.
                                Object mapped = all.get(String.valueOf(channel.id));
                                newLogo = mapped instanceof String ? (String) mapped : null;
                            } else {
                                newLogo = channel.m3uLogoUrl;
                            }
                            // Only a non-blank logo that differs from the current one triggers a
                            // copy; otherwise the same ChannelItem object is reused.
                            if (newLogo != null && !kotlin.text.StringsKt.isBlank(newLogo) && !kotlin.jvm.internal.Intrinsics.areEqual(channel.logoUrl, newLogo)) {
                                // The mask -33 has every bit set except bit 5, so only the sixth
                                // argument, newLogo, replaces a field, and the other fields keep
                                // the channel's values.
                                channelItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, newLogo, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -33, 2047));
                            }
                        }
                        // Every item is added whether it changed or not, so positions stay aligned
                        // with the old list.
                        updatedItems.add(channelItem);
                    }
                    try {
                        // A failure on this assignment is ignored so the adapter still receives
                        // the new list.
                        mainActivity.visibleChannels = updatedItems;
                    } catch (Throwable unused) {
                    }
                    // Replaced before the notify calls so that rebinding rows read the patched
                    // items.
                    channelAdapter.channels = updatedItems;
                    try {
                        // The image loader's memory and disk caches are cleared. A failure is
                        // ignored so the rows are still notified.
                        coil.ImageLoader config = StreamManager.getImageLoader(settingsScreen.context);
                        if (config != null) {
                            config.getMemoryCache().clear();
                            config.getDiskCache().clear();
                        }
                    } catch (Exception unused2) {
                    }
                    // Covers the whole list with a payload, which RecyclerView hands to
                    // onBindViewHolder for a partial rebind. An empty list gives a count of 0 and
                    // changes nothing.
                    channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size(), "LOGO_RELOAD");
                    // A second range change carrying a different payload, delivered to the same
                    // rows as a separate notification.
                    channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size(), "EPG_UPDATE");
                    // Invoked only after the rows have been patched and notified.
                    settingsScreen.onValuesChanged.invoke();
                    // Measures the time from just before refreshLogos to after the notifications.
                    long elapsedMs = System.currentTimeMillis() - startMs;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EPG", "[XML-Logos] INSTANT-UI fertig in " + elapsedMs + "ms (DB-UPDATE läuft im Hintergrund)");
                    }
                }
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                String strConcat = CryptoProviderUtil.curryString("\n", Log.getStackTraceString(e));
                // The stack trace is appended after a newline, or an empty string is appended if
                // the helper returns null.
                SupportLogger.log('W', "DASH_DEBUG_EPG", "[XML-Logos] INSTANT-UI-Pfad fehlgeschlagen, fallback auf normalen Pfad".concat(strConcat == null ? "" : strConcat));
            }
        }
        // Cancelling the stored job first stops a run launched by an earlier call. Cancellation
        // takes effect at that job's next suspension check.
        kotlinx.coroutines.Job previousJob = logoJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // Each job gets a fresh CoroutineScope on Dispatchers.IO, so it has no parent job from the
        // screen. The reference is stored so the next call can cancel it.
        logoJob = CommonUtils.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()), null, new LogoReloadBlock(settingsScreen, useXmlMap, true, null), 3);
    }

    /**
     * Reads settingsScreen.binding, context and settingsStore, so all three must be set before
     * this runs. Order matters in two ways: a view holds one key or click listener, so a later set
     * call replaces an earlier one. Also, controls seeded from settings get their value before
     * their listener, so the seeding does not fire it.
     */
    public static final void bindListeners(SettingsScreen settingsScreen) {
        // This single instance, with index 0, serves most of the menu items, switches, spinners
        // and buttons below.
        SettingsKeyListener keyListener = new SettingsKeyListener(settingsScreen, 0);
        settingsScreen.binding.playlistsMenuItem.setOnKeyListener(keyListener);
        SettingsBinding binding = settingsScreen.binding;
        View actionButton18 = binding.epgMenuItem;
        actionButton18.setOnKeyListener(keyListener);
        View actionButton20 = binding.playbackMenuItem;
        actionButton20.setOnKeyListener(keyListener);
        View actionButton24 = binding.appearanceMenuItem;
        actionButton24.setOnKeyListener(keyListener);
        View actionButton25 = binding.controlsMenuItem;
        actionButton25.setOnKeyListener(keyListener);
        View actionButton27 = binding.storageMenuItem;
        actionButton27.setOnKeyListener(keyListener);
        View actionButton28 = binding.kidsModeMenuItem;
        actionButton28.setOnKeyListener(keyListener);
        View actionButton7 = binding.deviceInfoMenuItem;
        actionButton7.setOnKeyListener(keyListener);
        View actionButton15 = binding.licensesMenuItem;
        actionButton15.setOnKeyListener(keyListener);
        View actionButton17 = binding.remoteSupportMenuItem;
        actionButton17.setOnKeyListener(keyListener);
        View actionButton26 = binding.networkBufferMenuItem;
        actionButton26.setOnKeyListener(keyListener);
        View actionButton29 = binding.recordingMenuItem;
        actionButton29.setOnKeyListener(keyListener);
        View extraActionButton0 = binding.videoAudioMenuItem;
        extraActionButton0.setOnKeyListener(keyListener);
        View extraActionButton1 = binding.controlsNavMenuItem;
        extraActionButton1.setOnKeyListener(keyListener);
        View actionButton0 = binding.playlistNamesMenuItem;
        actionButton0.setOnKeyListener(keyListener);
        View actionButton1 = binding.smartRadarMenuItem;
        actionButton1.setOnKeyListener(keyListener);
        binding.designThemeMenuItem.setOnKeyListener(keyListener);
        binding.playerSizesMenuItem.setOnKeyListener(keyListener);
        binding.playerColorsMenuItem.setOnKeyListener(keyListener);
        binding.backupSubMenuItem.setOnKeyListener(keyListener);
        binding.scheduledRecordingsMenuItem.setOnKeyListener(keyListener);
        binding.seriesTimersMenuItem.setOnKeyListener(keyListener);
        binding.logoCacheSwitch.setOnKeyListener(keyListener);
        binding.epgDeepMatchingSwitch.setOnKeyListener(keyListener);
        binding.epgRetentionSpinner.setOnKeyListener(keyListener);
        View actionButton11 = binding.addEpgButton;
        actionButton11.setOnKeyListener(keyListener);
        binding.refreshEpgButton.setOnKeyListener(keyListener);
        binding.resetThemeColorsView.setOnKeyListener(keyListener);
        binding.resetPlayerColorsButton.setOnKeyListener(keyListener);
        binding.resetPlayerSizesButton.setOnKeyListener(keyListener);
        binding.fastZappingSwitch.setOnKeyListener(keyListener);
        binding.autoFailoverSwitch.setOnKeyListener(keyListener);
        binding.toneMappingSwitch.setOnKeyListener(keyListener);
        binding.loopInGroupSwitch.setOnKeyListener(keyListener);
        binding.zappingModeSpinner.setOnKeyListener(keyListener);
        EditText filterInput = binding.radarKeywordsField;
        filterInput.setOnKeyListener(keyListener);
        binding.xmlLogosSwitch.setOnKeyListener(keyListener);
        binding.logoGrayscaleSwitch.setOnKeyListener(keyListener);
        binding.globalLogoPickButton.setOnKeyListener(keyListener);
        binding.globalLogoClearButton.setOnKeyListener(keyListener);
        binding.showChannelNumbersSwitch.setOnKeyListener(keyListener);
        binding.sortByTvgChnoSwitch.setOnKeyListener(keyListener);
        binding.showPlaylistInGroupsSwitch.setOnKeyListener(keyListener);
        binding.vodGroupsAlphaSortSwitch.setOnKeyListener(keyListener);
        // The setup buttons are looked up by id in the root layout rather than through the
        // binding.
        binding.rootLayout.findViewById(R.id.btn_setup_webdav).setOnKeyListener(keyListener);
        binding.keyCenterSpinner.setOnKeyListener(keyListener);
        binding.keyCenterLongSpinner.setOnKeyListener(keyListener);
        binding.keyDpadUpSpinner.setOnKeyListener(keyListener);
        binding.keyDpadUpLongSpinner.setOnKeyListener(keyListener);
        binding.keyDpadDownSpinner.setOnKeyListener(keyListener);
        binding.keyDpadLeftSpinner.setOnKeyListener(keyListener);
        binding.keyDpadRightSpinner.setOnKeyListener(keyListener);
        binding.keyChUpSpinner.setOnKeyListener(keyListener);
        binding.keyChDownSpinner.setOnKeyListener(keyListener);
        binding.keyMenuSpinner.setOnKeyListener(keyListener);
        binding.resetKeyBindingsView.setOnKeyListener(keyListener);
        binding.timeoutsMasterSwitch.setOnKeyListener(keyListener);
        binding.overlayInfoSpinner.setOnKeyListener(keyListener);
        binding.overlayEpgSpinner.setOnKeyListener(keyListener);
        binding.overlayQuickSpinner.setOnKeyListener(keyListener);
        binding.timeoutFullEpgSpinner.setOnKeyListener(keyListener);
        binding.timeoutMenuDrawerSpinner.setOnKeyListener(keyListener);
        binding.timeoutTrackSelectionSpinner.setOnKeyListener(keyListener);
        binding.timeoutSleepTimerSpinner.setOnKeyListener(keyListener);
        binding.timeoutAudioSyncSpinner.setOnKeyListener(keyListener);
        binding.timeoutMeshSyncSpinner.setOnKeyListener(keyListener);
        binding.timeoutAutoSwitchSpinner.setOnKeyListener(keyListener);
        binding.timeoutRecordingSpinner.setOnKeyListener(keyListener);
        // The add-playlist button gets its own key handling with index 1.
        binding.addPlaylistButton.setOnKeyListener(new SettingsKeyListener(settingsScreen, 1));
        // A View holds only one key listener, so this replaces the shared one set on
        // the add-EPG button above.
        actionButton11.setOnKeyListener(new SettingsKeyListener(settingsScreen, 3));
        // Across this method ActionClickListener2 is created with every index from 0 to 29, each
        // exactly once, always together with the screen.
        binding.playlistsMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 16));
        actionButton18.setOnClickListener(new ActionClickListener2(settingsScreen, 18));
        actionButton20.setOnClickListener(new ActionClickListener2(settingsScreen, 20));
        actionButton24.setOnClickListener(new ActionClickListener2(settingsScreen, 24));
        actionButton25.setOnClickListener(new ActionClickListener2(settingsScreen, 25));
        actionButton27.setOnClickListener(new ActionClickListener2(settingsScreen, 27));
        actionButton28.setOnClickListener(new ActionClickListener2(settingsScreen, 28));
        actionButton7.setOnClickListener(new ActionClickListener2(settingsScreen, 7));
        actionButton15.setOnClickListener(new ActionClickListener2(settingsScreen, 15));
        actionButton17.setOnClickListener(new ActionClickListener2(settingsScreen, 17));
        // The profiles item gets the shared key listener here rather than in the block above, then
        // its click action.
        binding.profilesMenuItem.setOnKeyListener(keyListener);
        binding.profilesMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 19));
        binding.backupSubMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 21));
        actionButton26.setOnClickListener(new ActionClickListener2(settingsScreen, 26));
        actionButton29.setOnClickListener(new ActionClickListener2(settingsScreen, 29));
        // The two extra buttons use SettingsClickListener, whose indexes are separate from those of
        // ActionClickListener2.
        extraActionButton0.setOnClickListener(new SettingsClickListener(settingsScreen, 0));
        extraActionButton1.setOnClickListener(new SettingsClickListener(settingsScreen, 1));
        actionButton0.setOnClickListener(new ActionClickListener2(settingsScreen, 0));
        actionButton1.setOnClickListener(new ActionClickListener2(settingsScreen, 1));
        binding.designThemeMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 2));
        binding.playerSizesMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 3));
        binding.playerColorsMenuItem.setOnClickListener(new ActionClickListener2(settingsScreen, 4));
        binding.resetThemeColorsView.setOnClickListener(new ActionClickListener2(settingsScreen, 5));
        SeekBar percentSeekBar1 = binding.overlayTransparencySeekBar;
        AppSettings prefs = settingsScreen.settingsStore;
        // Both seek bars get their stored value and label before their change listeners are
        // attached, so these initial setProgress calls reach no listener.
        percentSeekBar1.setProgress(prefs.getOverlayTransparency());
        // The label shows the stored number with a percent sign, so 40 becomes "40%".
        binding.overlayTransparencyValueView.setText(prefs.getOverlayTransparency() + "%");
        SeekBar percentSeekBar2 = binding.dialogTransparencySeekBar;
        percentSeekBar2.setProgress(prefs.getDialogTransparency());
        binding.dialogTransparencyValueView.setText(prefs.getDialogTransparency() + "%");
        percentSeekBar1.setOnSeekBarChangeListener(new ProgressSeekListener(settingsScreen, 0));
        percentSeekBar2.setOnSeekBarChangeListener(new ProgressSeekListener(settingsScreen, 1));
        SeekBar percentSeekBar3 = binding.overlayRoundingSeekBar;
        percentSeekBar3.setProgress(prefs.getOverlayRounding());
        binding.overlayRoundingValueView.setText(prefs.getOverlayRounding() + "%");
        percentSeekBar3.setOnSeekBarChangeListener(new ProgressSeekListener(settingsScreen, 2));
        // Index 2 gives the three seek bars key handling separate from the shared index-0
        // listener.
        SettingsKeyListener seekBarKeyListener = new SettingsKeyListener(settingsScreen, 2);
        percentSeekBar1.setOnKeyListener(seekBarKeyListener);
        percentSeekBar2.setOnKeyListener(seekBarKeyListener);
        percentSeekBar3.setOnKeyListener(seekBarKeyListener);
        // Follows the same order as the seek bars: the stored value first, then the listener, so
        // seeding does not trigger it.
        binding.textOutlineSwitch.setChecked(prefs.isTextOutlineEnabled());
        binding.textOutlineSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 0));
        binding.resetPlayerColorsButton.setOnClickListener(new ActionClickListener2(settingsScreen, 6));
        binding.resetPlayerSizesButton.setOnClickListener(new ActionClickListener2(settingsScreen, 8));
        binding.resetKeyBindingsView.setOnClickListener(new ActionClickListener2(settingsScreen, 9));
        binding.addPlaylistButton.setOnClickListener(new ActionClickListener2(settingsScreen, 10));
        actionButton11.setOnClickListener(new ActionClickListener2(settingsScreen, 11));
        binding.refreshEpgButton.setOnClickListener(new ActionClickListener2(settingsScreen, 12));
        binding.rootLayout.findViewById(R.id.btn_setup_smb).setOnClickListener(new ActionClickListener2(settingsScreen, 13));
        binding.rootLayout.findViewById(R.id.btn_setup_webdav).setOnClickListener(new ActionClickListener2(settingsScreen, 14));
        // Both section items share one TextFunction (kind 1), which moves the focus into the
        // content that the section shows.
        TextFunction sharedClickState = new TextFunction(1);
        binding.scheduledRecordingsMenuItem.setOnClickListener(new SectionClickListener(0, sharedClickState, settingsScreen));
        binding.seriesTimersMenuItem.setOnClickListener(new SectionClickListener(1, sharedClickState, settingsScreen));
        // CheckedListener is created with every index from 0 to 28, each once in this method, so
        // every switch passes a distinct index.
        binding.autostartSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 1));
        binding.playlistRefreshOnStartSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 2));
        binding.invertZapSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 3));
        binding.loopInGroupSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 4));
        binding.voiceControlSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 5));
        binding.afrSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 6));
        binding.tunnelingSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 7));
        binding.audioPassthroughSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 8));
        binding.audioNormalSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 9));
        binding.loudnessEqualizerSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 10));
        binding.forceHardwareSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 11));
        binding.toneMappingSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 12));
        binding.fastZappingSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 13));
        binding.autoFailoverSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 14));
        binding.showStreamHealthSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 15));
        binding.showChannelPreviewSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 16));
        binding.backgroundPreviewSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 17));
        binding.eac3Switch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 18));
        // Subtitle language choices: language code and display name.
        kotlin.Pair[] options = new kotlin.Pair[36];
        Context context = settingsScreen.context;
        String noneLabel = context.getString(R.string.subtitle_none);
        kotlin.Pair languageNone = new kotlin.Pair("", noneLabel);
        kotlin.Pair languageDe = new kotlin.Pair("de", "Deutsch");
        kotlin.Pair languageEn = new kotlin.Pair("en", "English");
        kotlin.Pair languageFr = new kotlin.Pair("fr", "Fran\u00e7ais");
        kotlin.Pair languageEs = new kotlin.Pair("es", "Espa\u00f1ol");
        kotlin.Pair languageIt = new kotlin.Pair("it", "Italiano");
        kotlin.Pair languagePt = new kotlin.Pair("pt", "Portugu\u00eas");
        kotlin.Pair languageNl = new kotlin.Pair("nl", "Nederlands");
        kotlin.Pair languagePl = new kotlin.Pair("pl", "Polski");
        kotlin.Pair languageTr = new kotlin.Pair("tr", "T\u00fcrk\u00e7e");
        kotlin.Pair languageRu = new kotlin.Pair("ru", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439");
        kotlin.Pair languageAr = new kotlin.Pair("ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629");
        kotlin.Pair languageCs = new kotlin.Pair("cs", "\u010ce\u0161tina");
        kotlin.Pair languageDa = new kotlin.Pair("da", "Dansk");
        kotlin.Pair languageEl = new kotlin.Pair("el", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac");
        kotlin.Pair languageFi = new kotlin.Pair("fi", "Suomi");
        kotlin.Pair languageHr = new kotlin.Pair("hr", "Hrvatski");
        kotlin.Pair languageHu = new kotlin.Pair("hu", "Magyar");
        kotlin.Pair languageJa = new kotlin.Pair("ja", "\u65e5\u672c\u8a9e");
        kotlin.Pair languageKo = new kotlin.Pair("ko", "\ud55c\uad6d\uc5b4");
        kotlin.Pair languageNo = new kotlin.Pair("no", "Norsk");
        kotlin.Pair languageRo = new kotlin.Pair("ro", "Rom\u00e2n\u0103");
        kotlin.Pair languageSk = new kotlin.Pair("sk", "Sloven\u010dina");
        kotlin.Pair languageSl = new kotlin.Pair("sl", "Sloven\u0161\u010dina");
        kotlin.Pair languageSr = new kotlin.Pair("sr", "Srpski");
        kotlin.Pair languageSv = new kotlin.Pair("sv", "Svenska");
        kotlin.Pair languageTh = new kotlin.Pair("th", "\u0e44\u0e17\u0e22");
        kotlin.Pair languageUk = new kotlin.Pair("uk", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430");
        kotlin.Pair languageVi = new kotlin.Pair("vi", "Ti\u1ebfng Vi\u1ec7t");
        kotlin.Pair languageZh = new kotlin.Pair("zh", "\u4e2d\u6587");
        kotlin.Pair languageBg = new kotlin.Pair("bg", "\u0411\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438");
        kotlin.Pair languageBs = new kotlin.Pair("bs", "Bosanski");
        kotlin.Pair languageFa = new kotlin.Pair("fa", "\u0641\u0627\u0631\u0633\u06cc");
        kotlin.Pair languageHi = new kotlin.Pair("hi", "\u0939\u093f\u0928\u094d\u0926\u0940");
        kotlin.Pair languageMk = new kotlin.Pair("mk", "\u041c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438");
        kotlin.Pair languageSq = new kotlin.Pair("sq", "Shqip");
        // Slot 0 pairs an empty code with the localized none label and is the fallback selection
        // below.
        options[0] = languageNone;
        options[1] = languageDe;
        options[2] = languageEn;
        options[3] = languageFr;
        options[4] = languageEs;
        options[5] = languageIt;
        options[6] = languagePt;
        options[7] = languageNl;
        options[8] = languagePl;
        options[9] = languageTr;
        options[10] = languageRu;
        options[11] = languageAr;
        options[12] = languageCs;
        options[13] = languageDa;
        options[14] = languageEl;
        options[15] = languageFi;
        options[16] = languageHr;
        options[17] = languageHu;
        options[18] = languageJa;
        options[19] = languageKo;
        options[20] = languageNo;
        options[21] = languageRo;
        options[22] = languageSk;
        options[23] = languageSl;
        options[24] = languageSr;
        options[25] = languageSv;
        options[26] = languageTh;
        options[27] = languageUk;
        options[28] = languageVi;
        options[29] = languageZh;
        options[30] = languageBg;
        options[31] = languageBs;
        options[32] = languageFa;
        options[33] = languageHi;
        options[34] = languageMk;
        options[35] = languageSq;
        // Labels and codes are built from the same list in the same order. Spinner position i
        // therefore shows labels[i] and stands for codes[i]; for example, position 3 is "Français"
        // with code "fr".
        Iterable languages = kotlin.collections.ArraysKt.toList(options);
        ArrayList<String> labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(languages, 10));
        for (kotlin.Pair option : (Iterable<kotlin.Pair>) languages) {
            labels.add((String) option.getSecond());
        }
        ArrayList<String> codes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(languages, 10));
        for (kotlin.Pair option : (Iterable<kotlin.Pair>) languages) {
            codes.add((String) option.getFirst());
        }
        ThemeManager style = ThemeManager.themeLock.getInstance(context);
        ThemedSpinnerAdapter2 spinnerAdapter = new ThemedSpinnerAdapter2(labels, settingsScreen, style, settingsScreen.context, 0);
        Spinner subtitleLanguageSpinner = binding.subtitleLanguageSpinner;
        subtitleLanguageSpinner.setAdapter(spinnerAdapter);
        // indexOf compares with equals, so a stored "fr" gives 3. A stored code not in the list,
        // or null, gives -1, which selects slot 0.
        int indexOf = codes.indexOf(prefs.getSubtitleLanguage());
        subtitleLanguageSpinner.setSelection(indexOf < 0 ? 0 : indexOf);
        // The listener receives codes so it can turn a selected position back into a language
        // code. It is attached only after setSelection.
        subtitleLanguageSpinner.setOnItemSelectedListener(new ThemeSelectionListener(settingsScreen, codes, 0));
        binding.epgDeepMatchingSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 19));
        binding.epgRetentionSpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(0, settingsScreen));
        binding.historyMaxEntriesSpinner.setOnItemSelectedListener(new SecondaryItemSelectedListener(settingsScreen));
        binding.showChannelNumbersSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 20));
        binding.sortByTvgChnoSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 21));
        binding.showPlaylistInGroupsSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 22));
        binding.vodGroupsAlphaSortSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 23));
        binding.cleanNamesSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 24));
        binding.hideSeparatorsSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 25));
        binding.logoCacheSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 26));
        binding.xmlLogosSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 27));
        binding.logoGrayscaleSwitch.setOnCheckedChangeListener(new CheckedListener(settingsScreen, 28));
        binding.radarEnableSwitch.setOnCheckedChangeListener(new SharedCheckedListener(1, settingsScreen));
        // SettingsTextWatcher index 0 watches the global logo path, and index 1 watches the radar
        // keywords field.
        binding.globalLogoPathField.addTextChangedListener(new SettingsTextWatcher(settingsScreen, 0));
        binding.globalLogoPickButton.setOnClickListener(new ActionClickListener2(settingsScreen, 22));
        binding.globalLogoClearButton.setOnClickListener(new ActionClickListener2(settingsScreen, 23));
        // The clean-terms watcher and onSettingsChanged share one main-looper Handler and one
        // pending-task reference (Ref.ObjectRef), so both work on the same pending task.
        Handler handler = new Handler(Looper.getMainLooper());
        kotlin.jvm.internal.Ref.ObjectRef pendingTask = new kotlin.jvm.internal.Ref.ObjectRef();
        binding.cleanTermsField.addTextChangedListener(new SearchTextWatcher(settingsScreen, pendingTask, handler));
        // Replaces any earlier onSettingsChanged callback with one built on the same pendingTask
        // and handler as the clean-terms watcher.
        settingsScreen.onSettingsChanged = new PendingTaskFlush(pendingTask, handler, 14);
        filterInput.addTextChangedListener(new SettingsTextWatcher(settingsScreen, 1));
        // Editor actions use index 0 for the clean-terms field and index 1 for the radar keywords
        // field.
        binding.cleanTermsField.setOnEditorActionListener(new EditorActionHandler(0, settingsScreen));
        filterInput.setOnEditorActionListener(new EditorActionHandler(1, settingsScreen));
    }
}
