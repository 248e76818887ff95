/*
 * Renders the recording manager's tasks as themed cards inside a caller's LinearLayout, each card
 * showing a status glyph, title, channel, start time, status text and a delete icon that carries a
 * tap-again hint. showLoading shows a placeholder and launches a job on a main-thread scope,
 * whereas showScheduledRecordings builds the cards synchronously. Each entry point removes the
 * listener it registered last time from MainThreadRegistry.listeners before adding a new one, so
 * these two static fields each keep one registration alive. onReady runs once the container has
 * been filled, in the empty cases too.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

// ═══════════════════════════════════════════════════════════════════════════════
//  SCHEDULED RECORDINGS VIEW
//  Zeigt aktive und geplante Aufnahmen.
//  Jeder Eintrag enthält einen Löschen-Button.
// ═══════════════════════════════════════════════════════════════════════════════
public final class ScheduledRecordingsView {

    // Aktuell registrierte Listener
    public static LayoutSetupAction scheduledListView;
    /**
     * Listener registered by showLoading, kept so the next call can unregister it first.
     */
    public static LayoutSetupAction loadingListView;

    // Coroutine-Scope für das Laden im Hintergrund
    public static final CoroutineScope scope;

    static {
        // The scope uses the main dispatcher with its own Job, so launched work may touch views;
        // nothing in this class cancels it.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job(null)));
    }

    /** Hilfsfunktion: dp in Pixel umrechnen. */
    public static int dpToPx(Context context, int dp) {
        // The int cast rounds toward zero: 12 dp at density 1.5 gives 18 px, and 1 dp at density
        // 0.75 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Rendert die Liste der geplanten/aktiven Aufnahmen im übergebenen LinearLayout.
     * Bei leerer Liste wird ein Platzhalter-Text angezeigt.
     */
    public static void showScheduledRecordings(Context context, LinearLayout container, ThunkSupplier onReady) {
        // Unregistering the previous listener first keeps repeated calls from piling up entries in
        // the shared registry.
        LayoutSetupAction existingListener = scheduledListView;
        if (existingListener != null) {
            MainThreadRegistry.listeners.remove(existingListener);
        }

        scheduledListView = new LayoutSetupAction(context, container, 1);
        CopyOnWriteArrayList registeredListeners = MainThreadRegistry.listeners;
        MainThreadRegistry.listeners.add(scheduledListView);

        ThemeManager themeManager = ThemeManager.themeLock.forContext(context);
        RecordingManager recordingManager = RecordingManager.instance;
        // Clearing before the placeholder or cards are added makes the result replace any earlier
        // content.
        container.removeAllViews();

        // Without a recording manager the same empty-list text is shown, and onReady still runs.
        if (recordingManager == null) {
            container.addView(createMessageView(context, themeManager, context.getString(R.string.scheduled_recordings_empty)));
            if (onReady != null) onReady.invoke();
            return;
        }

        // Cards appear in the order of this sorted list, using comparator case 22.
        List sortedTasks = CollectionUtils3.sortedWith(recordingManager.tasks.values(), new SortComparator(22));
        if (sortedTasks.isEmpty()) {
            container.addView(createMessageView(context, themeManager, context.getString(R.string.scheduled_recordings_empty)));
            if (onReady != null) onReady.invoke();
            return;
        }

        // One formatter for every card, printing day.month.two-digit-year and hours:minutes in
        // 24-hour form under the default locale.
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
        for (RecordingTask task : (List<RecordingTask>) sortedTasks) {
            // This per-card listener goes only to the delete action and is not added to
            // MainThreadRegistry.
            LayoutSetupAction cardListener = new LayoutSetupAction(context, container, 2);
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dpToPx(context, 12), dpToPx(context, 10), dpToPx(context, 12), dpToPx(context, 10));

            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(themeManager.getCurrentTheme().cardBackground);
            cardBg.setCornerRadius((float) dpToPx(context, 8));
            // The 1-pixel border, the status glyph and the status text all use the accent color
            // for an active task and the muted color otherwise.
            cardBg.setStroke(1, task.isActive ? themeManager.getCurrentTheme().accent : themeManager.getCurrentTheme().muted);

            card.setBackground(cardBg);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
            cardParams.bottomMargin = dpToPx(context, 8);
            card.setLayoutParams(cardParams);

            LinearLayout headerRow = new LinearLayout(context);
            headerRow.setOrientation(LinearLayout.HORIZONTAL);
            headerRow.setGravity(16);

            TextView statusDot = new TextView(context);
            statusDot.setText(task.isActive ? "●" : "◷");
            statusDot.setTextColor(task.isActive ? themeManager.getCurrentTheme().accent : themeManager.getCurrentTheme().muted);
            statusDot.setTextSize(16.0f);
            statusDot.setPadding(0, 0, dpToPx(context, 8), 0);

            // The helper receives the header row and the status glyph and returns the TextView
            // that becomes the title, which is added to the row afterwards.
            TextView titleText = TextAndLayoutHelper.addViewAndCreate(headerRow, statusDot, context);
            titleText.setText(task.title);
            titleText.setTextColor(themeManager.getCurrentTheme().titleColor);
            titleText.setTextSize(15.0f);
            titleText.setTypeface(Typeface.DEFAULT_BOLD);
            titleText.setMaxLines(2);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            // Width 0 with weight 1 gives the title whatever row space the glyph leaves; longer
            // titles wrap to two lines and then end in an ellipsis.
            titleText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

            headerRow.addView(titleText);
            card.addView(headerRow);

            TextView channelText = new TextView(context);
            String channelLabel = context.getString(R.string.rec_label_channel);

            Channel channels = task.channel;
            String channelDisplayName = channels.customName;
            // A non-null custom name wins, even if empty; the plain channel name is used only when
            // it is null.
            if (channelDisplayName == null) channelDisplayName = channels.name;
            channelText.setText(channelLabel + ": " + channelDisplayName);
            channelText.setTextColor(themeManager.getCurrentTheme().detailColor);
            channelText.setTextSize(13.0f);
            channelText.setPadding(0, dpToPx(context, 4), 0, 0);

            TextView timeText = TextAndLayoutHelper.addViewAndCreate(card, channelText, context);
            // startTimeMs is taken as epoch milliseconds and printed with the shared formatter.
            timeText.setText(context.getString(R.string.rec_label_starts_at) + ": " + dateFormat.format(new Date(task.startTimeMs)));
            timeText.setTextColor(themeManager.getCurrentTheme().secondaryColor);
            timeText.setTextSize(12.0f);
            timeText.setPadding(0, dpToPx(context, 2), 0, 0);

            // The same helper is used with the card and the time text, and the returned view
            // carries the status.
            TextView infoText = TextAndLayoutHelper.addViewAndCreate(card, timeText, context);
            infoText.setText(task.isActive ? context.getString(R.string.rec_status_active) : context.getString(R.string.rec_status_scheduled));
            infoText.setTextColor(task.isActive ? themeManager.getCurrentTheme().accent : themeManager.getCurrentTheme().muted);
            infoText.setTextSize(12.0f);
            infoText.setTypeface(Typeface.DEFAULT_BOLD);
            infoText.setPadding(0, dpToPx(context, 2), 0, 0);

            card.addView(infoText);

            LinearLayout actionRow = new LinearLayout(context);
            actionRow.setOrientation(LinearLayout.HORIZONTAL);
            actionRow.setGravity(8388613);
            actionRow.setPadding(0, dpToPx(context, 8), 0, 0);

            ThemeColors theme = themeManager.getCurrentTheme();
            String tapAgainHint = context.getString(R.string.rec_tap_again_to_delete);
            // Case 7 captures the manager, this task and the card's listener, so deletion targets
            // exactly this card's task.
            SwitchingLambda deleteActionListener = new SwitchingLambda(recordingManager, task,
                cardListener, 7);

            // Passing the hint selects the confirming listener path in createActionIcon.
            ImageView deleteButton = createActionIcon(context, android.R.drawable.ic_menu_delete,
                theme.accent, tapAgainHint, deleteActionListener);
            actionRow.addView(deleteButton);

            card.addView(actionRow);

            container.addView(card);
        }

        // Reached only when at least one card was added; the early returns call onReady
        // themselves.
        if (onReady != null) onReady.invoke();
    }

    /** Erstellt einen einfachen Text-Platzhalter (z.B. für leere Listen oder Ladezustände). */
    public static TextView createMessageView(Context context, ThemeManager themeManager, String text) {
        TextView placeholder = new TextView(context);
        placeholder.setText(text);
        placeholder.setTextColor(themeManager.getCurrentTheme().secondaryColor);
        placeholder.setTextSize(13.0f);
        placeholder.setGravity(17);
        placeholder.setPadding(0, dpToPx(context, 16), 0, dpToPx(context, 16));
        return placeholder;
    }

    /**
     * Zeigt einen Ladezustand an und startet das Laden im Hintergrund.
     */
    public static void showLoading(Context context, LinearLayout container, ThunkSupplier onReady) {
        LayoutSetupAction existingListener = loadingListView;
        if (existingListener != null) {
            MainThreadRegistry.listeners.remove(existingListener);
        }
        // Mode 0 listener, replaced the same way as in showScheduledRecordings.
        loadingListView = new LayoutSetupAction(context, container, 0);
        CopyOnWriteArrayList registeredListeners = MainThreadRegistry.listeners;
        MainThreadRegistry.listeners.add(loadingListView);

        ThemeManager themeManager = ThemeManager.themeLock.forContext(context);
        container.removeAllViews();
        // A single ellipsis character stands in until the job fills the container.
        container.addView(createMessageView(context, themeManager, "\u2026"));
        // The job receives the same context, container, theme and onReady.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PopulateSeriesTimersJob(context, container, themeManager, onReady, null));
    }

    /**
     * Erstellt ein kleines ImageView-Icon mit Tap-Listener.
     * Ist confirmMsg gesetzt, erhält der Listener zusätzlich den Hinweistext und einen Tap-Zustand.
     */
    public static ImageView createActionIcon(Context context, int drawableRes, int tintColor, String confirmMsg, ThunkSupplier onClick) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(drawableRes);
        // The tint recolors the drawable, so one icon resource serves any theme color.
        icon.setImageTintList(ColorStateList.valueOf(tintColor));
        icon.setPadding(dpToPx(context, 6), dpToPx(context, 6), dpToPx(context, 6), dpToPx(context, 6));
        icon.setBackgroundResource(R.drawable.bg_rounded_focus);
        // A 32 dp square with 6 dp padding on each side and a 6 dp left margin between neighboring
        // icons.
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dpToPx(context, 32), dpToPx(context, 32));
        iconParams.leftMargin = dpToPx(context, 6);
        icon.setLayoutParams(iconParams);
        // Focusable and clickable so the icon can be reached by key navigation as well as by
        // touch.
        icon.setFocusable(true);
        icon.setClickable(true);

        // A null confirmMsg means a single tap triggers onClick. Otherwise a LongRef deadline starting at
        // 0 tracks the confirming tap, and the listener also gets the hint text.
        if (confirmMsg == null) {
            icon.setOnClickListener(new ActionClickListener4(onClick, 3));
        } else {
            // A fresh LongRef per icon keeps each card's tap state apart from the other cards.
            LongRef firstTapState = new LongRef();
            String statusHintText = confirmMsg;
            icon.setOnClickListener(new DialogActionClickListener(firstTapState, onClick, context, statusHintText, 5));
        }

        return icon;
    }
}
