/*
 * Saves each on/off switch of the settings screen to SharedPreferences as soon as it is toggled,
 * and for some switches applies the change straight away. One instance is made per switch, and
 * switchId picks the branch. Many branches first check the screen's suppressListeners flag, so
 * changes the screen makes itself are ignored. Branches that need the running player reach it by
 * casting the screen's context to MainActivity; if that cast fails, they only store the value.
 * Notification differs by branch: some call the screen's onValuesChanged or onDismiss callbacks,
 * some other hooks, and some nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Selects the branch in onCheckedChanged: 0 to 27 each have their own case, and any other
     * value falls to the default branch, which writes the logo-grayscale preference.
     */
    public final int switchId;

    /**
     * The shared screen state that every branch reads: settingsStore, context, binding, callbacks
     * and the suppressListeners flag.
     */
    public final SettingsScreen settingsScreen;

    /**
     * The argument order is screen first, then the switch id.
     */
    public CheckedListener(SettingsScreen settingsScreen, int i) {
        this.switchId = i;
        this.settingsScreen = settingsScreen;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // These three locals stay null throughout; they appear only as fallback operands further
        // down.
        AppDatabase appDatabase = null;
        GroupListManager groupListManager = null;
        PlayerOverlayBinding playerOverlayBinding = null;


        switch (this.switchId) {
            case 0: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // The outline flag is stored before applyShadows runs, so a preference read inside
                // it already sees z. This case has no suppressListeners check, so a programmatic
                // setChecked is stored too.
                appSettings.prefs.edit().putBoolean(appSettings.keyTextOutlineEnabled, z).apply();
                settingsScreen.applyShadows();
                break;
            }
            case 1: {
                SettingsScreen settingsScreen = this.settingsScreen;
                // While the screen sets switches itself it raises suppressListeners; the reentrant
                // callback then skips both the write and the side effects below.
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean("auto_start_boot", z).apply();
                    // Runs for both states, after the new value is stored.
                    AppUtil.ensureRunning(settingsScreen.context);
                    if (z) {
                        // The autostart dialog is offered only when enabling, and any Throwable it
                        // raises is swallowed; the preference has already been saved by then.
                        try {
                            AppUtils.showAutostartDialog(settingsScreen.context);
                        } catch (Throwable ignored) {
                            break;
                        }
                    }
                }
                break;
            }
            case 2: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // Stored under a literal key rather than an AppSettings key field, and with no
                // suppressListeners check.
                appSettings.prefs.edit().putBoolean("playlist_refresh_on_start", z).apply();
                break;
            }
            case 3: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyInvertZapDirection, z).apply();
                break;
            }
            case 4: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyLoopChannelsInGroup, z).apply();
                break;
            }
            case 5: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyVoiceControlEnabled, z).apply();
                    Context context = settingsScreen.context;
                    // When the screen is not hosted by MainActivity, only the preference is
                    // stored.
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        if (z) {
                            // A controller is created only if none exists, so enabling twice keeps
                            // the existing one.
                            if (mainActivity.voiceCommandHandler == null) {
                                AppDatabase activityDatabase = mainActivity.database;
                                mainActivity.voiceCommandHandler = new VoiceSearchController(mainActivity, activityDatabase == null ? appDatabase : activityDatabase, mainActivity);
                            }
                            break;
                        } else {
                            // Teardown order: destroy the speech recognizer, clear its field,
                            // cancel the controller's coroutine scope, drop the activity's
                            // reference, then hide the loading indicator.
                            VoiceSearchController voiceSearchController = mainActivity.voiceCommandHandler;
                            if (voiceSearchController != null) {
                                SpeechRecognizer speechRecognizer = voiceSearchController.speechRecognizer;
                                if (speechRecognizer != null) {
                                    speechRecognizer.destroy();
                                }
                                voiceSearchController.speechRecognizer = null;
                                MathUtils2.cancelScope(voiceSearchController.scope);
                            }
                            mainActivity.voiceCommandHandler = null;
                            mainActivity.hideLoadingIndicator();
                            break;
                        }
                    }
                }
                break;
            }
            case 6: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyAfrEnabled, z).apply();
                break;
            }
            case 7: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyTunnelingEnabled, z).apply();
                break;
            }
            case 8: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // After the write, the playback manager's settingsCache is set to null. Any
                // Throwable from that step is swallowed, and the stored preference stays as
                // written.
                appSettings.prefs.edit().putBoolean(appSettings.keyAudioPassthrough, z).apply();
                try {
                    Context context = settingsScreen.context;
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        PlaybackManager playbackManager = mainActivity.playbackManager;
                        if (playbackManager == null) {
                            playbackManager = null;
                        }
                        if (playbackManager != null) {
                            playbackManager.settingsCache = null;
                        }
                    }
                } catch (Throwable ignored) {
                    break;
                }
                break;
            }
            case 9: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    // Conflict case: turning normalization on while audio passthrough is already
                    // on. Normalization is not stored here; the user is asked instead.
                    if (z && appSettings.isAudioPassthrough()) {
                        // setChecked calls this listener again synchronously. With the flag
                        // raised, that nested call returns at the guard, so the switch flips back
                        // to off without writing false.
                        settingsScreen.suppressListeners = true;
                        compoundButton.setChecked(false);
                        settingsScreen.suppressListeners = false;
                        // Built from this screen and switch; the Yes button's listener is given it
                        // below.
                        MultiActionCallback confirmAction = new MultiActionCallback(settingsScreen, compoundButton, 15);
                        // The dialog is built on the context of the DialogFactory held in the
                        // screen's callbacks, and is themed through the ThemeManager for that
                        // context.
                        DialogFactory dialogFactory = (DialogFactory) settingsScreen.callbacks.bottomRightCornerSize;
                        ThemeProvider themeProvider = ThemeManager.themeProvider;
                        Context dialogContext = dialogFactory.context;
                        ThemeManager themeManager = themeProvider.getInstance(dialogContext);
                        Dialog dialog = LogFormatter.createDialog(dialogContext, 1);
                        LinearLayout content = LogFormatter.createLayout(dialogContext, 1, 1);
                        // Large horizontal padding and medium vertical padding around a rounded
                        // background: a 32 px corner radius and a 2 px border in the theme's
                        // stroke colour.
                        content.setPadding(LogFormatter.dimensionPx(content, R.dimen.padding_lg), LogFormatter.dimensionPx(content, R.dimen.padding_md),
                                LogFormatter.dimensionPx(content, R.dimen.padding_lg),
                                content.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md));
                        GradientDrawable gradientDrawable = new GradientDrawable();
                        gradientDrawable.setColor(-16777216);
                        gradientDrawable.setCornerRadius(32.0f);
                        gradientDrawable.setStroke(2, themeManager.getCurrentTheme().strokeColor);
                        content.setBackground(gradientDrawable);
                        TextView titleView = new TextView(dialogContext);
                        titleView.setText(titleView.getContext().getString(R.string.agc_conflict_title));
                        titleView.setTextColor(titleView.getContext().getColor(R.color.color_epg));
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already
                        // converted to pixels, is used as is. The same applies to the button text
                        // sizes below.
                        titleView.setTextSize(0, titleView.getContext().getResources().getDimension(R.dimen.text_title_s));
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        // styleTypeface returns the value used as the title's bottom padding.
                        titleView.setPadding(0, 0, 0, UiUtils.styleTypeface(titleView, typeface, 17, R.dimen.spacing_xs));
                        TextView messageView = TextAndLayoutHelper.addViewAndCreate(content, titleView, dialogContext);
                        messageView.setPadding(0, 0, 0,
                                UiUtils.styleText(messageView, UiUtils.applyTextResource(themeManager, messageView, R.string.agc_conflict_msg).textColor, R.dimen.text_body, 0,
                                        17).getDimensionPixelSize(R.dimen.spacing_md));
                        content.addView(messageView);
                        LinearLayout buttonRow = new LinearLayout(dialogContext);
                        // Orientation 0 is horizontal and gravity 17 is Gravity.CENTER, so the two
                        // buttons sit side by side in the centre.
                        buttonRow.setOrientation(0);
                        buttonRow.setGravity(17);
                        TextView yesButton = new TextView(dialogContext);
                        yesButton.setTextColor(UiUtils.applyTextResource(themeManager, yesButton, R.string.agc_conflict_yes).accentColor);
                        yesButton.setTextSize(0, yesButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                        yesButton.setTypeface(typeface);
                        yesButton.setPadding(yesButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                                yesButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs),
                                yesButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                                yesButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs));
                        yesButton.setFocusable(true);
                        yesButton.setClickable(true);
                        yesButton.setBackground(ThemeManager.buildSelectorDrawable(yesButton.getContext(), themeManager.getCurrentTheme().selectorColor));
                        // Yes gets a listener that holds both the dialog and confirmAction.
                        yesButton.setOnClickListener(new DialogClickListener(dialog, confirmAction, 27));
                        TextView noButton = new TextView(dialogContext);
                        noButton.setTextColor(UiUtils.applyTextResource(themeManager, noButton, R.string.agc_conflict_no).textColor);
                        noButton.setTextSize(0, noButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                        LogUtils.setPaddingFromResource(noButton, R.dimen.padding_xs,
                                noButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                                UiUtils.viewDimension(noButton, R.dimen.padding_xs), UiUtils.viewDimension(noButton, R.dimen.padding_md));
                        noButton.setFocusable(true);
                        noButton.setClickable(true);
                        noButton.setBackground(themeManager.getOverlaySelector(noButton.getContext()));
                        // No gets a listener that holds only the dialog.
                        noButton.setOnClickListener(new DismissClickListener2(dialog, 19));
                        buttonRow.addView(yesButton);
                        View spacer = new Space(dialogContext);
                        // A fixed 24 px gap between the two buttons.
                        spacer.setLayoutParams(new LinearLayout.LayoutParams(24, 1));
                        buttonRow.addView(spacer);
                        buttonRow.addView(noButton);
                        content.addView(buttonRow);
                        dialog.setContentView(content);
                        DialogFactory.setDialogSize(dialog, 0.45d, 650);
                        DialogUtils.show(dialog);
                        // Focus is requested after show, so D-pad focus starts on No.
                        noButton.requestFocus();
                        break;
                    } else {
                        if (!z) {
                            String forcedOffKey = appSettings.keyPassthroughForcedOff;
                            SharedPreferences sharedPreferences = appSettings.prefs;
                            if (sharedPreferences.getBoolean(forcedOffKey, false)) {
                                sharedPreferences.edit().putBoolean(appSettings.keyAudioNormalization, false).apply();
                                sharedPreferences.edit().putBoolean(appSettings.keyAudioPassthrough, true).apply();
                                sharedPreferences.edit().putBoolean(appSettings.keyPassthroughForcedOff, false).apply();
                                // The flag is raised around setChecked so that guarded listeners
                                // skip this programmatic change.
                                settingsScreen.suppressListeners = true;
                                settingsScreen.binding.audioPassthroughSwitch.setChecked(true);
                                settingsScreen.suppressListeners = false;
                                Context context = settingsScreen.context;
                                ToastUtils.show(context, context.getString(R.string.agc_deactivated_passthrough_on));
                                break;
                            }
                        }
                        // Every other case stores z directly: enabling while passthrough is off,
                        // or disabling while the forced-off flag is clear.
                        appSettings.prefs.edit().putBoolean(appSettings.keyAudioNormalization, z).apply();
                    }
                }
                break;
            }
            case 10: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyLoudnessEqualizer, z).apply();
                break;
            }
            case 11: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // Like the passthrough switch: store the value, then null the playback manager's
                // settingsCache, swallowing any failure.
                appSettings.prefs.edit().putBoolean(appSettings.keyForceHardwareDecoding, z).apply();
                try {
                    Context context = settingsScreen.context;
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        PlaybackManager playbackManager = mainActivity.playbackManager;
                        if (playbackManager == null) {
                            playbackManager = null;
                        }
                        if (playbackManager != null) {
                            playbackManager.settingsCache = null;
                        }
                    }
                } catch (Throwable ignored) {
                    break;
                }
                break;
            }
            case 12: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyHdrToneMapping, z).apply();
                break;
            }
            case 13: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                // The same store-then-clear-settingsCache pattern as cases 8 and 11.
                appSettings.prefs.edit().putBoolean(appSettings.keyFastZapping, z).apply();
                try {
                    Context context = settingsScreen.context;
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        PlaybackManager playbackManager = mainActivity.playbackManager;
                        if (playbackManager == null) {
                            playbackManager = null;
                        }
                        if (playbackManager != null) {
                            playbackManager.settingsCache = null;
                        }
                    }
                } catch (Throwable ignored) {
                    break;
                }
                break;
            }
            case 14: {
                SettingsScreen settingsScreen = this.settingsScreen;
                AppSettings appSettings = settingsScreen.settingsStore;
                appSettings.prefs.edit().putBoolean(appSettings.keyAutoFailover, z).apply();
                break;
            }
            case 15: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    // The stats button is inserted into or removed from the overlay's horizontal
                    // focus chain. Shown: sync, then stats, then search. Hidden: sync and search
                    // point straight at each other.
                    appSettings.prefs.edit().putBoolean(appSettings.keyShowStreamHealth, z).apply();
                    Context context = settingsScreen.context;
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        PlayerOverlayBinding overlayBinding = mainActivity.binding;
                        View statsButton = (overlayBinding == null ? null : overlayBinding).statsButton;
                        if (z) {
                            // Visibility 0 is VISIBLE; 8 below is GONE, which also frees the
                            // button's layout space.
                            statsButton.setVisibility(0);
                            PlayerOverlayBinding syncBinding = mainActivity.binding;
                            (syncBinding == null ? null : syncBinding).syncButton.setNextFocusRightId(R.id.btn_overlay_stats);
                            PlayerOverlayBinding searchBinding = mainActivity.binding;
                            (searchBinding != null ? searchBinding : playerOverlayBinding).searchButton.setNextFocusLeftId(R.id.btn_overlay_stats);
                            break;
                        } else {
                            statsButton.setVisibility(8);
                            PlayerScreenBinder playerScreenBinder = mainActivity.remoteNavigator;
                            (playerScreenBinder == null ? null : playerScreenBinder).analyticsBinder.detach();
                            PlayerOverlayBinding syncBinding = mainActivity.binding;
                            (syncBinding == null ? null : syncBinding).syncButton.setNextFocusRightId(R.id.btn_overlay_search);
                            PlayerOverlayBinding searchBinding = mainActivity.binding;
                            (searchBinding != null ? searchBinding : playerOverlayBinding).searchButton.setNextFocusLeftId(R.id.btn_overlay_sync);
                            break;
                        }
                    }
                }
                break;
            }
            case 16: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyShowChannelPreview, z).apply();
                    Context context = settingsScreen.context;
                    MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                    if (mainActivity != null) {
                        PlayerOverlayBinding overlayBinding = mainActivity.binding;
                        // The same focus rewiring for the preview button. Shown: live sport, then
                        // preview, then video. Hidden: live sport and video are linked directly,
                        // and any preview on screen is hidden through hide(false).
                        View previewButton = (overlayBinding == null ? null : overlayBinding).previewButton;
                        if (z) {
                            previewButton.setVisibility(0);
                            PlayerOverlayBinding liveSportBinding = mainActivity.binding;
                            (liveSportBinding == null ? null : liveSportBinding).liveSportButton.setNextFocusRightId(R.id.btn_overlay_preview);
                            PlayerOverlayBinding videoBinding = mainActivity.binding;
                            (videoBinding != null ? videoBinding : playerOverlayBinding).videoButton.setNextFocusLeftId(R.id.btn_overlay_preview);
                            break;
                        } else {
                            previewButton.setVisibility(8);
                            PreviewPlayerController previewPlayerController = mainActivity.channelPreviewManager;
                            if (previewPlayerController != null) {
                                previewPlayerController.hide(false);
                            }
                            PlayerOverlayBinding liveSportBinding = mainActivity.binding;
                            (liveSportBinding == null ? null : liveSportBinding).liveSportButton.setNextFocusRightId(R.id.btn_overlay_video);
                            PlayerOverlayBinding videoBinding = mainActivity.binding;
                            (videoBinding != null ? videoBinding : playerOverlayBinding).videoButton.setNextFocusLeftId(R.id.btn_overlay_live_sport);
                            break;
                        }
                    }
                }
                break;
            }
            case 17: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    // Only stored; there is no callback and no live change.
                    appSettings.prefs.edit().putBoolean(appSettings.keyBackgroundPreviewEnabled, z).apply();
                    break;
                }
                break;
            }
            case 18: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyEac3Support, z).apply();
                    // Cases 18 to 24 and 26 to 28 call onValuesChanged only after the write, and
                    // only when not suppressed.
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 19: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyEpgDeepMatching, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 20: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyShowChannelNumbers, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 21: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyChannelSortByTvgChno, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 22: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyShowPlaylistInGroups, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    try {
                        Context context = settingsScreen.context;
                        MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
                        if (mainActivity != null) {
                            // The group list is reloaded only if the activity holds a group
                            // manager. Any Throwable is swallowed after the preference and
                            // onValuesChanged have already run.
                            GroupListManager groupState = mainActivity.groupState;
                            if (groupState != null) {
                                groupListManager = groupState;
                            }
                            if (groupListManager != null) {
                                GroupListManager.loadGroups2(groupListManager, 0, false, false, 7);
                            }
                            break;
                        } else {
                            break;
                        }
                    } catch (Throwable ignored) {
                        break;
                    }
                }
                break;
            }
            case 23: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    // The only case that writes under profileKey(...) instead of the raw key
                    // field.
                    appSettings.prefs.edit().putBoolean(appSettings.profileKey(appSettings.keyVodGroupsAlphaSort), z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 24: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyCleanNamesEnabled, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 25: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean("hide_separators", z).apply();
                    // The only case that passes the new value on, to onDismiss; when onDismiss is
                    // null, only the preference is stored.
                    ValueFunction separatorCallback = settingsScreen.onDismiss;
                    if (separatorCallback != null) {
                        separatorCallback.invoke(z);
                        break;
                    }
                }
                break;
            }
            case 26: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyLogoCacheEnabled, z).apply();
                    // Clearing happens only when the logo cache is turned off; turning it on just
                    // stores the flag.
                    if (!z) {
                        // Every entry of the image loader's disk cache is removed (coil's
                        // DiskCache.clear, which evicts all entries under the cache's lock).
                        coil.disk.DiskCache cacheValue = StreamManager.getImageLoader(settingsScreen.context).getDiskCache();
                        if (cacheValue != null) {
                            cacheValue.clear();
                        }
                        // The memory cache is cleared as well; getMemoryCache can return null,
                        // hence the check.
                        coil.ImageLoader cacheConfig = StreamManager.getImageLoader(settingsScreen.context);
                        if (cacheConfig.getMemoryCache() != null) {
                            cacheConfig.getMemoryCache().clear();
                        }
                        StreamManager streamManager = StreamManager.INSTANCE;
                        Context appContext = settingsScreen.context;
                        // Under the StreamManager.INSTANCE lock, the playlist state and failed-URL
                        // set are replaced with new empty collections, then the saved state file
                        // is deleted. An exception from the delete or the log is ignored; the
                        // collections have already been reset.
                        synchronized (streamManager) {
                            StreamManager.playlistState = new LinkedHashMap<>();
                            StreamManager.failedUrls = new LinkedHashSet<>();
                            try {
                                new File(appContext.getFilesDir(), "logo_cache_state.json").delete();
                                SupportLogger supportLogger = SupportLogger.INSTANCE;
                                if (SupportLogger.isActive()) {
                                    SupportLogger.log('D', "DASH_DEBUG_LOGO", "[State] Voll-Reset: alle URLs aus State entfernt (inkl. failed-Liste)");
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // getIdentifier returns 0 when no string resource has that name, in which
                        // case the toast is skipped.
                        int identifier = settingsScreen.context.getResources().getIdentifier("logo_cache_cleared", "string", settingsScreen.context.getPackageName());
                        if (identifier != 0) {
                            Context toastContext = settingsScreen.context;
                            ToastUtils.show(toastContext, toastContext.getString(identifier));
                        }
                    }
                    // Runs for both states, after any clearing.
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
            }
            case 27: {
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyXmlLogosPreferred, z).apply();
                    // The channel logos are refreshed with the new preference passed in.
                    SettingsScreenBinder.refreshChannelLogos(settingsScreen, z);
                    break;
                }
                break;
            }
            default:
                // Any switchId other than 0 to 27 lands here and writes the logo-grayscale flag.
                SettingsScreen settingsScreen = this.settingsScreen;
                if (!settingsScreen.suppressListeners) {
                    AppSettings appSettings = settingsScreen.settingsStore;
                    appSettings.prefs.edit().putBoolean(appSettings.keyLogoGrayscale, z).apply();
                    settingsScreen.onValuesChanged.invoke();
                    break;
                }
                break;
        }
    }
}
