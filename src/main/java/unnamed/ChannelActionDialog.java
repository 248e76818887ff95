/*
 * Runs the long-press flow for a channel list item. It first stops all background work so the
 * user's action goes first. It then sorts the item into one of three paths. Recordings get a
 * hand-built dialog with rename, history and delete rows. Live channels are handed to a
 * GroupChannelLoader coroutine. VOD-like and local items restart background jobs and show the EPG
 * detail pane. The collaborators given to the constructor are shared with the lambdas and actions
 * it creates, which receive this instance.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.util.Locale;
import kotlinx.coroutines.Job;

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

    /**
     * Only stores the collaborators; nothing is checked for null here.
     */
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

    public final void showActionDialog(ChannelItem item) {
        String groupVodPrefix = "";
        String groupLabel = (String) this.labelProvider.invoke();
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[PRIORITY] ⏸️ Stoppe alle Background-Jobs (User Long-Press hat Vorrang)");
        }
        // Three separate cancels are needed: all WorkManager work for the app, the repository's
        // pending work, and its current background job if one is running. None of them is
        // restarted on the recording or live paths; only the VOD path calls
        // launchBackgroundRefresh.
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(this.activity);
        workManager.cancelAllWork();
        this.viewModel.cancelPendingWork();

        Job job = this.viewModel.backgroundJob;
        if (job != null) {
            job.cancel(null);
        }

        String historyGroup = this.activity.getString(R.string.group_history);
        String vodPrefix = "";
        // The prefix strings take one format argument; filling it with an empty string leaves only
        // the prefix. If formatting throws, the prefix stays empty, and the matching history flag
        // below is then false.
        try {
            vodPrefix = this.activity.getString(R.string.vod_category_prefix, "");
        } catch (Exception ignored) {
        }
        String seriesPrefix = "";
        try {
            seriesPrefix = this.activity.getString(R.string.series_category_prefix, "");
        } catch (Exception ignored) {
        }
        // isHistoryGroup needs only a prefix match on the history group name, while the two flags
        // below need the whole label to match.
        boolean isHistoryGroup = StringMatcher.startsWith(false, groupLabel, historyGroup);
        // Both history flags need a non-empty prefix and a label exactly equal to prefix plus the
        // history group name.
        boolean isVodHistory = vodPrefix.length() > 0 && groupLabel.equals(vodPrefix.concat(historyGroup));
        boolean isSeriesHistory = seriesPrefix.length() > 0 && groupLabel.equals(seriesPrefix.concat(historyGroup));
        Channel channel = item.channel;
        // A channel counts as a recording either by its manifest type or when its top 20 id bits
        // are all ones. The shift is unsigned (>>>), so the negative ids such a pattern produces
        // still compare correctly. Example: id = (0xFFFFFL << 44) | 7 gives 0xFFFFF after the
        // shift.
        if (StringUtils.safeEquals(channel.manifestType, "recording") || channel.id >>> 44 == 1048575L) {
            // The mask keeps the low 44 bits. With the example id above, recordingId is 7.
            long recordingId = channel.id & 17592186044415L;
            // The display name is the custom name unless it is null or blank; in those cases
            // channel.name is used.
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

            // The two history-only actions stay null outside the history group. They are attached
            // only to rows built under the same isHistoryGroup check, so a null action is never
            // wired to a row.
            final LaunchAction2 historyClickAction = isHistoryGroup ? new LaunchAction2(this, recordingId, item, 0) : null;
            final DialogEventAction historyClearAction = isHistoryGroup ? new DialogEventAction(this, 0) : null;
            // The two RecordingItemAction instances differ only in argument order, which selects
            // the constructor. The first is wired to the rename row and the second to the delete
            // row.
            final RecordingItemAction renameAction = new RecordingItemAction(this, name, item, recordingId);
            final RecordingItemAction deleteAction = new RecordingItemAction(this, name, recordingId, item);
            // tappedAction runs through the dismiss listener, so it fires on every dismissal of
            // the dialog, whichever row or key closed it.
            final DialogEventAction tappedAction = new DialogEventAction(this, 1);

            // The dialog's context and theme come from the DialogFactory stored in the
            // dispatcher's bottomRightCornerSize field; any other type there makes this cast fail.
            DialogFactory dialogFactory = (DialogFactory) this.dispatcher.bottomRightCornerSize;
            ThemeManager theme = ThemeManager.themeLock.getInstance(dialogFactory.context);
            Context context = dialogFactory.context;
            Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
            dialog.setOnDismissListener(new DismissCallbackDispatcher(tappedAction, 2));
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            CryptoProviderUtil.setPaddingFromResource(linearLayout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl));
            linearLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);
            TextView textView = new TextView(context);
            // Locale.ROOT keeps the upper-casing independent of the device locale.
            textView.setText(name.toUpperCase(Locale.ROOT));
            TextAndLayoutHelper.styleTextSize(textView, theme.getCurrentTheme().textColor, R.dimen.text_title_s, TypedValue.COMPLEX_UNIT_PX);
            int bottomPadding = TextAndLayoutHelper.styleTypeface(textView, Typeface.DEFAULT_BOLD, Gravity.CENTER, R.dimen.padding_l);
            textView.setPadding(0, 0, 0, bottomPadding);
            // addViewAndCreate adds the title to the layout and returns a fresh TextView, which
            // becomes the rename row.
            TextView renameView = TextAndLayoutHelper.addViewAndCreate(linearLayout, textView, context);
            ThemeColors renameStyle = TextAndLayoutHelper.applyTextResource(theme, renameView, R.string.namen_aendern);
            TextAndLayoutHelper.setPaddingWithDimension(renameView, R.dimen.padding_m, TextAndLayoutHelper.styleText(renameView, renameStyle.highlight, R.dimen.text_body, TypedValue.COMPLEX_UNIT_PX, Gravity.CENTER).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(renameView, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(renameView, R.dimen.padding_l));
            renameView.setFocusable(true);
            renameView.setClickable(true);
            renameView.setBackground(theme.getOverlaySelector(renameView.getContext()));
            // Each row's DialogClickListener gets the dialog, the row's action and its own mode (9
            // to 12).
            renameView.setOnClickListener(new DialogClickListener(dialog, renameAction, 9));
            linearLayout.addView(renameView);
            // The rows are added in this order: title, rename, then remove-from-history and
            // clear-history for the history group only, then delete last.
            if (isHistoryGroup) {
                TextView removeFromHistoryView = new TextView(context);
                TextAndLayoutHelper.setPaddingWithDimension(removeFromHistoryView, R.dimen.padding_m, TextAndLayoutHelper.styleText(removeFromHistoryView, TextAndLayoutHelper.applyTextResource(theme, removeFromHistoryView, R.string.remove_from_history).highlight, R.dimen.text_body, TypedValue.COMPLEX_UNIT_PX, Gravity.CENTER).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(removeFromHistoryView, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(removeFromHistoryView, R.dimen.padding_l));
                removeFromHistoryView.setFocusable(true);
                removeFromHistoryView.setClickable(true);
                removeFromHistoryView.setBackground(theme.getOverlaySelector(removeFromHistoryView.getContext()));
                removeFromHistoryView.setOnClickListener(new DialogClickListener(dialog, historyClickAction, 10));
                linearLayout.addView(removeFromHistoryView);
            }
            if (isHistoryGroup) {
                // The clear-history and delete rows use the error colour, a full-width layout with
                // a small top margin, and a focus highlight listener. The rename row has none of
                // these.
                TextView clearHistoryView = new TextView(context);
                clearHistoryView.setText(clearHistoryView.getContext().getString(R.string.clear_history));
                clearHistoryView.setTextColor(clearHistoryView.getContext().getColor(R.color.color_error_soft));
                clearHistoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clearHistoryView.getContext().getResources().getDimension(R.dimen.text_body));
                clearHistoryView.setGravity(Gravity.CENTER);
                clearHistoryView.setPadding(clearHistoryView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(clearHistoryView, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(clearHistoryView, R.dimen.padding_l), clearHistoryView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
                LinearLayout.LayoutParams clearHistoryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                clearHistoryParams.setMargins(0, TextAndLayoutHelper.viewDimension(clearHistoryView, R.dimen.padding_xs), 0, 0);
                clearHistoryView.setLayoutParams(clearHistoryParams);
                clearHistoryView.setFocusable(true);
                clearHistoryView.setClickable(true);
                clearHistoryView.setBackground(theme.getSelectorDrawable(clearHistoryView.getContext()));
                clearHistoryView.setOnFocusChangeListener(new FocusHighlightListener3(clearHistoryView, theme, 5));
                clearHistoryView.setOnClickListener(new DialogClickListener(dialog, historyClearAction, 11));
                linearLayout.addView(clearHistoryView);
            }
            TextView deleteView = new TextView(context);
            deleteView.setText(deleteView.getContext().getString(R.string.rec_action_delete));
            deleteView.setTextColor(deleteView.getContext().getColor(R.color.color_error_soft));
            deleteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, deleteView.getContext().getResources().getDimension(R.dimen.text_body));
            deleteView.setGravity(Gravity.CENTER);
            deleteView.setPadding(deleteView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(deleteView, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(deleteView, R.dimen.padding_l), deleteView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            deleteParams.setMargins(0, TextAndLayoutHelper.viewDimension(deleteView, R.dimen.padding_xs), 0, 0);
            deleteView.setLayoutParams(deleteParams);
            deleteView.setFocusable(true);
            deleteView.setClickable(true);
            deleteView.setBackground(theme.getSelectorDrawable(deleteView.getContext()));
            deleteView.setOnFocusChangeListener(new FocusHighlightListener3(deleteView, theme, 6));
            deleteView.setOnClickListener(new DialogClickListener(dialog, deleteAction, 12));
            linearLayout.addView(deleteView);
            dialog.setContentView(linearLayout);
            DialogFactory.setDialogSizeCleared(dialog, 0.35, 500);
            DialogUtils.showDialog(dialog);
            // Focus is requested after the dialog is shown, so focus navigation starts on the
            // rename row.
            renameView.requestFocus();
            // Returning here keeps recordings out of both the live and the VOD paths below.
            return;
        }

        String manifestType = channel.manifestType;
        // A null manifest type becomes "", which matches none of the VOD types.
        if (manifestType == null) {
            manifestType = "";
        }
        boolean isVodType = ListUtils.listOf(new String[]{"vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local"}).contains(manifestType);
        boolean isLocalContent = ChannelFilter.isLocalContent(channel);
        try {
            // The VOD prefix is read again here. This test uses a contains match on channel.group,
            // not on the group label used for the history flags.
            groupVodPrefix = this.activity.getString(R.string.vod_category_prefix, "");
        } catch (Exception ignored) {
        }
        boolean isVodGroup = groupVodPrefix.length() > 0 && StringMatcher.contains(false, channel.group, groupVodPrefix);
        // An item takes the live path only when all three VOD signals are false: type, local
        // content and group prefix. The coroutine gets the label and all three history flags, and
        // this method returns without waiting for it.
        if (!isVodType && !isLocalContent && !isVodGroup) {
            CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(this.activity), AppDefaults.defaultScheme, (scope, continuation) -> new GroupChannelLoader(this, item, groupLabel, isHistoryGroup, isVodHistory, isSeriesHistory).load(continuation), 2);
            return;
        }

        // Restarts the background jobs cancelled at the top of the method, without waiting for
        // them.
        launchBackgroundRefresh();

        EpgEntry epgEntry = item.epgEntry;
        // Items without an EPG entry get a synthetic one. It has the negated channel id, a key
        // built from "vod_" and the id, zero times, the resolved name as title and the plot.
        // Example: channel id 42 gives entry id -42.
        if (epgEntry == null) {
            long entryId = -channel.id;
            String entryKey = HashUtils.buildKey("vod_", channel.id);
            String customName = channel.customName;
            String title = null;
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

        // The pane is switched before the entry is rendered. After that, focus moves to the detail
        // scroll view so the user can scroll it at once.
        this.uiController.showPane2(6, false);
        EpgDetailController.renderEntry(this.playerViewModel, epgEntry, 0L, channel.logoUrl, notLocal, channel, false, false, false, 224);
        this.binding.epgDetailScroll.requestFocus();
    }

    /**
     * Starts a coroutine on the activity's scope that runs resumeBackgroundJobs with this dialog;
     * it returns without waiting for the coroutine.
     */
    public final void launchBackgroundRefresh() {
        CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(this.activity), AppDefaults.defaultScheme, (scope, continuation) -> ResumeBackgroundJobsCoroutine2Kt.resumeBackgroundJobs(this, continuation), 2);
    }
}
