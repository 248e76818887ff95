/*
 * Shows a dialog on the activity that offers to resume a stream, unless that stream is already
 * playing with timeshift active or the user declined this same stream last time. The constructor
 * stores the activity, URL, title and position in generic Object fields, and run casts them back.
 * The cancel button is given a decline action that carries a title-and-URL key, and the resume
 * button gets a PlaybackPositionAction with the URL and position. A Debouncer that dismisses the
 * dialog is handed to the show and dismiss listeners, with a timeout read from settings.
 */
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


/**
 * Runs one of two jobs, chosen by mode. The fields are shared, so what each one holds depends on
 * the constructor used. Mode 0 (the FFmpeg session watch), which nothing constructs, stands in
 * SessionTaskUnused, outside the build.
 */
public final class SessionTask implements Runnable {
    /**
     * Always 1, because the only constructor sets it that way. run has just a default branch, so
     * the value does not change what run does.
     */
    public final int mode;
    /**
     * The MainActivity, cast back in run.
     */
    public final Object owner;
    /**
     * The stream URL, compared with the current channel and passed to the resume action.
     */
    public final Object session;
    /**
     * The stream title, used in the dismiss key and in the dialog text.
     */
    public final Object completion;
    /**
     * The playback position that PlaybackPositionAction receives if the user resumes.
     */
    public final long sessionId;

