package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.playback.NativeFFmpeg;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one of two jobs, chosen by mode. The fields are shared, so what each one holds depends on
 * the constructor used.
 */
public final class SessionTask implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object session;
    public final Object completion;
    public final long sessionId;

    /**
     * Mode 1: session holds the stream URL, completion the title and sessionId the resume
     * position. Any mode other than 0 takes the dialog branch.
     */
    public SessionTask(MainActivity activity, String streamUrl, String streamTitle, long position) {
        this.mode = 1;
        this.owner = activity;
        this.session = streamUrl;
        this.completion = streamTitle;
        this.sessionId = position;
    }

    /**
     * Mode 0: watches the native session with this id until it ends, then hands it to the
     * completion callback.
     */
    public SessionTask(DashManifestProcessor processor, long sessionId, FfmpegSession session, CompletionCallback completion) {
        this.mode = 0;
        this.owner = processor;
        this.sessionId = sessionId;
        this.session = session;
        this.completion = completion;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // polls the native FFmpeg session until it has ended
                ConcurrentHashMap sessions = FfmpegSessionRegistry.sessions;
                DashManifestProcessor dashManifestProcessor = (DashManifestProcessor) this.owner;
                long id = this.sessionId;
                FfmpegSession ffmpegSession = (FfmpegSession) this.session;
                CompletionCallback completionCallback = (CompletionCallback) this.completion;
                try {
                    // Polls once per second. Only completion or a thrown error, including
                    // interruption during the sleep, leaves the loop.
                    while (true) {
                        NativeFFmpeg nativeFFmpeg = NativeFFmpeg.INSTANCE;
                        if (nativeFFmpeg.isCompleted(id)) {
                            int exitCode = nativeFFmpeg.waitForCompletion(id);
                            ffmpegSession.result = new SessionResult(exitCode, 9);
                            break;
                        }
                        long bytesWritten = nativeFFmpeg.getBytesWritten(id);
                        // A failing progress callback is ignored so that polling carries on.
                        try {
                            dashManifestProcessor.invoke(new ProgressUpdate(bytesWritten));
                        } catch (Throwable ignored) {
                        }
                        Thread.sleep(1000L);
                    }
                } catch (Throwable e) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('E', "DASH_DEBUG_PVR", "Session-Worker-Fehler" + "\n" + Log.getStackTraceString(e));
                    }
                    // Any failure, including interruption, is recorded as code 1.
                    ffmpegSession.result = new SessionResult(1, 9);
                } finally {
                    // Runs on every exit path, so the session always leaves the registry and the
                    // callback always fires.
                    sessions.remove(Long.valueOf(id));
                    SessionResult result = ffmpegSession.takeResult();
                    long currentTimeMillis = System.currentTimeMillis();
                    long startTime = ffmpegSession.startTime;
                    long elapsed = currentTimeMillis - startTime;
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    int code = result.code;
                    if (SupportLogger.isActive()) {
                        String describeCode = FfmpegSessionRegistry.describeCode(code);
                        SupportLogger.log('D', "DASH_DEBUG_PVR_FFMPEG",
                                TextAndLayoutHelper.appendAndBuild(LogFormatter.builder(id, "[Shim] Session ", " beendet nach ")
                                        .append(elapsed).append("ms mit ").append(result), " (", describeCode, ")"));
                    }
                    // exit codes 0 and 255 count as a normal end
                    if (result.code != 0 && result.code != 255) {
                        // The log dump starts 500 ms before the session start, so lines written
                        // just before it are included.
                        FfmpegLogDump.dumpFfmpegLogs(id, startTime - 500,
                                TextAndLayoutHelper.buildMixedString(code, elapsed, "rc=", " nach ").append("ms").toString());
                    }
                    // Errors from the callback are swallowed so that the finally block always
                    // completes.
                    try {
                        completionCallback.invoke(ffmpegSession);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            }
            default: {
                // offers to resume a stream found via mesh sync
                MainActivity mainActivity = (MainActivity) this.owner;
                Channel currentChannel = mainActivity.getCurrentChannel();
                String streamUrl = (String) this.session;
                // The offer is skipped only when the current channel already plays this URL and
                // timeshift is active.
                if (!StringUtils.isEqual(currentChannel != null ? currentChannel.url : null, streamUrl) || !mainActivity.playbackWatchdog.timeshiftActive) {
                    StringBuilder sb = new StringBuilder();
                    String streamTitle = (String) this.completion;
                    // The key joins title and URL, e.g. title "A" and URL "u" give "A|u". A
                    // decline is matched per title and URL pair.
                    String dismissKey = TextAndLayoutHelper.appendAndBuild(sb, streamTitle, "|", streamUrl);
                    AppSettings appSettings = mainActivity.recordingPrefs;
                    if (appSettings == null) {
                        appSettings = null;
                    }
                    // Only one declined key is stored at a time.
                    String lastDismissed = appSettings.prefs.getString(appSettings.keyMeshDismissed, null);
                    if (StringUtils.isEqual(lastDismissed, dismissKey)) {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            TextAndLayoutHelper.logConcat("Stream '", dismissKey, "' wurde zuletzt abgelehnt \u2014 Dialog \u00fcbersprungen", 'D', "MeshSync");
                        }
                    } else {
                        // A different stream clears the stored key, so an earlier decline stops
                        // suppressing the dialog.
                        if (lastDismissed != null && !StringUtils2.isBlank(lastDismissed)) {
                            AppSettings appSettings2 = mainActivity.recordingPrefs;
                            (appSettings2 != null ? appSettings2 : null).setMeshDismissedKey(null);
                        }
                        EpgLoader epgLoader = mainActivity.overlayDeps;
                        if (epgLoader == null) {
                            epgLoader = null;
                        }
                        PlaybackPositionAction resumeAction = new PlaybackPositionAction(mainActivity, streamUrl, this.sessionId);
                        MultiActionCallback declineAction = new MultiActionCallback(mainActivity, dismissKey, 7);
                        DialogHelper dialogHelper = (DialogHelper) epgLoader.dialogHelper;
                        UiThemeCompanion themes = UiTheme.Companion;
                        Context context = dialogHelper.context;
                        UiTheme theme = themes.get(context);
                        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
                        ViewGroup root = new FrameLayout(context);
                        LinearLayout card = TextAndLayoutHelper.createLinearLayout(context, 1, 17);
                        // The same padding_xl value is used on all four sides.
                        card.setPadding(TextAndLayoutHelper.layoutDimenPx(card, R.dimen.padding_xl),
                                TextAndLayoutHelper.layoutDimenPx(card, R.dimen.padding_xl),
                                TextAndLayoutHelper.layoutDimenPx(card, R.dimen.padding_xl),
                                card.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xl));
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(theme.colors().surface);
                        background.setCornerRadius(32.0F);
                        background.setStroke(2, theme.colors().accent);
                        card.setBackground(background);
                        TextView titleView = new TextView(context);
                        TextAndLayoutHelper.styleText(titleView,
                                TextAndLayoutHelper.setTextWithColors(theme, titleView, R.string.mesh_stream_found_title).accent,
                                R.dimen.text_title_s, 0);
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.applyTypefaceGravity(titleView, typeface, 17, R.dimen.padding_xs));
                        TextView descriptionView = TextAndLayoutHelper.addAndCreateTextView(card, titleView, context);
                        descriptionView.setText(descriptionView.getContext().getString(R.string.mesh_stream_found_desc, streamTitle));
                        descriptionView.setTextColor(theme.colors().textSecondary);
                        descriptionView.setTextSize(0, descriptionView.getContext().getResources().getDimension(R.dimen.text_body_l));
                        // 17 is Gravity.CENTER. Text alignment 4 centres the text as well.
                        descriptionView.setGravity(17);
                        descriptionView.setTextAlignment(4);
                        descriptionView.setPadding(0, 0, 0,
                                descriptionView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));
                        card.addView(descriptionView);
                        LinearLayout buttonRow = new LinearLayout(context);
                        // Orientation 0 lays the buttons out horizontally.
                        buttonRow.setOrientation(0);
                        buttonRow.setGravity(17);
                        // Width 0 with weight 1 gives both buttons an equal share of the row.
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        TextView cancelView = new TextView(context);
                        cancelView.setText(cancelView.getContext().getString(R.string.abbrechen));
                        cancelView.setTextColor(cancelView.getContext().getColor(R.color.color_error_soft));
                        cancelView.setTextSize(0, cancelView.getContext().getResources().getDimension(R.dimen.text_body));
                        TextAndLayoutHelper.setPaddingDimens(cancelView, R.dimen.padding_xs,
                                cancelView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m),
                                TextAndLayoutHelper.dimenPx(cancelView, R.dimen.padding_xs),
                                TextAndLayoutHelper.dimenPx(cancelView, R.dimen.padding_m));
                        cancelView.setGravity(17);
                        cancelView.setFocusable(true);
                        cancelView.setClickable(true);
                        cancelView.setBackground(themes.get(cancelView.getContext()).secondaryButtonBackground(cancelView.getContext()));
                        cancelView.setOnClickListener(new DialogActionClickListener(dialog, declineAction, 23));
                        TextView resumeView = new TextView(context);
                        resumeView.setTextColor(TextAndLayoutHelper.setTextWithColors(theme, resumeView, R.string.mesh_stream_resume).accent);
                        resumeView.setTextSize(0, resumeView.getContext().getResources().getDimension(R.dimen.text_body));
                        resumeView.setTypeface(typeface);
                        TextAndLayoutHelper.setPaddingDimens(resumeView, R.dimen.padding_xs,
                                resumeView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m),
                                TextAndLayoutHelper.dimenPx(resumeView, R.dimen.padding_xs),
                                TextAndLayoutHelper.dimenPx(resumeView, R.dimen.padding_m));
                        resumeView.setGravity(17);
                        resumeView.setFocusable(true);
                        resumeView.setClickable(true);
                        resumeView.setBackground(themes.get(resumeView.getContext()).primaryButtonBackground(resumeView.getContext()));
                        resumeView.setOnClickListener(new DialogActionClickListener(dialog, resumeAction, 24));
                        buttonRow.addView(cancelView, buttonParams);
                        buttonRow.addView(resumeView, buttonParams);
                        card.addView(buttonRow);
                        // -2 is WRAP_CONTENT. The card sizes to its content and is centred in the
                        // root.
                        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(-2, -2);
                        cardParams.gravity = 17;
                        root.addView(card, cardParams);
                        dialog.setContentView(root);
                        DialogHelper.sizeDialog(dialog, 0.4, 550, false);
                        DialogDismissAction dismissAction = new DialogDismissAction(dialog, 1);
                        AutoCloseTimer timer = AutoCloseTimers.create(context, dialogHelper.host, dismissAction);
                        AppSettings helperSettings = dialogHelper.settings;
                        String timeoutKey = helperSettings.keyDialogTimeout;
                        // The timeout defaults to 20 when no value is stored, and passes through
                        // normalizeTimeout before use.
                        int timeout = helperSettings.normalizeTimeout(helperSettings.prefs.getInt(timeoutKey, 20));
                        dialog.setOnShowListener(new DialogShowListener(timeout, 1, timer, dialogHelper));
                        dialog.setOnDismissListener(new DismissClickListener2(dialogHelper, timer, 1));
                        DialogUtils.show(dialog);
                        // Focus goes to resume after show(), so a D-pad user lands on that button.
                        resumeView.requestFocus();
                    }
                }
                break;
            }
        }
    }
}
