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
 * Static helpers that wire the settings views to their listeners and refresh channel logos.
 */
public abstract class SettingsScreenBinder {
    public static final BooleanHolder log = RegularFs.createDefault();
    /**
     * The latest background logo reload. It is volatile so a call on any thread sees the job it
     * has to cancel.
     */
    public static volatile kotlinx.coroutines.Job logoJob;

    /**
     * Swaps channel logos in the visible list at once, then always starts a background reload,
     * even when the instant path is skipped or throws. With useXmlMap the logo comes from the
     * epg_channel_xml_id_map preferences; otherwise it comes from each channel's m3uLogoUrl.
     */
    public static final void refreshChannelLogos(SettingsScreen settingsScreen, boolean useXmlMap) {
        try {
            Context context = settingsScreen.context;
            // Outside a MainActivity there is no repository, and only the background reload runs.
            MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
            EpgRepository epgRepository = mainActivity != null ? mainActivity.viewModel : null;
            SharedPreferences sharedPreferences = context.getSharedPreferences("epg_channel_xml_id_map", 0);
            Map all = useXmlMap ? sharedPreferences.getAll() : EmptyMapHolder.INSTANCE;
            // An empty id map with useXmlMap, or a missing repository, leaves the list as it is
            // and falls through to the background reload.
            if ((useXmlMap && all.isEmpty()) || epgRepository == null) {
            } else {
                long startMs = System.currentTimeMillis();
                epgRepository.refreshLogos(useXmlMap);
                RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = null;
                if (adapter instanceof ChannelAdapter) {
                    channelAdapter = (ChannelAdapter) adapter;
                }
                if (channelAdapter != null) {
                    // Update the visible list right away; the database update runs in the background.
                    List<ChannelItem> list = channelAdapter.channels;
                    ArrayList<ChannelItem> updatedItems = new ArrayList<>(CollectionUtil.sizeOrDefault(list, 10));
                    for (ChannelItem channelItem : list) {
                        Channel channel = channelItem.channel;
                        String customLogo = channel.customLogoUrl;
                        // A non-blank customLogoUrl wins, so such channels keep their item
                        // unchanged.
                        if (customLogo == null || TextUtil.isBlank(customLogo)) {
                            String newLogo;
                            if (useXmlMap) {
                                // The map is keyed by the channel id as a string, e.g. "42".
                                // Values that are not strings count as absent.
                                Object mapped = all.get(String.valueOf(channel.id));
                                newLogo = mapped instanceof String ? (String) mapped : null;
                            } else {
                                newLogo = channel.m3uLogoUrl;
                            }
                            // Only a non-blank logo that differs from the current logoUrl produces
                            // a new item, so unchanged rows keep the same instance.
                            if (newLogo != null && !TextUtil.isBlank(newLogo) && !ValueUtil.areEqual(channel.logoUrl, newLogo)) {
                                // In the -33 mask every bit except bit 5 is set, so only the
                                // argument at index 5, newLogo, replaces a field. All other fields
                                // keep the channel's values.
                                channelItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, newLogo, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -33, 2047));
                            }
                        }
                        updatedItems.add(channelItem);
                    }
                    // A failure here is ignored so the adapter still gets the new list.
                    try {
                        mainActivity.visibleChannels = updatedItems;
                    } catch (Throwable unused) {
                    }
                    channelAdapter.channels = updatedItems;
                    try {
                        // Both config collections are cleared. A failure is ignored so the rows
                        // are still notified.
                        CacheConfig config = StreamManager.getDatabase(settingsScreen.context).getConfig();
                        if (config != null) {
                            config.primary.clear();
                            config.secondary.clear();
                        }
                    } catch (Exception unused2) {
                    }
                    // Both notifications cover every row, each with its own payload, so a
                    // payload-aware bind sees LOGO_RELOAD and EPG_UPDATE separately.
                    channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size(), "LOGO_RELOAD");
                    channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size(), "EPG_UPDATE");
                    settingsScreen.onValuesChanged.invoke();
                    long elapsedMs = System.currentTimeMillis() - startMs;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EPG", "[XML-Logos] INSTANT-UI fertig in " + elapsedMs + "ms (DB-UPDATE läuft im Hintergrund)");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure on the instant path is only logged, and the background reload below
            // still runs.
            if (SupportLogger.isActive()) {
                String strConcat = StringUtilsKt.concat("\n", Log.getStackTraceString(e));
                SupportLogger.log('W', "DASH_DEBUG_EPG", "[XML-Logos] INSTANT-UI-Pfad fehlgeschlagen, fallback auf normalen Pfad".concat(strConcat == null ? "" : strConcat));
            }
        }
        // Cancels the previous reload before starting a new one, so repeated calls leave only the
        // latest one running.
        CancellableJob previousJob = logoJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        // The reload runs on the IO dispatcher.
        logoJob = CommonUtils.launchForProcedure$default(MathUtils.getDispatcher(DispatcherHolder.io), null, new LogoReloadBlock(settingsScreen, useXmlMap, true, null), 3);
    }

    /**
     * Attaches key, click, change and text listeners to the settings views and restores the stored
     * seek bar, switch and subtitle language values. Each listener takes an index that selects its
     * action, so every index must stay paired with its view.
     */
    public static final void bindListeners(SettingsScreen settingsScreen) {
        // One listener instance with index 0 serves most of the focusable views.
        SettingsKeyListener keyListener = new SettingsKeyListener(settingsScreen, 0);
        settingsScreen.binding.actionButton16.setOnKeyListener(keyListener);
        SettingsBinding binding = settingsScreen.binding;
        View actionButton18 = binding.actionButton18;
        actionButton18.setOnKeyListener(keyListener);
        View actionButton20 = binding.actionButton20;
        actionButton20.setOnKeyListener(keyListener);
        View actionButton24 = binding.actionButton24;
        actionButton24.setOnKeyListener(keyListener);
        View actionButton25 = binding.actionButton25;
        actionButton25.setOnKeyListener(keyListener);
        View actionButton27 = binding.actionButton27;
        actionButton27.setOnKeyListener(keyListener);
        View actionButton28 = binding.actionButton28;
        actionButton28.setOnKeyListener(keyListener);
        View actionButton7 = binding.actionButton7;
        actionButton7.setOnKeyListener(keyListener);
        View actionButton15 = binding.actionButton15;
        actionButton15.setOnKeyListener(keyListener);
        View actionButton17 = binding.actionButton17;
        actionButton17.setOnKeyListener(keyListener);
        View actionButton26 = binding.actionButton26;
        actionButton26.setOnKeyListener(keyListener);
        View actionButton29 = binding.actionButton29;
        actionButton29.setOnKeyListener(keyListener);
        View extraActionButton0 = binding.extraActionButton0;
        extraActionButton0.setOnKeyListener(keyListener);
        View extraActionButton1 = binding.extraActionButton1;
        extraActionButton1.setOnKeyListener(keyListener);
        View actionButton0 = binding.actionButton0;
        actionButton0.setOnKeyListener(keyListener);
        View actionButton1 = binding.actionButton1;
        actionButton1.setOnKeyListener(keyListener);
        binding.actionButton2.setOnKeyListener(keyListener);
        binding.actionButton3.setOnKeyListener(keyListener);
        binding.actionButton4.setOnKeyListener(keyListener);
        binding.actionButton21.setOnKeyListener(keyListener);
        binding.sharedActionButton0.setOnKeyListener(keyListener);
        binding.sharedActionButton1.setOnKeyListener(keyListener);
        binding.optionSwitch26.setOnKeyListener(keyListener);
        binding.optionSwitch19.setOnKeyListener(keyListener);
        binding.primarySpinner.setOnKeyListener(keyListener);
        View actionButton11 = binding.actionButton11;
        actionButton11.setOnKeyListener(keyListener);
        binding.actionButton12.setOnKeyListener(keyListener);
        binding.actionButton5.setOnKeyListener(keyListener);
        binding.actionButton6.setOnKeyListener(keyListener);
        binding.actionButton8.setOnKeyListener(keyListener);
        binding.optionSwitch13.setOnKeyListener(keyListener);
        binding.optionSwitch14.setOnKeyListener(keyListener);
        binding.optionSwitch12.setOnKeyListener(keyListener);
        binding.optionSwitch4.setOnKeyListener(keyListener);
        binding.focusableView1.setOnKeyListener(keyListener);
        EditText filterInput = binding.filterInput;
        filterInput.setOnKeyListener(keyListener);
        binding.optionSwitch27.setOnKeyListener(keyListener);
        binding.optionSwitch28.setOnKeyListener(keyListener);
        binding.actionButton22.setOnKeyListener(keyListener);
        binding.actionButton23.setOnKeyListener(keyListener);
        binding.optionSwitch20.setOnKeyListener(keyListener);
        binding.optionSwitch21.setOnKeyListener(keyListener);
        binding.optionSwitch22.setOnKeyListener(keyListener);
        binding.optionSwitch23.setOnKeyListener(keyListener);
        binding.root.findViewById(R.id.btn_setup_webdav).setOnKeyListener(keyListener);
        binding.focusableView2.setOnKeyListener(keyListener);
        binding.focusableView3.setOnKeyListener(keyListener);
        binding.focusableView4.setOnKeyListener(keyListener);
        binding.focusableView5.setOnKeyListener(keyListener);
        binding.focusableView6.setOnKeyListener(keyListener);
        binding.focusableView7.setOnKeyListener(keyListener);
        binding.focusableView8.setOnKeyListener(keyListener);
        binding.focusableView9.setOnKeyListener(keyListener);
        binding.focusableView10.setOnKeyListener(keyListener);
        binding.focusableView11.setOnKeyListener(keyListener);
        binding.actionButton9.setOnKeyListener(keyListener);
        binding.focusableView12.setOnKeyListener(keyListener);
        binding.focusableView13.setOnKeyListener(keyListener);
        binding.focusableView14.setOnKeyListener(keyListener);
        binding.focusableView15.setOnKeyListener(keyListener);
        binding.focusableView16.setOnKeyListener(keyListener);
        binding.focusableView17.setOnKeyListener(keyListener);
        binding.focusableView18.setOnKeyListener(keyListener);
        binding.focusableView19.setOnKeyListener(keyListener);
        binding.focusableView20.setOnKeyListener(keyListener);
        binding.focusableView21.setOnKeyListener(keyListener);
        binding.focusableView22.setOnKeyListener(keyListener);
        binding.focusableView23.setOnKeyListener(keyListener);
        // actionButton10 gets its own key handling with index 1.
        binding.actionButton10.setOnKeyListener(new SettingsKeyListener(settingsScreen, 1));
        // A View holds only one key listener, so this replaces the shared one set on
        // actionButton11 above.
        actionButton11.setOnKeyListener(new SettingsKeyListener(settingsScreen, 3));
        binding.actionButton16.setOnClickListener(new SettingsClickListener(settingsScreen, 16));
        actionButton18.setOnClickListener(new SettingsClickListener(settingsScreen, 18));
        actionButton20.setOnClickListener(new SettingsClickListener(settingsScreen, 20));
        actionButton24.setOnClickListener(new SettingsClickListener(settingsScreen, 24));
        actionButton25.setOnClickListener(new SettingsClickListener(settingsScreen, 25));
        actionButton27.setOnClickListener(new SettingsClickListener(settingsScreen, 27));
        actionButton28.setOnClickListener(new SettingsClickListener(settingsScreen, 28));
        actionButton7.setOnClickListener(new SettingsClickListener(settingsScreen, 7));
        actionButton15.setOnClickListener(new SettingsClickListener(settingsScreen, 15));
        actionButton17.setOnClickListener(new SettingsClickListener(settingsScreen, 17));
        binding.actionButton19.setOnKeyListener(keyListener);
        binding.actionButton19.setOnClickListener(new SettingsClickListener(settingsScreen, 19));
        binding.actionButton21.setOnClickListener(new SettingsClickListener(settingsScreen, 21));
        actionButton26.setOnClickListener(new SettingsClickListener(settingsScreen, 26));
        actionButton29.setOnClickListener(new SettingsClickListener(settingsScreen, 29));
        // The two extra buttons use ExtraClickListener, whose indexes are separate from those of
        // SettingsClickListener.
        extraActionButton0.setOnClickListener(new ExtraClickListener(settingsScreen, 0));
        extraActionButton1.setOnClickListener(new ExtraClickListener(settingsScreen, 1));
        actionButton0.setOnClickListener(new SettingsClickListener(settingsScreen, 0));
        actionButton1.setOnClickListener(new SettingsClickListener(settingsScreen, 1));
        binding.actionButton2.setOnClickListener(new SettingsClickListener(settingsScreen, 2));
        binding.actionButton3.setOnClickListener(new SettingsClickListener(settingsScreen, 3));
        binding.actionButton4.setOnClickListener(new SettingsClickListener(settingsScreen, 4));
        binding.actionButton5.setOnClickListener(new SettingsClickListener(settingsScreen, 5));
        SeekBar percentSeekBar1 = binding.percentSeekBar1;
        SettingsPrefs prefs = settingsScreen.prefs;
        percentSeekBar1.setProgress(prefs.getFirstPercent());
        // The label shows the stored value with a percent sign, e.g. 40 becomes "40%".
        binding.percentLabel1.setText(prefs.getFirstPercent() + "%");
        SeekBar percentSeekBar2 = binding.percentSeekBar2;
        percentSeekBar2.setProgress(prefs.getSecondPercent());
        binding.percentLabel2.setText(prefs.getSecondPercent() + "%");
        // Listeners are attached after setProgress, so restoring the stored values does not reach
        // them.
        percentSeekBar1.setOnSeekBarChangeListener(new SettingsSeekBarListener(settingsScreen, 0));
        percentSeekBar2.setOnSeekBarChangeListener(new SettingsSeekBarListener(settingsScreen, 1));
        SeekBar percentSeekBar3 = binding.percentSeekBar3;
        percentSeekBar3.setProgress(prefs.getThirdPercent());
        binding.percentLabel3.setText(prefs.getThirdPercent() + "%");
        percentSeekBar3.setOnSeekBarChangeListener(new SettingsSeekBarListener(settingsScreen, 2));
        // The three seek bars share a separate key listener with index 2.
        SettingsKeyListener seekBarKeyListener = new SettingsKeyListener(settingsScreen, 2);
        percentSeekBar1.setOnKeyListener(seekBarKeyListener);
        percentSeekBar2.setOnKeyListener(seekBarKeyListener);
        percentSeekBar3.setOnKeyListener(seekBarKeyListener);
        binding.optionSwitch0.setChecked(prefs.isOptionEnabled());
        // Attached after setChecked for the same reason, so the restored state does not fire it.
        binding.optionSwitch0.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 0));
        binding.actionButton6.setOnClickListener(new SettingsClickListener(settingsScreen, 6));
        binding.actionButton8.setOnClickListener(new SettingsClickListener(settingsScreen, 8));
        binding.actionButton9.setOnClickListener(new SettingsClickListener(settingsScreen, 9));
        binding.actionButton10.setOnClickListener(new SettingsClickListener(settingsScreen, 10));
        actionButton11.setOnClickListener(new SettingsClickListener(settingsScreen, 11));
        binding.actionButton12.setOnClickListener(new SettingsClickListener(settingsScreen, 12));
        // The SMB and WebDAV buttons are looked up by id rather than through the binding. The
        // WebDAV one already has the shared key listener from above.
        binding.root.findViewById(R.id.btn_setup_smb).setOnClickListener(new SettingsClickListener(settingsScreen, 13));
        binding.root.findViewById(R.id.btn_setup_webdav).setOnClickListener(new SettingsClickListener(settingsScreen, 14));
        // Both shared buttons hold the same SharedClickState, so a click on one is seen by the
        // other's listener.
        SharedClickState sharedClickState = new SharedClickState(1);
        binding.sharedActionButton0.setOnClickListener(new SharedStateClickListener(0, sharedClickState, settingsScreen));
        binding.sharedActionButton1.setOnClickListener(new SharedStateClickListener(1, sharedClickState, settingsScreen));
        binding.optionSwitch1.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 1));
        binding.optionSwitch2.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 2));
        binding.optionSwitch3.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 3));
        binding.optionSwitch4.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 4));
        binding.optionSwitch5.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 5));
        binding.optionSwitch6.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 6));
        binding.optionSwitch7.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 7));
        binding.optionSwitch8.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 8));
        binding.optionSwitch9.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 9));
        binding.optionSwitch10.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 10));
        binding.optionSwitch11.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 11));
        binding.optionSwitch12.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 12));
        binding.optionSwitch13.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 13));
        binding.optionSwitch14.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 14));
        binding.optionSwitch15.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 15));
        binding.optionSwitch16.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 16));
        binding.optionSwitch17.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 17));
        binding.optionSwitch18.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 18));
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
        // Array order is spinner order. Index 0 must stay the empty code, because it doubles as
        // the fallback selection.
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
        // labels and codes are built from the same list in the same order, so spinner position i
        // maps to codes.get(i). For example, position 2 is "en".
        Iterable languages = ArrayUtil.toList(options);
        ArrayList<String> labels = new ArrayList<>(CollectionUtil.sizeOrDefault(languages, 10));
        for (kotlin.Pair option : (Iterable<kotlin.Pair>) languages) {
            labels.add((String) option.getSecond());
        }
        ArrayList<String> codes = new ArrayList<>(CollectionUtil.sizeOrDefault(languages, 10));
        for (kotlin.Pair option : (Iterable<kotlin.Pair>) languages) {
            codes.add((String) option.getFirst());
        }
        UiStyle style = UiStyle.Companion.from(context);
        LanguageSpinnerAdapter spinnerAdapter = new LanguageSpinnerAdapter(labels, settingsScreen, style, settingsScreen.context, 0);
        Spinner subtitleLanguageSpinner = binding.subtitleLanguageSpinner;
        subtitleLanguageSpinner.setAdapter(spinnerAdapter);
        // A saved code that is not in the list gives -1 and selects entry 0, the none label.
        int indexOf = codes.indexOf(prefs.getSubtitleLanguage());
        subtitleLanguageSpinner.setSelection(indexOf < 0 ? 0 : indexOf);
        // The listener receives the same codes list that the spinner positions index into.
        subtitleLanguageSpinner.setOnItemSelectedListener(new LanguageSelectedListener(settingsScreen, codes, 0));
        binding.optionSwitch19.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 19));
        binding.primarySpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(0, settingsScreen));
        binding.secondarySpinner.setOnItemSelectedListener(new SecondaryItemSelectedListener(settingsScreen));
        binding.optionSwitch20.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 20));
        binding.optionSwitch21.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 21));
        binding.optionSwitch22.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 22));
        binding.optionSwitch23.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 23));
        binding.optionSwitch24.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 24));
        binding.optionSwitch25.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 25));
        binding.optionSwitch26.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 26));
        binding.optionSwitch27.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 27));
        binding.optionSwitch28.setOnCheckedChangeListener(new SettingsCheckedListener(settingsScreen, 28));
        binding.linkedOptionSwitch.setOnCheckedChangeListener(new SharedCheckedListener(1, settingsScreen));
        binding.valueInput.addTextChangedListener(new SettingsTextWatcher(settingsScreen, 0));
        binding.actionButton22.setOnClickListener(new SettingsClickListener(settingsScreen, 22));
        binding.actionButton23.setOnClickListener(new SettingsClickListener(settingsScreen, 23));
        // The searchInput watcher and onSettingsChanged share one main-looper Handler and one
        // PendingTaskRef, so both work on the same pending task.
        Handler handler = new Handler(Looper.getMainLooper());
        PendingTaskRef pendingTask = new PendingTaskRef(0);
        binding.searchInput.addTextChangedListener(new SearchTextWatcher(settingsScreen, pendingTask, handler));
        settingsScreen.onSettingsChanged = new DeferredAction(pendingTask, handler, 14);
        filterInput.addTextChangedListener(new SettingsTextWatcher(settingsScreen, 1));
        // The Done actions on the search and filter inputs use indexes 0 and 1.
        binding.searchInput.setOnEditorActionListener(new EditorDoneListener(0, settingsScreen));
        filterInput.setOnEditorActionListener(new EditorDoneListener(1, settingsScreen));
    }
}
