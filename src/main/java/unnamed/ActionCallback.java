package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.json.JSONException;
import org.json.JSONObject;
import kotlinx.coroutines.Job;

/**
 * One ValueFunction class for many small callbacks; kind picks the branch, target must have the
 * type that branch casts to, and any kind above 15 goes to the ActionDispatcher default.
 */
public final class ActionCallback implements ValueFunction {

    public final int kind;

    public final Object target;

    public ActionCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // True when the id is not in the set.
                return Boolean.valueOf(!((HashSet) this.target).contains((Long) obj));
            case 2: {
                GroupIndexEntry groupCount = (GroupIndexEntry) obj;
                AppDependencies groupItemActionHandler = ((GroupListManager) this.target).activity.groupItemActionHandler;
                String seriesPrefix = "";
                String groupName = groupCount.name;
                // Background work is stopped first so it does not compete with the user's long
                // press.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[PRIORITY] \u23f8\ufe0f Stoppe alle Background-Jobs (User Group-Long-Press hat Vorrang)");
                }
                MainActivity activity = groupItemActionHandler.activity;
                androidx.work.WorkManager.getInstance(activity).cancelAllWork();
                ChannelRepository channelRepository = groupItemActionHandler.preferences;
                channelRepository.cancelPendingWork();
                Job currentJob = channelRepository.backgroundJob;
                if (currentJob != null) {
                    currentJob.cancel(null);
                }
                String recordingsLabel = "";
                // Each lookup falls back on failure; an empty recordingsLabel turns off recordings
                // matching by name below.
                try {
                    recordingsLabel = activity.getString(R.string.group_recordings);
                } catch (Exception unused) {
                }
                String historyLabel = "";
                try {
                    historyLabel = activity.getString(R.string.group_history);
                } catch (Exception unused2) {
                }
                boolean favoritesVisible = false;
                try {
                    favoritesVisible = activity.viewModel.favoritesEditMode;
                } catch (Throwable unused3) {
                }
                // A group counts as recordings by name only while favorites are hidden.
                boolean isRecordingsGroup = recordingsLabel.length() > 0 && StringUtils.containsIgnoreCase(groupName, recordingsLabel) && !favoritesVisible;
                // Ordinary groups open directly; header rows and recordings groups get the
                // hide-category dialog instead.
                if (!StringUtils2.startsWith(groupName, "___HEADER_", false) && !isRecordingsGroup) {
                    androidx.lifecycle.LifecycleCoroutineScope scope = CommonUtils.getLifecycleScope(activity);
                    // The group actions dialog (GroupActionsDialog.kt) reads the active playlists first.
                    final String group = groupName;
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (s, cont) -> GroupActionsDialogKt.showGroupActions(groupItemActionHandler, group, cont));
                } else {
                    String vodPrefix = "";
                    try {
                        vodPrefix = activity.getString(R.string.vod_category_prefix, "");
                    } catch (Exception unused4) {
                    }
                    try {
                        seriesPrefix = activity.getString(R.string.series_category_prefix, "");
                    } catch (Exception unused5) {
                    }
                    boolean startsWith = StringUtils2.startsWith(groupName, "VOD", false);
                    boolean startsWith2 = StringUtils2.startsWith(groupName, "SERIES", false);
                    boolean isRecordings = StringUtils2.startsWith(groupName, "RECORDINGS", false) || isRecordingsGroup;
                    if (startsWith) {
                        // Title is the trimmed text after ':' in the localized prefix (the whole
                        // prefix if it has no ':'), with a fixed name when that is empty.
                        groupName = StringUtils2.trim(StringUtils2.substringAfter(vodPrefix, ":", vodPrefix)).toString();
                        if (groupName.length() == 0) {
                            groupName = "VOD";
                        }
                    } else if (startsWith2) {
                        groupName = StringUtils2.trim(StringUtils2.substringAfter(seriesPrefix, ":", seriesPrefix)).toString();
                        if (groupName.length() == 0) {
                            groupName = "Series";
                        }
                    } else if (isRecordings) {
                        if (recordingsLabel.length() == 0) {
                            groupName = "Recordings";
                        } else {
                            groupName = recordingsLabel;
                        }
                    }
                    CategoryHideAction hideAction = new CategoryHideAction(groupItemActionHandler, startsWith, startsWith2, isRecordings, recordingsLabel, historyLabel, groupName);
                    DialogFactory factory = (DialogFactory) groupItemActionHandler.dispatcher.bottomRightCornerSize;
                    ThemeProvider themeProvider = ThemeManager.themeLock;
                    Context context = factory.context;
                    ThemeManager theme = themeProvider.forContext(context);
                    Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
                    LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
                    LogUtils.setPaddingDimen(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl),
                            TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
                    layout.setBackgroundResource(R.drawable.rounded_overlay_bg);
                    TextView title = new TextView(context);
                    // Locale.ROOT keeps upper-casing independent of the device language.
                    title.setText(groupName.toUpperCase(Locale.ROOT));
                    TextAndLayoutHelper.styleTextSize(title, theme.getCurrentTheme().titleColor, R.dimen.text_title_s, 0);
                    title.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(title, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l));
                    TextView hideButton = TextAndLayoutHelper.addViewAndCreate(layout, title, context);
                    hideButton.setText(hideButton.getContext().getString(R.string.hide_category_button, groupName));
                    TextAndLayoutHelper.setPaddingWithDimension(hideButton, R.dimen.padding_m,
                            TextAndLayoutHelper.styleText(hideButton, theme.getCurrentTheme().textColor, R.dimen.text_body, 0, 17)
                            .getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(hideButton, R.dimen.padding_m),
                            TextAndLayoutHelper.viewDimension(hideButton, R.dimen.padding_l));
                    hideButton.setFocusable(true);
                    hideButton.setClickable(true);
                    hideButton.setBackground(theme.getOverlaySelector(hideButton.getContext()));
                    hideButton.setOnClickListener(new DialogClickListener(dialog, hideAction, 3));
                    layout.addView(hideButton);
                    dialog.setContentView(layout);
                    ViewModelResolver.resizeDialog(dialog, 0.35, 500);
                    DialogUtils.showSafely(dialog);
                    // Focus is requested after showing, so D-pad focus lands on the only button.
                    hideButton.requestFocus();
                    // The background jobs stopped for the long press are scheduled again.
                    kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getDefault(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, cont) -> ResumeBackgroundJobsCoroutineKt.resumeBackgroundJobsCoroutine(groupItemActionHandler, cont));
                }
                return UnitValue.INSTANCE;
            }
            case 3:
                String str = (String) obj;
                try {
                    // Yields "key:value"; a missing key throws JSONException, rethrown unchecked.
                    return LogFormatter.concatThree(str, ":", ((JSONObject) this.target).getString(str));
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
            case 4:
                RegexMatch regexMatchResult = (RegexMatch) obj;
                String str2 = (String) regexMatchResult.getGroups().get(1);
                String str3 = (String) regexMatchResult.getGroups().get(2);
                String str4 = (String) regexMatchResult.getGroups().get(3);
                // Only entries whose first group starts with "video" (ignoring case) are
                // rewritten; anything else returns the full match unchanged.
                if (StringUtils2.startsWith(str2, "video", true)) {
                    String str5 = null;
                    RegexPattern regexPattern = (RegexPattern) this.target;
                    List list = IterableUtils.toList(new LazyIterable(RegexPattern.findLazy(regexPattern, str3), new ResultMapper(17)));
                    // With zero or one candidate there is nothing to choose, so the text is kept.
                    if (list.size() <= 1) {
                        return regexMatchResult.matcher.group();
                    }
                    // Keeps the candidate with the highest bitrate; on a tie the earlier one wins.
                    Iterator it = list.iterator();
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            long bitrate = LocalStreamProxy.parseBitrate((String) next);
                            do {
                                Object next2 = it.next();
                                long bitrate2 = LocalStreamProxy.parseBitrate((String) next2);
                                if (bitrate < bitrate2) {
                                    next = next2;
                                    bitrate = bitrate2;
                                }
                            } while (it.hasNext());
                        }
                        str5 = (String) next;
                    }
                    if (str5 == null) {
                        return regexMatchResult.matcher.group();
                    }
                    kotlin.jvm.internal.Ref.BooleanRef matchCounter = new kotlin.jvm.internal.Ref.BooleanRef();
                    return LogFormatter.concatThree(str2, regexPattern.replace(str3, new ActionHandler(matchCounter, str5, 2)), str4);
                }
                return regexMatchResult.matcher.group();
            case 5:
                String str6 = (String) obj;
                // Splits on whitespace into at most 7 fields, so the last keeps the rest of the
                // line with its spaces.
                List split = new RegexPattern("\\s+").split(StringUtils2.trim(str6).toString(), 7);
                String substringFrom = null;
                if (split.size() >= 6) {
                    String levelField = (String) split.get(5);
                    // The sixth field must start with ':'; the text after it is the tag checked
                    // below.
                    if (StringUtils2.startsWithChar(levelField, ':')) {
                        substringFrom = StringUtils2.substringFrom(1, levelField);
                    }
                }
                if (substringFrom != null) {
                    List list2 = FfmpegLogDump.FFMPEG_TAGS;
                    if (list2 == null || !list2.isEmpty()) {
                        Iterator it2 = list2.iterator();
                        while (it2.hasNext()) {
                            String tag = (String) it2.next();
                            // A match is an exact tag or starts with the tag, ignoring case; the
                            // line is added once, however many tags match.
                            if (substringFrom.equalsIgnoreCase(tag) || StringUtils2.startsWith(substringFrom, tag, true)) {
                                ((ArrayList) this.target).add(str6);
                                break;
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 6:
                return ((VerticalGridView) this.target).getChildAt(((Integer) obj).intValue());
            case 7:
                return Boolean.valueOf(StringUtils.containsIgnoreCase((String) obj, ((Channel) this.target).name));
            case 8:
                return (Boolean) ((MainKeyDispatcher) this.target).defaultKeyHandler.invoke((KeyEvent) obj);
            case 9:
                ((SettingsActionHandler) this.target).invoke((Integer) obj);
                return UnitValue.INSTANCE;
            case 10:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ChannelRepository channelRepository = (ChannelRepository) this.target;
                if (booleanValue) {
                    boolean z2 = ChannelRepository.debugEnabled;
                    channelRepository.getClass();
                    // true locks for one hour (3,600,000 ms) and cancels every job; false clears
                    // the lock at once.
                    channelRepository.lockedUntil = System.currentTimeMillis() + 3600000;
                    Job job = channelRepository.refreshJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    // Only refreshJob is cleared; the other jobs are cancelled but their
                    // references kept.
                    channelRepository.refreshJob = null;
                    Job job2 = channelRepository.syncJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }
                    Job job3 = channelRepository.epgJob;
                    if (job3 != null) {
                        job3.cancel(null);
                    }
                    Job job4 = channelRepository.cleanupJob;
                    if (job4 != null) {
                        job4.cancel(null);
                    }
                    Job job5 = channelRepository.backgroundJob;
                    if (job5 != null) {
                        job5.cancel(null);
                    }
                    Job job6 = channelRepository.prefetchJob;
                    if (job6 != null) {
                        job6.cancel(null);
                    }
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_VM", "[Lock] \ud83d\udd12 Pane/Dialog offen \u2014 Background-Jobs pausiert");
                    }
                } else {
                    channelRepository.lockedUntil = 0L;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_VM", "[Lock] \ud83d\udd13 Pane/Dialog zu \u2014 Background-Jobs nehmen Arbeit wieder auf");
                    }
                }
                return UnitValue.INSTANCE;
            case 11:
                String str7 = (String) obj;
                EpgOverlayController epgOverlayController = (EpgOverlayController) this.target;
                // The task id picked in the recordings list is cancelled; with no recording left
                // the overlays close.
                epgOverlayController.recordingManager.cancelTask(str7);
                if (epgOverlayController.recordingManager.tasks.isEmpty()) {
                    epgOverlayController.dismiss();
                }
                return UnitValue.INSTANCE;
            case 12:
                String str8 = (String) obj;
                try {
                    // Any Throwable from getInstance or init yields null instead of an exception.
                    SSLContext sSLContext = SSLContext.getInstance(str8);
                    sSLContext.init(null, (TrustManager[]) this.target, new SecureRandom());
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "PlaybackManager: \u2705 SSLContext '" + str8 + "' initialisiert");
                    }
                    return sSLContext;
                } catch (Throwable th) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", LogUtils.concat4("PlaybackManager: \u26a0\ufe0f SSLContext '", str8, "' nicht verf\u00fcgbar: ", th.getMessage()));
                    }
                    return null;
                }
            case 13:
                return Boolean.valueOf(StringUtils.containsIgnoreCase((String) obj, ((PlaylistEntity) this.target).name));
            case 14:
                String str9 = (String) obj;
                EditText editText = (EditText) this.target;
                editText.setText(str9);
                // Puts the caret after the new text.
                editText.setSelection(str9.length());
                return UnitValue.INSTANCE;
            case 15:
                float intValue = ((Integer) obj).intValue();
                DialogFactory dialogFactory = (DialogFactory) this.target;
                // Unit 1 is dp: 10 dp at density 2.0 gives 20 px; the cast truncates.
                return Integer.valueOf((int) TypedValue.applyDimension(1, intValue, dialogFactory.context.getResources().getDisplayMetrics()));
            default:
                String str10 = (String) obj;
                ((ActionDispatcher) this.target).invoke(str10);
                return UnitValue.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Unchecked cast lets a checked exception escape undeclared; the return type lets callers
        // write "throw sneakyThrow(e)", but it never returns.
        throw (T) thrown;
    }
}
