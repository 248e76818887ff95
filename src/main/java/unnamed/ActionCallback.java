/*
 * Implements one ValueFunction that acts as many small callbacks: the constructor fixes an integer
 * kind and a target object, and invoke casts both the target and its argument to the types that
 * kind expects. The kinds cover a group long-press menu, JSON key formatting, picking the
 * highest-bitrate video candidate inside a regex match, keeping log lines by tag, pausing and
 * resuming the channel repository's jobs, cancelling a recording, building an SSLContext, text and
 * dp helpers, and forwarding to other handlers. A target or argument of the wrong type fails with
 * ClassCastException inside invoke. Kinds without their own case, including 1, fall through to the
 * ActionDispatcher forward.
 */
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

public final class ActionCallback implements ValueFunction {

    /**
     * Selects the branch in invoke. Any value without a case, such as 1 or anything above 15,
     * reaches the default branch.
     */
    public final int kind;

    /**
     * Object the selected branch acts on. Its required type depends on kind, for example a HashSet
     * for 0, a JSONObject for 3 or a TrustManager array for 12.
     */
    public final Object target;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                // True when the Long argument is not already in the target set, so the callback
                // works as a filter that drops ids already present.
                return Boolean.valueOf(!((HashSet) this.target).contains((Long) arg));
            case 2: {
                GroupIndexEntry entry = (GroupIndexEntry) arg;
                AppDependencies groupItemActionHandler = ((GroupListManager) this.target).activity.groupItemActionHandler;
                String seriesPrefix = "";
                String groupName = entry.name;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[PRIORITY] \u23f8\ufe0f Stoppe alle Background-Jobs (User Group-Long-Press hat Vorrang)");
                }
                MainActivity activity = groupItemActionHandler.activity;
                // All background work is stopped before any dialog opens: WorkManager tasks first,
                // then the repository's pending work, then its background coroutine if one is
                // running.
                androidx.work.WorkManager.getInstance(activity).cancelAllWork();
                ChannelRepository channelRepository = groupItemActionHandler.preferences;
                channelRepository.cancelPendingWork();
                Job currentJob = channelRepository.backgroundJob;
                if (currentJob != null) {
                    currentJob.cancel(null);
                }
                String recordingsLabel = "";
                // Each string lookup is guarded and leaves an empty label on failure. The checks
                // below treat an empty label as "no label", so a failed lookup can never match a
                // group.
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
                // A group counts as the recordings group only if the label resolved, the name
                // contains it ignoring case, and favorites editing is off. For example, the name
                // "My Recordings" with the label "Recordings" matches, but not while
                // favoritesEditMode is true.
                boolean isRecordingsGroup = recordingsLabel.length() > 0 && StringUtils.containsIgnoreCase(groupName, recordingsLabel) && !favoritesVisible;
                // Ordinary groups go to the group actions dialog. Header rows, whose names start
                // with ___HEADER_, and the recordings group get the hide-category dialog built
                // below instead.
                if (!StringUtils2.startsWith(groupName, "___HEADER_", false) && !isRecordingsGroup) {
                    androidx.lifecycle.LifecycleCoroutineScope scope = CommonUtils.getLifecycleScope(activity);
                    // The group actions dialog (GroupActionsDialog.kt) reads the active playlists first.
                    final String group = groupName;
                    // The coroutine runs on the main dispatcher, as the dialog work touches views.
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
                    // The three category flags come from prefixes in the raw group name.
                    // Recordings is also set when the label match above held.
                    boolean isVod = StringUtils2.startsWith(groupName, "VOD", false);
                    boolean isSeries = StringUtils2.startsWith(groupName, "SERIES", false);
                    boolean isRecordings = StringUtils2.startsWith(groupName, "RECORDINGS", false) || isRecordingsGroup;
                    if (isVod) {
                        // Takes the trimmed text after the first ':' of the formatted prefix, or
                        // the whole prefix if it has no colon. For example, "Category: Movies"
                        // gives "Movies", while "Movies:" gives "" and so falls back to "VOD".
                        groupName = StringUtils2.trim(StringUtils2.substringAfter(vodPrefix, ":", vodPrefix)).toString();
                        if (groupName.length() == 0) {
                            groupName = "VOD";
                        }
                    } else if (isSeries) {
                        groupName = StringUtils2.trim(StringUtils2.substringAfter(seriesPrefix, ":", seriesPrefix)).toString();
                        if (groupName.length() == 0) {
                            groupName = "Series";
                        }
                    } else if (isRecordings) {
                        // The recordings dialog title uses the resolved label, and the fixed
                        // English word only when the lookup failed.
                        if (recordingsLabel.length() == 0) {
                            groupName = "Recordings";
                        } else {
                            groupName = recordingsLabel;
                        }
                    }
                    // hideAction captures the flags, both labels and the display name, so the
                    // click can act on the category without re-deriving them.
                    CategoryHideAction hideAction = new CategoryHideAction(groupItemActionHandler, isVod, isSeries, isRecordings, recordingsLabel, historyLabel, groupName);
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
                    title.setText(groupName.toUpperCase(Locale.ROOT));
                    TextAndLayoutHelper.styleTextSize(title, theme.getCurrentTheme().titleColor, R.dimen.text_title_s, 0);
                    title.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(title, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l));
                    // The helper takes the layout, the title and the context and returns the
                    // TextView used as the single hide button.
                    TextView hideButton = TextAndLayoutHelper.addViewAndCreate(layout, title, context);
                    hideButton.setText(hideButton.getContext().getString(R.string.hide_category_button, groupName));
                    TextAndLayoutHelper.setPaddingWithDimension(hideButton, R.dimen.padding_m,
                            TextAndLayoutHelper.styleText(hideButton, theme.getCurrentTheme().textColor, R.dimen.text_body, 0, 17)
                            .getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(hideButton, R.dimen.padding_m),
                            TextAndLayoutHelper.viewDimension(hideButton, R.dimen.padding_l));
                    hideButton.setFocusable(true);
                    hideButton.setClickable(true);
                    hideButton.setBackground(theme.getOverlaySelector(hideButton.getContext()));
                    // The click listener receives both the dialog and hideAction.
                    hideButton.setOnClickListener(new DialogClickListener(dialog, hideAction, 3));
                    layout.addView(hideButton);
                    dialog.setContentView(layout);
                    ViewModelResolver.resizeDialog(dialog, 0.35, 500);
                    DialogUtils.showSafely(dialog);
                    // Focus goes to the only button once the dialog is showing, so remote
                    // navigation starts on it.
                    hideButton.requestFocus();
                    // The background jobs stopped for the long press are scheduled again.
                    kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getDefault(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, cont) -> ResumeBackgroundJobsCoroutineKt.resumeBackgroundJobsCoroutine(groupItemActionHandler, cont));
                }
                // Unit is returned whichever dialog path was taken.
                return UnitValue.INSTANCE;
            }
            case 3:
                String key = (String) arg;
                try {
                    // Builds "key:value" from the target object. For example, key "name" with
                    // value "News" gives "name:News". A missing key makes getString throw
                    // JSONException.
                    return LogFormatter.concatThree(key, ":", ((JSONObject) this.target).getString(key));
                } catch (JSONException e) {
                    // The checked JSONException leaves invoke unchanged and undeclared, through
                    // sneakyThrow.
                    throw sneakyThrow(e);
                }
            case 4:
                RegexMatch regexMatchResult = (RegexMatch) arg;
                String openTag = (String) regexMatchResult.getGroups().get(1);
                String body = (String) regexMatchResult.getGroups().get(2);
                String closeTag = (String) regexMatchResult.getGroups().get(3);
                // Only matches whose opening tag starts with "video", ignoring case, are
                // rewritten. Any other match is returned as its original matched text.
                if (StringUtils2.startsWith(openTag, "video", true)) {
                    String best = null;
                    RegexPattern regexPattern = (RegexPattern) this.target;
                    // Candidates are every hit of the target pattern inside the tag body, each
                    // mapped by ResultMapper(17) and collected into a list.
                    List candidates = IterableUtils.toList(new LazyIterable(RegexPattern.findLazy(regexPattern, body), new ResultMapper(17)));
                    // With zero or one candidate there is nothing to choose, so the match is kept
                    // as it is.
                    if (candidates.size() <= 1) {
                        return regexMatchResult.matcher.group();
                    }
                    // Linear search for the largest parseBitrate value. The strict '<' keeps the
                    // first of equal bitrates; for example, bitrates 800000, 2500000 and 1200000
                    // pick the second candidate.
                    Iterator it = candidates.iterator();
                    if (it.hasNext()) {
                        Object bestCandidate = it.next();
                        if (it.hasNext()) {
                            long bestBitrate = LocalStreamProxy.parseBitrate((String) bestCandidate);
                            do {
                                Object candidate = it.next();
                                long bitrate = LocalStreamProxy.parseBitrate((String) candidate);
                                if (bestBitrate < bitrate) {
                                    bestCandidate = candidate;
                                    bestBitrate = bitrate;
                                }
                            } while (it.hasNext());
                        }
                        best = (String) bestCandidate;
                    }
                    if (best == null) {
                        return regexMatchResult.matcher.group();
                    }
                    kotlin.jvm.internal.Ref.BooleanRef matchCounter = new kotlin.jvm.internal.Ref.BooleanRef();
                    // The body is rewritten by regexPattern.replace with a handler given the
                    // chosen candidate and a fresh BooleanRef. The open and close tags are then
                    // joined back around it.
                    return LogFormatter.concatThree(openTag, regexPattern.replace(body, new ActionHandler(matchCounter, best, 2)), closeTag);
                }
                return regexMatchResult.matcher.group();
            case 5:
                String line = (String) arg;
                // Splits the trimmed line on runs of whitespace into at most 7 fields, so
                // everything after the sixth separator stays together in the last field.
                List fields = new RegexPattern("\\s+").split(StringUtils2.trim(line).toString(), 7);
                String lineTag = null;
                // The sixth field (index 5) carries the tag only when it starts with ':'. For
                // example, "a b c d e :http rest of text" gives the tag "http".
                if (fields.size() >= 6) {
                    String levelField = (String) fields.get(5);
                    if (StringUtils2.startsWithChar(levelField, ':')) {
                        lineTag = StringUtils2.substringFrom(1, levelField);
                    }
                }
                if (lineTag != null) {
                    List tags = FfmpegLogDump.FFMPEG_TAGS;
                    // An empty tag list keeps no lines.
                    if (tags == null || !tags.isEmpty()) {
                        Iterator tagIterator = tags.iterator();
                        while (tagIterator.hasNext()) {
                            String tag = (String) tagIterator.next();
                            // A tag matches when it equals the line tag ignoring case or when the
                            // line tag starts with it. The break adds each line to the target list
                            // at most once.
                            if (lineTag.equalsIgnoreCase(tag) || StringUtils2.startsWith(lineTag, tag, true)) {
                                ((ArrayList) this.target).add(line);
                                break;
                            }
                        }
                    }
                }
                return UnitValue.INSTANCE;
            case 6:
                // The index is among the grid's currently attached children. ViewGroup.getChildAt
                // returns null for an index outside that range.
                return ((VerticalGridView) this.target).getChildAt(((Integer) arg).intValue());
            case 7:
                return Boolean.valueOf(StringUtils.containsIgnoreCase((String) arg, ((Channel) this.target).name));
            case 8:
                // Delegates to the dispatcher's default key handler and passes its result back as
                // a Boolean.
                return (Boolean) ((MainKeyDispatcher) this.target).defaultKeyHandler.invoke((KeyEvent) arg);
            case 9:
                ((SettingsActionHandler) this.target).invoke((Integer) arg);
                return UnitValue.INSTANCE;
            case 10:
                // True pauses the repository's work and false lifts the pause.
                boolean lock = ((Boolean) arg).booleanValue();
                ChannelRepository channelRepository = (ChannelRepository) this.target;
                if (lock) {
                    // Sets the lock to 3600000 ms, which is one hour from now.
                    channelRepository.lockedUntil = System.currentTimeMillis() + 3600000;
                    Job refreshJob = channelRepository.refreshJob;
                    if (refreshJob != null) {
                        refreshJob.cancel(null);
                    }
                    // Only the refreshJob reference is cleared here. The other jobs are cancelled
                    // but their fields keep pointing at the cancelled jobs.
                    channelRepository.refreshJob = null;
                    Job syncJob = channelRepository.syncJob;
                    if (syncJob != null) {
                        syncJob.cancel(null);
                    }
                    Job epgJob = channelRepository.epgJob;
                    if (epgJob != null) {
                        epgJob.cancel(null);
                    }
                    Job cleanupJob = channelRepository.cleanupJob;
                    if (cleanupJob != null) {
                        cleanupJob.cancel(null);
                    }
                    Job backgroundJob = channelRepository.backgroundJob;
                    if (backgroundJob != null) {
                        backgroundJob.cancel(null);
                    }
                    Job prefetchJob = channelRepository.prefetchJob;
                    if (prefetchJob != null) {
                        prefetchJob.cancel(null);
                    }
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_VM", "[Lock] \ud83d\udd12 Pane/Dialog offen \u2014 Background-Jobs pausiert");
                    }
                } else {
                    // Zero lifts the time lock at once, whatever remained of the hour.
                    channelRepository.lockedUntil = 0L;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_VM", "[Lock] \ud83d\udd13 Pane/Dialog zu \u2014 Background-Jobs nehmen Arbeit wieder auf");
                    }
                }
                return UnitValue.INSTANCE;
            case 11:
                String taskId = (String) arg;
                EpgOverlayController epgOverlayController = (EpgOverlayController) this.target;
                // The task id picked in the recordings list is cancelled; with no recording left
                // the overlays close.
                epgOverlayController.recordingManager.cancelTask(taskId);
                // The overlay closes only when no task is left after the cancel.
                if (epgOverlayController.recordingManager.tasks.isEmpty()) {
                    epgOverlayController.dismiss();
                }
                return UnitValue.INSTANCE;
            case 12:
                String protocol = (String) arg;
                try {
                    // The argument is a protocol name such as "TLSv1.2". getInstance throws when
                    // the platform lacks it, and that failure reaches the catch below.
                    SSLContext sslContext = SSLContext.getInstance(protocol);
                    // Initialised with no key managers, the target's trust managers and a new
                    // SecureRandom.
                    sslContext.init(null, (TrustManager[]) this.target, new SecureRandom());
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "PlaybackManager: \u2705 SSLContext '" + protocol + "' initialisiert");
                    }
                    return sslContext;
                } catch (Throwable th) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", LogUtils.concat4("PlaybackManager: \u26a0\ufe0f SSLContext '", protocol, "' nicht verf\u00fcgbar: ", th.getMessage()));
                    }
                    return null;
                }
            case 13:
                return Boolean.valueOf(StringUtils.containsIgnoreCase((String) arg, ((PlaylistEntity) this.target).name));
            case 14:
                String text = (String) arg;
                EditText editText = (EditText) this.target;
                editText.setText(text);
                // The cursor is moved to the end of the new text, so typing continues after it.
                editText.setSelection(text.length());
                return UnitValue.INSTANCE;
            case 15:
                float dp = ((Integer) arg).intValue();
                DialogFactory dialogFactory = (DialogFactory) this.target;
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. For example, 16 dp at density 2.0 gives
                // 32 px, and the int cast truncates, so 15 dp at density 1.33 gives 19.
                return Integer.valueOf((int) TypedValue.applyDimension(1, dp, dialogFactory.context.getResources().getDisplayMetrics()));
            default:
                // The default branch also serves kind 1, which has no case of its own.
                String value = (String) arg;
                ((ActionDispatcher) this.target).invoke(value);
                return UnitValue.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is erased, so the cast is never checked at run time. The call site
        // infers T as RuntimeException, which frees it from declaring the exception, and the
        // RuntimeException return type lets the caller write "throw".
        throw (T) thrown;
    }
}
