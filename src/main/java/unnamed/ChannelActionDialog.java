package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.util.Locale;
import kotlinx.coroutines.Job;

/**
 * Handles a long-press on a channel item. Recordings get a rename, history and delete dialog;
 * VOD-like items open the detail pane; all other items load their group's channels in a coroutine.
 */
public final class ChannelActionDialog {
    public final MainActivity activity;
    public final AppDatabase database;
    public final ChannelRepository viewModel;
    public final EpgLoader dispatcher;
    public final ServiceContainer repository;
    public final AppSettings settings;
    public final PaneManager uiController;
    public final EpgDetailController playerViewModel;
    public final PlayerOverlayBinding binding;
    public final StartupLoadJob focusManager;
    public final MainActivityCallback labelProvider;
    public final MainActivityCallback titleProvider;
    public final MainActivityCallback fallbackProvider;
    public final ActivityCallback2 extraA;
    public final ActivityCallback2 extraB;

    public ChannelActionDialog(MainActivity mainActivity, AppDatabase appDatabase, ChannelRepository channelRepository, EpgLoader epgLoader, ServiceContainer serviceContainer, AppSettings appSettings, PaneManager paneManager, EpgDetailController epgDetailController, PlayerOverlayBinding layoutMainBinding2, StartupLoadJob startupLoadJob, MainActivityCallback mainActivityCallback, MainActivityCallback mainActivityCallback2, MainActivityCallback mainActivityCallback3, ActivityCallback2 activityCallback2, ActivityCallback2 activityCallback22) {
        database = appDatabase;
        viewModel = channelRepository;
        dispatcher = epgLoader;
        repository = serviceContainer;
        settings = appSettings;
        uiController = paneManager;
        playerViewModel = epgDetailController;
        binding = layoutMainBinding2;
        focusManager = startupLoadJob;
        labelProvider = mainActivityCallback;
        titleProvider = mainActivityCallback2;
        fallbackProvider = mainActivityCallback3;
        extraA = activityCallback2;
        extraB = activityCallback22;
        activity = mainActivity;
    }

    /**
     * Background work is stopped before any branch is taken, so the long-press is handled ahead of
     * it.
     */
    public final void showActionDialog(ChannelItem item) {
        String groupVodPrefix = "";
        String groupLabel = (String) this.labelProvider.invoke();
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[PRIORITY] ⏸️ Stoppe alle Background-Jobs (User Long-Press hat Vorrang)");
        }
        androidx.work.WorkManager workManagerHelper = androidx.work.WorkManager.getInstance(this.activity);
        workManagerHelper.getClass();
        // Three separate stops: a task on the work-manager queue, the view model's pending work,
        // and its background job if one exists.
        workManagerHelper.cancelAllWork();
        this.viewModel.cancelPendingWork();

        Job job = this.viewModel.backgroundJob;
        if (job != null) {
            job.cancel(null);
        }