    public SessionTask(MainActivity activity, String streamUrl, String streamTitle, long position) {
        this.mode = 1;
        this.owner = activity;
        this.session = streamUrl;
        this.completion = streamTitle;
        this.sessionId = position;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                // offers to resume a stream found via mesh sync
                MainActivity mainActivity = (MainActivity) this.owner;
                Channel currentChannel = mainActivity.getCurrentChannel();
                String streamUrl = (String) this.session;
                // The dialog is skipped only when the current channel's URL equals streamUrl and
                // timeshift is active. A null current channel is compared as a null URL.
                if (!StringUtils.isEqual(currentChannel != null ? currentChannel.url : null, streamUrl) || !mainActivity.playbackWatchdog.timeshiftActive) {
                    StringBuilder sb = new StringBuilder();
                    String streamTitle = (String) this.completion;
                    // The key joins title, "|" and URL. Example: title News and URL u give News|u.
                    // A declined stream therefore blocks the dialog again only while both its
                    // title and its URL stay the same.
                    String dismissKey = TextAndLayoutHelper.appendThree(sb, streamTitle, "|", streamUrl);
                    AppSettings appSettings = mainActivity.recordingPrefs;
                    if (appSettings == null) {
                        appSettings = null;
                    }
                    // The last declined key, or null when none is stored.
                    String lastDismissed = appSettings.prefs.getString(appSettings.keyMeshDismissed, null);
                    // A match means the user declined this exact stream last time, so no dialog
                    // appears. A line is logged only while SupportLogger is active.
                    if (StringUtils.isEqual(lastDismissed, dismissKey)) {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            TextAndLayoutHelper.logConcat("Stream '", dismissKey, "' wurde zuletzt abgelehnt \u2014 Dialog \u00fcbersprungen", 'D', "MeshSync");
                        }
                    } else {
                        // A different, non-blank declined key is cleared before the dialog opens,
                        // so that older decline no longer blocks its own stream.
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
                        // The dialog's context, handler and settings all come from the
                        // DialogViewHelper held in the EpgLoader's topRightCornerSize field.
                        DialogViewHelper dialogHelper = (DialogViewHelper) epgLoader.topRightCornerSize;
                        ThemeProvider themes = ThemeManager.themeLock;
                        Context context = dialogHelper.context;
                        ThemeManager theme = themes.forContext(context);
                        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
                        ViewGroup root = new FrameLayout(context);
                        LinearLayout card = TextAndLayoutHelper.createLayout(context, 1, 17);
                        card.setPadding(TextAndLayoutHelper.layoutDimension(card, R.dimen.padding_xl),
                                TextAndLayoutHelper.layoutDimension(card, R.dimen.padding_xl),
                                TextAndLayoutHelper.layoutDimension(card, R.dimen.padding_xl),
                                card.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xl));
                        // The card background is a rounded rectangle in the theme's surface color,
                        // with a 2-pixel accent border and a 32-pixel corner radius.
                        GradientDrawable background = new GradientDrawable();
                        background.setColor(theme.getCurrentTheme().surfaceColor);
                        background.setCornerRadius(32.0F);
                        background.setStroke(2, theme.getCurrentTheme().accent);
                        card.setBackground(background);
                        TextView titleView = new TextView(context);
                        TextAndLayoutHelper.styleTextSize(titleView,
                                TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.mesh_stream_found_title).accent,
                                R.dimen.text_title_s, 0);
                        Typeface typeface = Typeface.DEFAULT_BOLD;
                        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, typeface, 17, R.dimen.padding_xs));
                        // The TextView that addViewAndCreate returns after receiving the card and
                        // the title becomes the description.
                        TextView descriptionView = TextAndLayoutHelper.addViewAndCreate(card, titleView, context);
                        descriptionView.setText(descriptionView.getContext().getString(R.string.mesh_stream_found_desc, streamTitle));
                        descriptionView.setTextColor(theme.getCurrentTheme().textSecondary);
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because
                        // it already returns pixels.
                        descriptionView.setTextSize(0, descriptionView.getContext().getResources().getDimension(R.dimen.text_body_l));
                        descriptionView.setGravity(17);
                        // Gravity 17 is Gravity.CENTER and alignment 4 is
                        // View.TEXT_ALIGNMENT_CENTER, so the description is centered.
                        descriptionView.setTextAlignment(4);
                        descriptionView.setPadding(0, 0, 0,
                                descriptionView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));
                        card.addView(descriptionView);
                        LinearLayout buttonRow = new LinearLayout(context);
                        buttonRow.setOrientation(0);
                        buttonRow.setGravity(17);
                        // Width 0 with weight 1 and height -2 (WRAP_CONTENT) splits the horizontal
                        // row evenly, so both buttons end up the same width. The two buttons share
                        // this one params object.
                        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
                        TextView cancelView = new TextView(context);
                        cancelView.setText(cancelView.getContext().getString(R.string.abbrechen));
                        cancelView.setTextColor(cancelView.getContext().getColor(R.color.color_error_soft));
                        cancelView.setTextSize(0, cancelView.getContext().getResources().getDimension(R.dimen.text_body));
                        TextAndLayoutHelper.setPaddingWithDimension(cancelView, R.dimen.padding_xs,
                                cancelView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m),
                                TextAndLayoutHelper.viewDimension(cancelView, R.dimen.padding_xs),
                                TextAndLayoutHelper.viewDimension(cancelView, R.dimen.padding_m));
                        cancelView.setGravity(17);
                        // Making the buttons focusable lets key navigation reach them, as well as
                        // touch.
                        cancelView.setFocusable(true);
                        cancelView.setClickable(true);
                        cancelView.setBackground(themes.forContext(cancelView.getContext()).getSelectorDrawable(cancelView.getContext()));
                        // Each button gets its own new BooleanRef, the shared dialog and its
                        // action: declineAction for cancel and resumeAction for resume.
                        cancelView.setOnClickListener(new DismissClickListener(new kotlin.jvm.internal.Ref.BooleanRef(), dialog, declineAction, 0));
                        TextView resumeView = new TextView(context);
                        resumeView.setTextColor(TextAndLayoutHelper.applyTextResource(theme, resumeView, R.string.mesh_stream_resume).accent);
                        resumeView.setTextSize(0, resumeView.getContext().getResources().getDimension(R.dimen.text_body));
                        resumeView.setTypeface(typeface);
                        TextAndLayoutHelper.setPaddingWithDimension(resumeView, R.dimen.padding_xs,
                                resumeView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m),
                                TextAndLayoutHelper.viewDimension(resumeView, R.dimen.padding_xs),
                                TextAndLayoutHelper.viewDimension(resumeView, R.dimen.padding_m));
                        resumeView.setGravity(17);
                        resumeView.setFocusable(true);
                        resumeView.setClickable(true);
                        resumeView.setBackground(themes.forContext(resumeView.getContext()).getOverlaySelector(resumeView.getContext()));
                        resumeView.setOnClickListener(new DismissClickListener(new kotlin.jvm.internal.Ref.BooleanRef(), dialog, resumeAction, 1));
                        // Cancel is added before resume, so in a left-to-right layout it sits on
                        // the left.
                        buttonRow.addView(cancelView, buttonParams);
                        buttonRow.addView(resumeView, buttonParams);
                        card.addView(buttonRow);
                        // The card wraps its content and is centered in the FrameLayout root.
                        FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(-2, -2);
                        cardParams.gravity = 17;
                        root.addView(card, cardParams);
                        dialog.setContentView(root);
                        DialogViewHelper.sizeDialog(dialog, 0.4, 550, false);
                        DismissRunnable dismissAction = new DismissRunnable(dialog, 1);
                        // The Debouncer is tied to the helper's handler and to dismissAction. Both
                        // dialog listeners receive it, and Android calls those listeners as the
                        // dialog opens and closes.
                        Debouncer timer = new Debouncer(dialogHelper.handler, dismissAction);
                        AppSettings helperSettings = dialogHelper.settingsStore;
                        String timeoutKey = helperSettings.keyTimeoutMeshSync;
                        // The timeout defaults to 20 when no value is stored, and passes through
                        // applyMasterTimeout before use.
                        int timeout = helperSettings.applyMasterTimeout(helperSettings.prefs.getInt(timeoutKey, 20));
                        dialog.setOnShowListener(new ShowTimerListener(timeout, 1, timer, dialogHelper));
                        dialog.setOnDismissListener(new DismissTimerListener(dialogHelper, timer, 1));
                        // Both listeners are set before show, so the show event cannot be missed.
                        DialogUtils.show(dialog);
                        // Focus moves to resume after showing, so a key press on the focused
                        // button resumes the stream.
                        resumeView.requestFocus();
                    }
                }
                break;
            }
        }
    }
}