        String historyGroup = this.activity.getString(R.string.group_history);
        String vodPrefix = "";
        try {
            // The prefix is formatted with an empty argument. Any failure leaves it as "", which
            // turns the VOD-history match off.
            vodPrefix = this.activity.getString(R.string.vod_category_prefix, "");
        } catch (Exception ignored) {
        }
        String seriesPrefix = "";
        try {
            seriesPrefix = this.activity.getString(R.string.series_category_prefix, "");
        } catch (Exception ignored) {
        }
        boolean startsWith = StringMatcher.startsWith(false, groupLabel, historyGroup);
        // Both history flags need a non-empty prefix and a label exactly equal to prefix plus the
        // history group name.
        boolean isVodHistory = vodPrefix.length() > 0 && groupLabel.equals(vodPrefix.concat(historyGroup));
        boolean isSeriesHistory = seriesPrefix.length() > 0 && groupLabel.equals(seriesPrefix.concat(historyGroup));
        Channel channel = item.channel;
        // A channel counts as a recording by manifest type, or when its top 20 id bits are all set
        // (id >>> 44 == 2^20 - 1).
        if (StringUtils.safeEquals(channel.manifestType, "recording") || channel.id >>> 44 == 1048575L) {
            // The low 44 bits hold the recording id. For example, (0xFFFFF << 44) | 42 gives 42.
            long recordingId = channel.id & 17592186044415L;
            // The shown name is customName unless it is null or blank; otherwise it falls back to
            // name.
            String resolvedName = channel.customName;
            if (resolvedName != null) {
                if (StringUtils2.isBlank(resolvedName)) {
                    resolvedName = null;
                }
                if (resolvedName == null) {
                    resolvedName = channel.name;
                }
            } else {
                resolvedName = channel.name;
            }
            String name = resolvedName;

            // The history actions exist only for the history group. They are null otherwise, and
            // their rows are never added.
            final LaunchAction2 historyClickAction = startsWith ? new LaunchAction2(this, recordingId, item, 0) : null;
            final DialogEventAction historyClearAction = startsWith ? new DialogEventAction(this, 0) : null;
            final RecordingItemAction renameAction = new RecordingItemAction(this, name, item, recordingId);
            final RecordingItemAction deleteAction = new RecordingItemAction(this, name, recordingId, item);
            final DialogEventAction tappedAction = new DialogEventAction(this, 1);

            DialogFactory createActionDialog = (DialogFactory) this.dispatcher.bottomRightCornerSize;
            createActionDialog.getClass();
            ThemeManager theme = ThemeManager.themeLock.getInstance(createActionDialog.context);
            Context context = createActionDialog.context;
            Dialog dialog3 = TextAndLayoutHelper.createDialog(context, 1);
            // Dismissing the dialog, by any route, runs tappedAction.
            DismissCallbackDispatcher dismissCallbackDispatcher = new DismissCallbackDispatcher(tappedAction, 2);
            dialog3.setOnDismissListener(dismissCallbackDispatcher);
            LinearLayout linearLayout = new LinearLayout(context);
            // Vertical orientation (1), centered gravity (17).
            linearLayout.setOrientation(1);
            linearLayout.setGravity(17);
            CryptoProviderUtil.setPaddingFromResource(linearLayout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl));
            linearLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
            TextView textView = new TextView(context);
            // Locale.ROOT keeps upper-casing independent of the device locale.
            String upperCase = name.toUpperCase(Locale.ROOT);
            textView.setText(upperCase);
            TextAndLayoutHelper.styleTextSize(textView, theme.getCurrentTheme().textColor, R.dimen.text_title_s, 0);
            int styleTypeface = TextAndLayoutHelper.styleTypeface(textView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l);
            textView.setPadding(0, 0, 0, styleTypeface);
            TextView textView2 = TextAndLayoutHelper.addViewAndCreate(linearLayout, textView, context);
            ThemeColors renameStyle = TextAndLayoutHelper.applyTextResource(theme, textView2, R.string.namen_aendern);
            TextAndLayoutHelper.setPaddingWithDimension(textView2, R.dimen.padding_m, TextAndLayoutHelper.styleText(textView2, renameStyle.highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(textView2, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(textView2, R.dimen.padding_l));
            textView2.setFocusable(true);
            textView2.setClickable(true);
            textView2.setBackground(theme.getOverlaySelector(textView2.getContext()));
            DialogClickListener dialogClickListener3 = new DialogClickListener(dialog3, renameAction, 9);
            textView2.setOnClickListener(dialogClickListener3);
            linearLayout.addView(textView2);
            // The history rows are added only for the history group, so they never bind a null
            // action.
            if (startsWith) {
                TextView textView3 = new TextView(context);
                TextAndLayoutHelper.setPaddingWithDimension(textView3, R.dimen.padding_m, TextAndLayoutHelper.styleText(textView3, TextAndLayoutHelper.applyTextResource(theme, textView3, R.string.remove_from_history).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(textView3, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(textView3, R.dimen.padding_l));
                textView3.setFocusable(true);
                textView3.setClickable(true);
                textView3.setBackground(theme.getOverlaySelector(textView3.getContext()));
                DialogClickListener dialogClickListener5 = new DialogClickListener(dialog3, historyClickAction, 10);
                textView3.setOnClickListener(dialogClickListener5);
                linearLayout.addView(textView3);
            }
            if (startsWith) {
                TextView textView4 = new TextView(context);
                textView4.setText(textView4.getContext().getString(R.string.clear_history));
                textView4.setTextColor(textView4.getContext().getColor(R.color.color_error_soft));
                textView4.setTextSize(0, textView4.getContext().getResources().getDimension(R.dimen.text_body));
                textView4.setGravity(17);
                textView4.setPadding(textView4.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(textView4, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(textView4, R.dimen.padding_l), textView4.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
                LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams3.setMargins(0, TextAndLayoutHelper.viewDimension(textView4, R.dimen.padding_xs), 0, 0);
                textView4.setLayoutParams(layoutParams3);
                textView4.setFocusable(true);
                textView4.setClickable(true);
                textView4.setBackground(theme.getSelectorDrawable(textView4.getContext()));
                FocusHighlightListener3 focusHighlightListener3 = new FocusHighlightListener3(textView4, theme, 5);
                textView4.setOnFocusChangeListener(focusHighlightListener3);
                DialogClickListener dialogClickListener7 = new DialogClickListener(dialog3, historyClearAction, 11);
                textView4.setOnClickListener(dialogClickListener7);
                linearLayout.addView(textView4);
            }
            TextView textView5 = new TextView(context);
            textView5.setText(textView5.getContext().getString(R.string.rec_action_delete));
            textView5.setTextColor(textView5.getContext().getColor(R.color.color_error_soft));
            textView5.setTextSize(0, textView5.getContext().getResources().getDimension(R.dimen.text_body));
            textView5.setGravity(17);
            textView5.setPadding(textView5.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(textView5, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(textView5, R.dimen.padding_l), textView5.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
            LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams5.setMargins(0, TextAndLayoutHelper.viewDimension(textView5, R.dimen.padding_xs), 0, 0);
            textView5.setLayoutParams(layoutParams5);
            textView5.setFocusable(true);
            textView5.setClickable(true);
            textView5.setBackground(theme.getSelectorDrawable(textView5.getContext()));
            FocusHighlightListener3 focusHighlightListener4 = new FocusHighlightListener3(textView5, theme, 6);
            textView5.setOnFocusChangeListener(focusHighlightListener4);
            DialogClickListener dialogClickListener8 = new DialogClickListener(dialog3, deleteAction, 12);
            textView5.setOnClickListener(dialogClickListener8);
            linearLayout.addView(textView5);
            dialog3.setContentView(linearLayout);
            DialogFactory.setDialogSizeCleared(dialog3, 0.35, 500);
            DialogUtils.showDialog(dialog3);
            // The rename row takes focus after the dialog is shown, so D-pad navigation starts
            // there.
            textView2.requestFocus();
            return;
        }

        String manifestType = channel.manifestType;
        // A null type is treated as "", so the membership test below simply fails.
        if (manifestType == null) {
            manifestType = "";
        }
        boolean isVodType = ListUtils.listOf(new String[]{"vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local"}).contains(manifestType);
        boolean isLocalContent = ChannelFilter.isLocalContent(channel);
        try {
            groupVodPrefix = this.activity.getString(R.string.vod_category_prefix, "");
        } catch (Exception ignored) {
        }
        // An empty VOD prefix disables the group test.
        boolean isVodGroup = groupVodPrefix.length() > 0 && StringMatcher.contains(false, channel.group, groupVodPrefix);
        // Live channels leave here. The coroutine loads the group's channels, and nothing is
        // rendered synchronously.
        if (!isVodType && !isLocalContent && !isVodGroup) {
            CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(this.activity), AppDefaults.defaultScheme, (scope, continuation) -> new GroupChannelLoader(this, item, groupLabel, startsWith, isVodHistory, isSeriesHistory).load(continuation), 2);
            return;
        }

        // Only VOD-like and local items reach this point and restart the background refresh.
        launchBackgroundRefresh();

        EpgEntry epgEntry = item.epgEntry;
        // Without an EPG entry, one is built from the channel. Its id is the negated channel id,
        // so channel 42 gives -42.
        if (epgEntry == null) {
            long entryId = -channel.id;
            String entryKey = HashUtils.buildKey("vod_", channel.id);
            String customName = channel.customName;
            String title = null;
            // Same title fallback as for recordings: customName unless blank, otherwise name.
            if (customName != null) {
                if (!StringUtils2.isBlank(customName)) {
                    title = customName;
                }
                if (title == null) {
                    title = channel.name;
                }
            } else {
                title = channel.name;
            }
            epgEntry = new EpgEntry(entryId, 0L, entryKey, 0L, 0L, title, channel.plot, null, null, null, null, null, null, null, null, null, 0, 130944);
        }
        boolean notLocal = !isLocalContent;

        // The pane is shown before rendering, and focus moves to the detail scroll afterwards.
        this.uiController.showPane2(6, false);
        EpgDetailController.renderEntry(this.playerViewModel, epgEntry, 0L, channel.logoUrl, notLocal, channel, false, false, false, 224);
        this.binding.epgDetailScroll.requestFocus();
    }

    /**
     * Launched on the activity's coroutine scope with the default dispatcher. Only the VOD path of
     * showActionDialog calls it.
     */
    public final void launchBackgroundRefresh() {
        CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(this.activity), AppDefaults.defaultScheme, (scope, continuation) -> ResumeBackgroundJobsCoroutine2Kt.resumeBackgroundJobs(this, continuation), 2);
    }
}
