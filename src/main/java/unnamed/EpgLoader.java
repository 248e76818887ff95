/*
 * Builds the player's themed dialogs in code: EPG actions, a kids-mode PIN pad, reset and group
 * options, SMB and WebDAV setup, track selection, update prompts, catch-up, sleep timer, resume,
 * rename, search and reorder. It also fills a tabbed list of recordings. The twelve untyped public
 * fields play two roles: as shape parts that copyState copies into a ShapeModel, and as host
 * objects that each dialog method casts to the helper it needs. Most dialog methods follow the
 * same order: create a Dialog without a title bar, build a vertical LinearLayout tree, call
 * setContentView, size the window with a helper, call DialogUtils.styleDialog, then request focus
 * on a chosen view. Listeners that need to share state get small holder objects (Holder,
 * MutableInt, Kotlin Ref types) rather than fields.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.ViewCompat;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Each instance method reads exactly one of the Object fields and casts it to a concrete helper
 * type in its first statement, so that field must already hold an object of that type or the call
 * fails with ClassCastException before any view is built. The same instance can also act as a
 * shape description for copyState, which casts the same fields to shape types instead.
 */
public final class EpgLoader {

    /**
     * The four corner slots get RoundedCornerTreatment values from the no-argument constructor and
     * are read as CornerTreatment by copyState. bottomRightCorner is also cast to PinPadController
     * by showPinDialog, and topLeftCorner to MainActivity by populateRecordingList.
     */
    public Object topLeftCorner;
    public Object topRightCorner;
    public Object bottomRightCorner;
    public Object bottomLeftCorner;
    /**
     * The size slots start as AbsoluteCornerSize(0) and are cast to RectMeasure by copyState.
     * topRightCornerSize doubles as the DialogViewHelper for the track, sleep-timer and resume
     * dialogs. bottomRightCornerSize doubles as the DialogFactory for the reset, group,
     * clear-history, rename and reorder dialogs. bottomLeftCornerSize doubles as the
     * ViewModelResolver for both update dialogs.
     */
    public Object topLeftCornerSize;
    public Object topRightCornerSize;
    public Object bottomRightCornerSize;
    public Object bottomLeftCornerSize;
    /**
     * The edge slots start as StreamManager(0) and are cast back to StreamManager by copyState.
     * topEdge doubles as the DialogUi for the EPG action and catch-up dialogs, rightEdge as the
     * SmbBrowser, bottomEdge as the SearchHistoryManager and leftEdge as the PlaylistDialogs host.
     */
    public Object topEdge;
    public Object rightEdge;
    public Object bottomEdge;
    public Object leftEdge;

    /**
     * Fills every slot with a shape default: four rounded corners of absolute size 0 and four
     * StreamManager(0) edges. copyState therefore works on a fresh instance, but every dialog
     * method needs its slot replaced by the matching helper first.
     */
    public EpgLoader() {
        topLeftCorner = new RoundedCornerTreatment();
        topRightCorner = new RoundedCornerTreatment();
        bottomRightCorner = new RoundedCornerTreatment();
        bottomLeftCorner = new RoundedCornerTreatment();
        topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        topRightCornerSize = new AbsoluteCornerSize(0.0f);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        topEdge = new StreamManager(0);
        rightEdge = new StreamManager(0);
        bottomEdge = new StreamManager(0);
        leftEdge = new StreamManager(0);
    }

    /**
     * Styles one tab label with body text size, centred text and the theme's overlay selector, and
     * appends it to tabRow. Adding tabs in index order gives them the same left-to-right order in
     * the row.
     */
    public static final void addTabLabel(TextView[] tabs, LinearLayout tabRow, ThemeManager theme, int index, String label) {
        // tabs[index] must already hold a TextView. It is added to tabRow here, so it
        // must not already have a parent.
        TextView view = tabs[index];
        view.setText(label);
        // COMPLEX_UNIT_PX is needed because getDimension already returns pixels; passing the value
        // as the default SP unit would scale it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getContext().getResources().getDimension(R.dimen.text_body));
        TextAndLayoutHelper.setPaddingWithDimension(view, R.dimen.padding_sm, view.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.viewDimension(view, R.dimen.padding_sm), TextAndLayoutHelper.viewDimension(view, R.dimen.padding_md));
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setClickable(true);
        // Uses the same overlay selector drawable that the dialog buttons in this class use, so
        // the tabs react to focus and press in the same way.
        view.setBackground(theme.getOverlaySelector(view.getContext()));
        // tabs[index] is the same object as view, so this appends the label that was just styled.
        tabRow.addView(tabs[index]);
    }

    /**
     * Colours each tab by comparing its position with selectedTab.element: the match gets the
     * accent colour and bold type, and every other tab gets the secondary colour and normal type.
     * For example, with three tabs and element 1, tab 1 is accent and bold while tabs 0 and 2 are
     * plain. If element is outside 0..length-1, no tab is highlighted.
     */
    public static final void updateTabStyles(TextView[] tabs, MutableInt selectedTab, ThemeManager theme) {
        int index = 0;
        for (TextView textView : tabs) {
            boolean isSelected = index == selectedTab.element;
            textView.setTextColor(isSelected ? theme.getCurrentTheme().accent : theme.getCurrentTheme().textSecondary);
            textView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            index++;
        }
    }

    public static void resetState(CornerTreatment corner) {
        if (corner instanceof RoundedCornerTreatment) {
            ((RoundedCornerTreatment) corner).getClass();
            return;
        }
        if (corner instanceof CutCornerTreatment) {
            ((CutCornerTreatment) corner).getClass();
        }
    }

    /**
     * Rebuilds the whole list each time it is called: every child is removed, one of three lists
     * is picked by the selected tab, and each RecordingTask becomes a clickable row followed by a
     * one-pixel divider. An empty list shows emptyView instead of rows. The rows share dialog and
     * actionCallback through RecordingClickListener, so a click can act on the recording and on
     * the enclosing dialog.
     */
    public static final void populateRecordingList(LinearLayout linearLayout, MutableInt selectedTab, List activeList, List scheduledList, List allList, TextView emptyView, EpgLoader loader, ThemeManager theme, Dialog dialog, ActionCallback actionCallback) {
        linearLayout.removeAllViews();
        int tab = selectedTab.element;
        // Tab 1 selects activeList, tab 2 selects scheduledList, and any other value, including 0,
        // selects allList.
        List recordings = tab != 1 ? tab != 2 ? allList : scheduledList : activeList;
        if (recordings.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            // removeAllViews above has already detached emptyView if an earlier call added it, so
            // it can be added again without the "child already has a parent" error.
            linearLayout.addView(emptyView);
        } else {
            // emptyView is hidden but not added when there are rows, so only the rows and dividers
            // remain in the container.
            emptyView.setVisibility(View.GONE);
            // The raw List is cast element by element, so every entry must be a RecordingTask or
            // the loop throws ClassCastException.
            for (RecordingTask recordingTask : (List<RecordingTask>) recordings) {
                // The view context comes from loader.topLeftCorner, which must hold the
                // MainActivity at this point rather than a corner treatment.
                Context context = (MainActivity) loader.topLeftCorner;
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                LogUtils.setPaddingFromResource(row, R.dimen.padding_sm, row.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.layoutDimension(row, R.dimen.padding_sm), TextAndLayoutHelper.layoutDimension(row, R.dimen.padding_md));
                row.setFocusable(true);
                row.setClickable(true);
                // The overlay selector marks the focused row, because the row, not the delete
                // glyph, is what takes focus.
                row.setBackground(theme.getOverlaySelector(row.getContext()));

                // The first line of the row reads as the active or the scheduled status string,
                // depending on recordingTask.isActive.
                String statusStrRes = context.getString(recordingTask.isActive ? R.string.rec_status_active : R.string.rec_status_scheduled);
                TextView infoText = new TextView(context);
                // Masking with MEASURED_SIZE_MASK (0x00FFFFFF) drops the alpha byte, and %06X
                // prints the remaining RGB as six upper-case hex digits for an HTML font colour.
                // For example, 0xFF3A7BD5 becomes "3A7BD5". Arrays.copyOf only wraps the value in
                // a one-element varargs array.
                String epgColor = String.format("%06X", Arrays.copyOf(new Object[]{Integer.valueOf(theme.getCurrentTheme().accent & ViewCompat.MEASURED_SIZE_MASK)}, 1));
                String textSecCol = String.format("%06X", Arrays.copyOf(new Object[]{Integer.valueOf(theme.getCurrentTheme().textSecondary & ViewCompat.MEASURED_SIZE_MASK)}, 1));
                String channelName = recordingTask.channel.name;
                // The markup is built in pieces and ends up as "<font
                // color='#ACCENT'><b>status</b></font><br/>title <font
                // color='#SECONDARY'>(channel)</font>". The title and channel name go through
                // htmlEncode so that characters like < and & in them cannot break the tags; for
                // example, "Tom & Jerry" becomes "Tom &amp; Jerry". The status string is inserted
                // as is.
                StringBuilder htmlStr = TextConcat.join5("<font color='#", epgColor, "'><b>", statusStrRes, "</b></font><br/>");
                TextAndLayoutHelper.appendFour(htmlStr, TextUtils.htmlEncode(recordingTask.title), " <font color='#", textSecCol, "'>(");
                // Html.fromHtml turns the assembled string into styled spans, giving a bold accent
                // status line and a secondary-coloured channel name in parentheses.
                infoText.setText(Html.fromHtml(htmlStr.append(TextUtils.htmlEncode(channelName)).append(")</font>").toString()));

                TextAndLayoutHelper.styleTextSize(infoText, theme.getCurrentTheme().highlight, R.dimen.text_body, 0);
                infoText.setLineSpacing(0.0f, 1.2f);
                // Width 0 with weight 1 lets the text take all width left over after the delete
                // glyph, which keeps the glyph at the row's right edge.
                infoText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

                TextView deleteBtn = new TextView(context);
                deleteBtn.setText("✖");
                deleteBtn.setTextColor(deleteBtn.getContext().getColor(R.color.color_error_soft));
                // The delete glyph is sized from the display text dimension in pixels and padded
                // large on the left and small on the right, which separates it from the info text.
                deleteBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, deleteBtn.getContext().getResources().getDimension(R.dimen.text_display_s));
                deleteBtn.setPadding(deleteBtn.getContext().getResources().getDimensionPixelSize(R.dimen.padding_lg), 0, deleteBtn.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs), 0);
                // The glyph cannot take focus and gets no listener of its own here, so D-pad focus
                // and clicks go to the row and its RecordingClickListener.
                deleteBtn.setFocusable(false);

                row.addView(infoText);
                row.addView(deleteBtn);
                // The listener gets the task, this loader, the dialog and the callback; the
                // trailing 0 is an argument passed through to the listener.
                row.setOnClickListener(new RecordingClickListener(recordingTask, loader, dialog, actionCallback, 0));
                linearLayout.addView(row);

                View divider = new View(context);
                // A one-pixel divider follows every row, including the last one.
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundColor(theme.getCurrentTheme().divider);
                linearLayout.addView(divider);
            }
        }
    }

    /**
     * Shows an EPG action menu with reminder, record (or stop) and cancel, plus a series-timer
     * entry only when onSeriesTimer is non-null. Each action button wraps its ThunkSupplier in a
     * DialogButtonClickListener together with the dialog, using a different trailing number for
     * each button. Focus starts on the reminder button.
     */
    public void showEpgActionDialog(String message, ThunkSupplier onReminder, ThunkSupplier onRecord, ThunkSupplier onSeriesTimer, boolean isRecording) {
        // topEdge must hold a DialogUi here, and its activity is both the dialog context and the
        // key for the theme lookup.
        DialogUi dialogUi = (DialogUi) this.topEdge;
        MainActivity activity = dialogUi.activity;
        ThemeManager theme = ThemeManager.themeLock.forContext(activity);
        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // These are raw pixel values, not dimension resources, so this padding does not change
        // with screen density.
        layout.setPadding(40, 32, 40, 32);
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);
        TextView titleView = new TextView(activity);
        // The object returned by applyTextResource supplies the accent colour for the title.
        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.epg_action_title).accent, R.dimen.text_title_s, 0);
        // styleTypeface returns the pixel value used as the bottom padding. The 17 passed to the
        // style helpers here and below equals Gravity.CENTER.
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_xs));
        layout.addView(titleView);
        TextView messageView = new TextView(activity);
        messageView.setText(message);
        // styleText returns a Resources object, from which spacing_md is read as the message's
        // bottom padding.
        messageView.setPadding(0, 0, 0, TextAndLayoutHelper.styleText(messageView, theme.getCurrentTheme().highlight, R.dimen.text_body_l, 0, 17).getDimensionPixelSize(R.dimen.spacing_md));
        messageView.setLineSpacing(0.0f, 1.2f);
        layout.addView(messageView);

        TextView reminderButton = new TextView(activity);
        reminderButton.setPadding(TextAndLayoutHelper.styleText(reminderButton, TextAndLayoutHelper.applyTextResource(theme, reminderButton, R.string.epg_action_reminder).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.viewDimension(reminderButton, R.dimen.padding_sm), TextAndLayoutHelper.viewDimension(reminderButton, R.dimen.padding_md), reminderButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the dialog width and
        // is as tall as its text.
        LinearLayout.LayoutParams reminderParams = new LinearLayout.LayoutParams(-1, -2);
        reminderParams.setMargins(0, TextAndLayoutHelper.viewDimension(reminderButton, R.dimen.spacing_xs), 0, 0);
        reminderButton.setLayoutParams(reminderParams);
        reminderButton.setFocusable(true);
        reminderButton.setClickable(true);
        reminderButton.setBackground(ThemeManager.themeLock.forContext(reminderButton.getContext()).getOverlaySelector(reminderButton.getContext()));
        // Clicking hands the dialog and onReminder to the listener; the trailing 0, like 1 and 2
        // on the next buttons, tells the listener instances apart.
        reminderButton.setOnClickListener(new DialogButtonClickListener(dialog, onReminder, 0));
        layout.addView(reminderButton);

        TextView recordButton = new TextView(activity);
        // isRecording changes three things on this button: the label (stop instead of record), the
        // text colour (soft error colour instead of highlight) and the background
        // (getSelectorDrawable instead of the overlay selector).
        recordButton.setText(isRecording ? recordButton.getContext().getString(R.string.overlay_stop_rec) : recordButton.getContext().getString(R.string.epg_action_record));
        recordButton.setPadding(TextAndLayoutHelper.styleText(recordButton, isRecording ? recordButton.getContext().getColor(R.color.color_error_soft) : theme.getCurrentTheme().highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.viewDimension(recordButton, R.dimen.padding_sm), TextAndLayoutHelper.viewDimension(recordButton, R.dimen.padding_md), recordButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm));
        LinearLayout.LayoutParams recordParams = new LinearLayout.LayoutParams(-1, -2);
        recordParams.setMargins(0, TextAndLayoutHelper.viewDimension(recordButton, R.dimen.spacing_xs), 0, 0);
        recordButton.setLayoutParams(recordParams);
        recordButton.setFocusable(true);
        recordButton.setClickable(true);
        recordButton.setBackground(isRecording ? ThemeManager.themeLock.forContext(recordButton.getContext()).getSelectorDrawable(recordButton.getContext()) : ThemeManager.themeLock.forContext(recordButton.getContext()).getOverlaySelector(recordButton.getContext()));
        recordButton.setOnClickListener(new DialogButtonClickListener(dialog, onRecord, 1));
        layout.addView(recordButton);

        // Without a series-timer callback the menu has three entries; with one it has four.
        if (onSeriesTimer != null) {
            TextView seriesButton = new TextView(activity);
            seriesButton.setPadding(TextAndLayoutHelper.styleText(seriesButton, TextAndLayoutHelper.applyTextResource(theme, seriesButton, R.string.epg_action_series_timer).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.viewDimension(seriesButton, R.dimen.padding_sm), TextAndLayoutHelper.viewDimension(seriesButton, R.dimen.padding_md), seriesButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm));
            LinearLayout.LayoutParams seriesParams = new LinearLayout.LayoutParams(-1, -2);
            seriesParams.setMargins(0, TextAndLayoutHelper.viewDimension(seriesButton, R.dimen.spacing_xs), 0, 0);
            seriesButton.setLayoutParams(seriesParams);
            seriesButton.setFocusable(true);
            seriesButton.setClickable(true);
            seriesButton.setBackground(ThemeManager.themeLock.forContext(seriesButton.getContext()).getOverlaySelector(seriesButton.getContext()));
            seriesButton.setOnClickListener(new DialogButtonClickListener(dialog, onSeriesTimer, 2));
            layout.addView(seriesButton);
        }

        TextView cancelButton = new TextView(activity);
        cancelButton.setText(cancelButton.getContext().getString(R.string.abbrechen));
        cancelButton.setTextColor(cancelButton.getContext().getColor(R.color.color_error_soft));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelButton.getContext().getResources().getDimension(R.dimen.text_body));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(cancelButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_sm), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_md), cancelButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        // Cancel uses spacing_sm as its top margin instead of spacing_xs, which sets it a little
        // further from the action buttons.
        cancelParams.setMargins(0, TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.spacing_sm), 0, 0);
        cancelButton.setLayoutParams(cancelParams);
        cancelButton.setFocusable(true);
        cancelButton.setClickable(true);
        cancelButton.setBackground(ThemeManager.themeLock.forContext(cancelButton.getContext()).getOverlaySelector(cancelButton.getContext()));
        // Only the cancel button gets a focus-change listener in this dialog.
        cancelButton.setOnFocusChangeListener(new FocusHighlightListener3(cancelButton, theme, 1));
        cancelButton.setOnClickListener(new DismissClickListener2(dialog, 2));
        layout.addView(cancelButton);

        // The layout is set as content before the window helpers run, so they act on a dialog that
        // already has its view tree.
        dialog.setContentView(layout);
        DialogUi.configureDialogWindow(dialog);
        DialogUtils.styleDialog(dialog);
        // Focus goes to the first action, so D-pad navigation starts at the reminder button.
        reminderButton.requestFocus();
    }

    /**
     * Shows a PIN pad made of four arrow buttons in a cross, where each press adds one letter (U,
     * L, R or D) to a code held in a shared Holder that starts as "". Four dot views show the
     * progress. The arrow buttons and the dialog's key listener all receive the same holder, dots,
     * controller, callback and isSetup flag, so touch and hardware keys update the same code.
     * isSetup selects the set-PIN or enter-PIN title.
     */
    public void showPinDialog(boolean isSetup, ValueFunction function) {
        // bottomRightCorner must hold a PinPadController whose owner is the MainActivity; both
        // casts fail otherwise.
        PinPadController controller = (PinPadController) this.bottomRightCorner;
        MainActivity activity = (MainActivity) controller.owner;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Children are centred across the width but stacked from the top.
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The horizontal padding is spacing_dialog plus spacing_m on each side, and the vertical
        // padding is spacing_xxl at top and bottom.
        root.setPadding(TextAndLayoutHelper.layoutDimension(root, R.dimen.spacing_dialog) + root.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_m), TextAndLayoutHelper.layoutDimension(root, R.dimen.spacing_xxl), TextAndLayoutHelper.layoutDimension(root, R.dimen.spacing_dialog) + root.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_m), root.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxl));
        // A black fill with 32 px rounded corners and a 2 px divider-coloured stroke is drawn in
        // code here, instead of using the rounded_overlay_bg drawable of the other dialogs.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.BLACK);
        gradientDrawable.setCornerRadius(32.0f);
        gradientDrawable.setStroke(2, root.getContext().getColor(R.color.stroke_divider));
        root.setBackground(gradientDrawable);

        TextView titleView = new TextView(activity);
        titleView.setText(titleView.getContext().getString(isSetup ? R.string.kids_mode_set_pin : R.string.kids_mode_enter_pin));
        TextAndLayoutHelper.styleTextSize(titleView, ThemeManager.themeLock.forContext(titleView.getContext()).getCurrentTheme().accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_s));
        root.addView(titleView);

        TextView hintView = new TextView(activity);
        hintView.setText(hintView.getContext().getString(R.string.kids_mode_pin_hint));
        hintView.setTextColor(hintView.getContext().getColor(R.color.text_secondary));
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintView.getContext().getResources().getDimension(R.dimen.text_body_s));
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, 0, 0, hintView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxl));
        hintView.setLineSpacing(0.0f, 1.2f);
        root.addView(hintView);

        LinearLayout dotsRow = new LinearLayout(activity);
        dotsRow.setOrientation(LinearLayout.HORIZONTAL);
        dotsRow.setGravity(Gravity.CENTER);
        LogUtils.setPaddingFromResource(dotsRow, R.dimen.spacing_xxl, 0, 0, 0);
        // Exactly four placeholder dots "○" are created, and the same array goes to every keypad
        // button and to the key listener so they can restyle the dots as input arrives.
        TextView[] dotViews = new TextView[4];
        for (int i = 0; i < 4; i++) {
            TextView dotView = new TextView(activity);
            dotView.setText("○");
            dotView.setTextColor(dotView.getContext().getColor(R.color.text_dimmed));
            dotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dotView.getContext().getResources().getDimension(R.dimen.text_display));
            dotView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(-2, -2);
            // Equal spacing_l margins on both sides of each dot keep the row symmetric around its
            // centre.
            dotParams.setMargins(TextAndLayoutHelper.viewDimension(dotView, R.dimen.spacing_l), 0, TextAndLayoutHelper.viewDimension(dotView, R.dimen.spacing_l), 0);
            dotView.setLayoutParams(dotParams);
            dotsRow.addView(dotView);
            dotViews[i] = dotView;
        }
        root.addView(dotsRow);

        // The Holder starts empty and is then set to "", so the shared entered code begins as an
        // empty string, not null.
        Holder holder = new Holder(0);
        holder.element = "";

        LinearLayout keypad = new LinearLayout(activity);
        keypad.setOrientation(LinearLayout.VERTICAL);
        keypad.setGravity(Gravity.CENTER);

        // Each keypad button gets its own arrow label and its own one-letter code; the rest of the
        // arguments are the same shared state for all four.
        TextView buttonU = PinPadController.createKeypadButton(function, holder, controller, dialog, "↑", "U", isSetup, dotViews);
        TextView buttonL = PinPadController.createKeypadButton(function, holder, controller, dialog, "←", "L", isSetup, dotViews);
        TextView buttonR = PinPadController.createKeypadButton(function, holder, controller, dialog, "→", "R", isSetup, dotViews);
        TextView buttonD = PinPadController.createKeypadButton(function, holder, controller, dialog, "↓", "D", isSetup, dotViews);

        LinearLayout topRow = new LinearLayout(activity);
        topRow.setOrientation(LinearLayout.HORIZONTAL);
        topRow.setGravity(Gravity.CENTER);
        topRow.addView(buttonU);

        LinearLayout middleRow = new LinearLayout(activity);
        middleRow.setOrientation(LinearLayout.HORIZONTAL);
        middleRow.setGravity(Gravity.CENTER);
        middleRow.addView(buttonL);

        // A fixed 130×130 px Space with 8 px margins sits between left and right, which leaves the
        // centre of the cross empty.
        Space space = new Space(middleRow.getContext());
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(130, 130);
        spaceParams.setMargins(8, 8, 8, 8);
        space.setLayoutParams(spaceParams);
        middleRow.addView(space);

        middleRow.addView(buttonR);

        LinearLayout bottomRow = new LinearLayout(activity);
        bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        bottomRow.setGravity(Gravity.CENTER);
        bottomRow.addView(buttonD);

        // The three rows stack as up, left-gap-right, down, which gives the cross shape.
        keypad.addView(topRow);
        keypad.addView(middleRow);
        keypad.addView(bottomRow);
        root.addView(keypad);

        TextView btnCancel = new TextView(activity);
        btnCancel.setText(btnCancel.getContext().getString(R.string.abbrechen));
        btnCancel.setTextColor(btnCancel.getContext().getColor(R.color.color_error_soft));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnCancel.getContext().getResources().getDimension(R.dimen.text_body_s));
        btnCancel.setPadding(0, btnCancel.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_dialog), 0, 0);
        btnCancel.setGravity(Gravity.CENTER);
        // Cancel is clickable by touch but not focusable, so D-pad focus stays on the arrow
        // buttons.
        btnCancel.setFocusable(false);
        btnCancel.setClickable(true);
        btnCancel.setOnClickListener(new DismissClickListener2(dialog, 5));
        root.addView(btnCancel);

        // The key listener shares the holder, dots and callback with the on-screen buttons, so
        // hardware direction keys build the same code as taps.
        dialog.setOnKeyListener(new PinKeyListener(dialog, holder, dotViews, isSetup, controller, function));
        dialog.setContentView(root);
        PinPadController.sizeDialogWindow(dialog, 0.35, 500);
        DialogUtils.styleDialog(dialog);
    }

    /** Makes a dialog button focusable/clickable as given and returns the theme for its context. */
    public static ThemeManager configureFocusable(TextView view, boolean focusable, boolean clickable, ThemeProvider themes) {
        view.setFocusable(focusable);
        view.setClickable(clickable);
        return themes.forContext(view.getContext());
    }

    /**
     * Offers four reset scopes: visibility only, sort order only, names only, and everything. Each
     * scope creates a ResetOptionListener with the dialog, the shared Function3 listener and an
     * index from 0 to 3, so the index tells the listener which scope was chosen. Focus starts on
     * the cancel entry rather than on any reset option.
     */
    public void showResetDialog(kotlin.jvm.functions.Function3 listener) {
        // bottomRightCornerSize must hold the DialogFactory, whose context builds all views of
        // this dialog.
        DialogFactory factory = (DialogFactory) this.bottomRightCornerSize;
        Context context = factory.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.zuruecksetzen).accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        // The TextView returned here becomes the message view that follows the title.
        TextView messageView = TextAndLayoutHelper.addViewAndCreate(layout, titleView, context);
        messageView.setPadding(0, 0, 0, TextAndLayoutHelper.styleText(messageView, TextAndLayoutHelper.applyTextResource(theme, messageView, R.string.was_moechtest_du_wiederherstellen).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l));
        layout.addView(messageView);

        TextView visibilityButton = DialogFactory.createActionButton(factory, theme, context.getString(R.string.nur_sichtbarkeit_wiederherstellen), false, new ResetOptionListener(dialog, listener, 0));
        TextView sortButton = DialogFactory.createActionButton(factory, theme, context.getString(R.string.nur_sortierung_zuruecksetzen), false, new ResetOptionListener(dialog, listener, 1));
        TextView namesButton = DialogFactory.createActionButton(factory, theme, context.getString(R.string.nur_namen_zuruecksetzen), false, new ResetOptionListener(dialog, listener, 2));
        // Only the "reset everything" button passes true as the fourth argument, which sets it
        // apart in createActionButton from the three partial options.
        TextView allButton = DialogFactory.createActionButton(factory, theme, context.getString(R.string.alles_zuruecksetzen), true, new ResetOptionListener(dialog, listener, 3));
        // Cancel goes through DispatchTask with code 12 and the dialog instead of one of the reset
        // listeners.
        View cancelButton = DialogFactory.createActionButton(factory, theme, context.getString(R.string.abbrechen), false, new DispatchTask(12, dialog));

        layout.addView(visibilityButton);
        layout.addView(sortButton);
        layout.addView(namesButton);
        layout.addView(allButton);
        layout.addView(cancelButton);

        dialog.setContentView(layout);
        DialogFactory.setDialogSizeCleared(dialog, 0.4, 550);
        DialogUtils.styleDialog(dialog);
        cancelButton.requestFocus();
    }

    /**
     * Shows a menu titled with the group name that has two actions, adjust group visibility and
     * clear history. Each action wraps its ThunkSupplier with the dialog in a
     * DialogButtonClickListener, numbered 3 and 4. Focus starts on the visibility action.
     */
    public void showGroupOptionsDialog(String groupName, ThunkSupplier onVisibility, ThunkSupplier onClearHistory) {
        DialogFactory factory = (DialogFactory) this.bottomRightCornerSize;
        Context context = factory.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        // Locale.ROOT makes the upper-casing independent of the device language, so letters such
        // as "i" do not turn into locale-specific forms.
        titleView.setText(groupName.toUpperCase(Locale.ROOT));
        TextAndLayoutHelper.styleTextSize(titleView, theme.getCurrentTheme().accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_l));
        TextView visibilityButton = TextAndLayoutHelper.addViewAndCreate(layout, titleView, context);

        TextAndLayoutHelper.setPaddingWithDimension(visibilityButton, R.dimen.padding_m, TextAndLayoutHelper.styleText(visibilityButton, TextAndLayoutHelper.applyTextResource(theme, visibilityButton, R.string.sichtbarkeit_der_gruppen_anpassen).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(visibilityButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(visibilityButton, R.dimen.padding_l));
        // configureFocusable makes the view focusable and clickable and returns the theme, whose
        // overlay selector becomes the background in the same expression.
        visibilityButton.setBackground(configureFocusable(visibilityButton, true, true, ThemeManager.themeLock).getOverlaySelector(visibilityButton.getContext()));
        visibilityButton.setOnClickListener(new DialogButtonClickListener(dialog, onVisibility, 3));
        TextView clearButton = TextAndLayoutHelper.addViewAndCreate(layout, visibilityButton, context);

        clearButton.setText(clearButton.getContext().getString(R.string.clear_history));
        clearButton.setPadding(TextAndLayoutHelper.styleText(clearButton, clearButton.getContext().getColor(R.color.color_error_soft), R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_l), clearButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-1, -2);
        clearParams.setMargins(0, TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_xs), 0, 0);
        clearButton.setLayoutParams(clearParams);
        clearButton.setFocusable(true);
        clearButton.setClickable(true);
        // The clear action uses the selector drawable and the soft error colour, which sets it
        // apart from the plain overlay style of the visibility action.
        clearButton.setBackground(ThemeManager.themeLock.forContext(clearButton.getContext()).getSelectorDrawable(clearButton.getContext()));
        clearButton.setOnFocusChangeListener(new FocusHighlightListener3(clearButton, theme, 3));
        clearButton.setOnClickListener(new DialogButtonClickListener(dialog, onClearHistory, 4));
        layout.addView(clearButton);

        dialog.setContentView(layout);
        DialogFactory.setDialogSizeCleared(dialog, 0.35, 500);
        DialogUtils.styleDialog(dialog);
        visibilityButton.requestFocus();
    }

    /**
     * Shows a non-interactive "searching" dialog and then hands the actual SMB setup work to a
     * coroutine. SettingsLoadAndApply receives the browser, this dialog, the settings and the
     * callback, so the dialog's later fate is decided inside that task. The dialog is styled
     * before the coroutine is started.
     */
    public void startSmbSetup(AppSettings appSettings, ThunkSupplier thunkSupplier) {
        // rightEdge must hold the SmbBrowser, whose context, background factory and coroutine
        // scope are used below.
        SmbBrowser smbBrowser = (SmbBrowser) this.rightEdge;
        // The debug line is written only while the support logger is active.
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SMB", "Starte SMB Setup Flow...");
        }

        Dialog dialog = new Dialog(smbBrowser.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout linearLayout = new LinearLayout(smbBrowser.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        LogUtils.setPaddingFromResource(linearLayout, R.dimen.spacing_dialog, TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.spacing_dialog));
        linearLayout.setBackground(smbBrowser.createDialogBackground());
        TextView messageView = new TextView(smbBrowser.context);
        messageView.setText(messageView.getContext().getString(R.string.smb_suche_laeuft));
        messageView.setTextColor(messageView.getContext().getColor(R.color.text_primary));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getContext().getResources().getDimension(R.dimen.text_body_l));
        linearLayout.addView(messageView);
        dialog.setContentView(linearLayout);
        SmbBrowser.applyDialogWindow(dialog);
        DialogUtils.styleDialog(dialog);

        IoDispatcher dispatcher = IoDispatcher.instance;
        SettingsLoadAndApply monitoredTask = new SettingsLoadAndApply(smbBrowser, dialog, appSettings, thunkSupplier, null);
        // The task is launched on the browser's scope with the IoDispatcher instance; the trailing
        // 2 is passed through to the start helper.
        CommonUtils.startCoroutineWithDefaults(smbBrowser.scope, dispatcher, monitoredTask, 2);
    }

    /**
     * Reuses the add-playlist layout as a WebDAV URL prompt: the title and URL label are replaced,
     * the sync, EPG and name rows are hidden, and any stored WebDAV URL is filled in. Save is
     * relabelled as "continue" and handed to DialogActionListener together with the URL field,
     * dialog, host, settings and callback. Cancel only dismisses the dialog.
     */
    public void showWebdavDialog(AppSettings appSettings, ThunkSupplier thunkSupplier) {
        // leftEdge must hold the PlaylistDialogs host, which supplies the context, inflater,
        // background and field styling.
        PlaylistDialogs playlistDialogs = (PlaylistDialogs) this.leftEdge;
        Context context = playlistDialogs.context;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent means the root has no layout params from a container until
        // setContentView attaches it.
        View view = playlistDialogs.inflater.inflate(R.layout.dialog_add_playlist, null);
        // Any exception from theming is swallowed, so the dialog still opens with the view as it
        // was inflated.
        try {
            CommonUtils.applyTheme(view);
        } catch (Throwable unused) {
        }
        view.setBackground(playlistDialogs.createDialogBackground());
        view.setPadding(context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog));
        dialog.setContentView(view);

        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.webdav_server_title));

        View syncLayout = view.findViewById(R.id.layout_playlist_sync);
        // Each optional row is looked up and hidden only if the layout has it, so a layout without
        // these ids still works.
        if (syncLayout != null) {
            syncLayout.setVisibility(View.GONE);
        }

        View epgOnlyLayout = view.findViewById(R.id.layout_epg_only);
        if (epgOnlyLayout != null) {
            epgOnlyLayout.setVisibility(View.GONE);
        }

        View epgLabel = view.findViewById(R.id.tv_epg_label);
        if (epgLabel != null) {
            epgLabel.setVisibility(View.GONE);
        }

        View epgUrl = view.findViewById(R.id.et_epg_url);
        if (epgUrl != null) {
            epgUrl.setVisibility(View.GONE);
        }

        View nameLabel = view.findViewById(R.id.tv_name_label);
        if (nameLabel != null) {
            nameLabel.setVisibility(View.GONE);
        }

        View nameInput = view.findViewById(R.id.et_playlist_name);
        if (nameInput != null) {
            nameInput.setVisibility(View.GONE);
        }

        // The URL field, the title, the URL label and both buttons are used without null checks,
        // so the layout must contain those ids.
        EditText urlInput = (EditText) view.findViewById(R.id.et_playlist_url);
        ((TextView) view.findViewById(R.id.tv_url_label)).setText(context.getString(R.string.webdav_url_hint));

        String webdavUrl = appSettings.getWebdavUrl();
        // The field is filled only when a URL is stored, so a first run leaves the field empty for
        // the hint.
        if (webdavUrl != null) {
            urlInput.setText(webdavUrl);
        }

        playlistDialogs.styleFocusableFields(urlInput);
        TextView saveButton = (TextView) view.findViewById(R.id.btn_save);
        saveButton.setText(context.getString(R.string.smb_weiter));
        ((TextView) view.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(dialog, 23));
        saveButton.setOnClickListener(new DialogActionListener(urlInput, dialog, playlistDialogs, appSettings, thunkSupplier));

        PlaylistDialogs.applyDialogWindow(dialog);
        DialogUtils.styleDialog(dialog);
    }

    /**
     * Lists the player's current tracks of one type so the user can pick one. Types 1 and 3 are
     * audio and text in Media3 numbering; every other type is labelled as video and described by
     * resolution and frame rate. titles and trackInfo are filled in lockstep, so option i in the
     * list maps to trackInfo entry i in TrackOptionClickListener. The dialog closes itself after a
     * timeout that a key press restarts.
     */
    public void showTrackSelectionDialog(int trackType, ExoPlayer player) {
        // topRightCornerSize must hold the DialogViewHelper, which supplies context, handler and
        // settings.
        DialogViewHelper helper = (DialogViewHelper) this.topRightCornerSize;
        Context context = helper.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        // A null player ends the call before any UI is built; only the theme lookup above has
        // already happened.
        if (player == null) return;
        List<Tracks.Group> groupsOfType = new ArrayList<>();
        for (Tracks.Group trackGroup : player.getCurrentTracks().getGroups()) {
            // Only groups of the requested type that contain at least one track are kept; if none
            // remain, no dialog is shown.
            if (trackGroup.getType() == trackType && trackGroup.length > 0) {
                groupsOfType.add(trackGroup);
            }
        }
        if (groupsOfType.isEmpty()) return;

        List<String> titles = new ArrayList<>();
        ArrayList<Pair2> trackInfo = new ArrayList<>();
        // Subtitle lists start with an "off" option at index 0, backed by a placeholder TrackGroup
        // around an empty Format and track index -1, so the listener can tell "off" apart from a
        // real track.
        boolean isSubtitle = trackType == 3;
        int selectedIndex = -1;
        if (isSubtitle) {
            titles.add(context.getString(R.string.subtitle_off));
            trackInfo.add(new Pair2(new TrackGroup(new Format.Builder().build()), -1));
            // "Off" is preselected only when no subtitle track is selected
            boolean anySelected = false;
            if (!groupsOfType.isEmpty()) {
                for (Tracks.Group candidate : groupsOfType) {
                    kotlin.ranges.IntRange range = MathUtils2.createRange(0, candidate.length);
                    if (range.isEmpty()) {
                        continue;
                    }
                    kotlin.collections.IntIterator it = range.iterator();
                    while (it.hasNext()) {
                        if (candidate.isTrackSelected(it.nextInt())) {
                            anySelected = true;
                            break;
                        }
                    }
                    if (anySelected) {
                        break;
                    }
                }
            }
            // selectedIndex stays -1 unless something is selected, so for audio and video with no
            // selected track no option is highlighted.
            if (!anySelected) {
                selectedIndex = 0;
            }
        }
        for (Tracks.Group group : groupsOfType) {
            int length = group.length;
            for (int trackIndex = 0; trackIndex < length; trackIndex++) {
                Format format = group.getTrackFormat(trackIndex);
                if (isSubtitle) {
                    String sampleMimeType = format.sampleMimeType;
                    // A track with no MIME type becomes "", matches none of the patterns and is
                    // left out of the subtitle list.
                    if (sampleMimeType == null) {
                        sampleMimeType = "";
                    }
                    // Subtitle tracks are listed only when their MIME type contains one of the
                    // known text-format fragments (case-insensitive, as the false flag shows). For
                    // example, "text/vtt" and "application/x-media3-cues" are kept, while a type
                    // with none of the fragments is skipped. Skipped tracks add nothing to titles
                    // or trackInfo, which keeps both lists aligned.
                    if (!StringUtils2.contains(sampleMimeType, "vtt", false) && !StringUtils2.contains(sampleMimeType, "ttml", false)
                            && !StringUtils2.contains(sampleMimeType, "subrip", false) && !StringUtils2.contains(sampleMimeType, "ssa", false)
                            && !StringUtils2.contains(sampleMimeType, "cea608", false) && !StringUtils2.contains(sampleMimeType, "cea-608", false)
                            && !StringUtils2.contains(sampleMimeType, "cea708", false) && !StringUtils2.contains(sampleMimeType, "cea-708", false)
                            && !StringUtils2.contains(sampleMimeType, "application/x-subtitle", false)
                            && !StringUtils2.contains(sampleMimeType, "media3-cues", false)) {
                        continue;
                    }
                }
                String trackName;
                // Audio labels are built as "language · codec · channels" and include only the
                // parts that could be found.
                if (trackType == 1) {
                    List<String> audioParts = new ArrayList<>();
                    String language = format.language;
                    String trimmedLanguage;
                    if (language != null) {
                        trimmedLanguage = StringUtils2.trimmed(language).toString();
                    } else {
                        trimmedLanguage = null;
                    }
                    if (trimmedLanguage == null) {
                        trimmedLanguage = "";
                    }
                    String displayName;
                    // The language code is replaced by its display name unless it is empty, is
                    // "und", has an empty display name, or has a display name equal to the code
                    // itself, which happens when Locale does not know the code. "pt_BR" is first
                    // turned into "pt-BR" for forLanguageTag. In the fallback cases the format
                    // label is used, then the display name of "und", then an em dash.
                    if (trimmedLanguage.length() <= 0 || trimmedLanguage.equalsIgnoreCase("und")
                            || (displayName = Locale.forLanguageTag(trimmedLanguage.replace('_', '-')).getDisplayLanguage()).length() <= 0
                            || displayName.equalsIgnoreCase(trimmedLanguage)) {
                        String label = format.label;
                        if (label != null) {
                            displayName = StringUtils2.trimmed(label).toString();
                        } else {
                            displayName = null;
                        }
                        if (displayName == null) {
                            displayName = "";
                        }
                        if (displayName.length() <= 0) {
                            displayName = new Locale("und").getDisplayLanguage();
                            if (displayName.length() == 0) {
                                displayName = "—";
                            }
                        }
                    }
                    audioParts.add(displayName);

                    // Both strings are lower-cased with Locale.US, so the substring tests below do
                    // not depend on the device language.
                    String mime = (format.sampleMimeType != null ? format.sampleMimeType : "").toLowerCase(Locale.US);
                    String codecs = (format.codecs != null ? format.codecs : "").toLowerCase(Locale.US);

                    // The order of the tests matters because the fragments overlap. "eac3-joc" (or
                    // "joc" in codecs) must win before "eac3", "eac3" before "ac3" since
                    // "audio/eac3" contains "ac3", and "dts-hd" before "dts". Any other "audio/x"
                    // type shows its subtype in upper case, so "audio/foo" becomes "FOO". A type
                    // outside audio/ yields null and adds no codec part.
                    String codecName = StringUtils2.contains(mime, "eac3-joc", false) || StringUtils2.contains(codecs, "joc", false) ? "Dolby Atmos" :
                            (StringUtils2.contains(mime, "eac3", false) || StringUtils2.contains(mime, "e-ac3", false)) ? "Dolby Digital+" :
                                    StringUtils2.contains(mime, "ac3", false) ? "Dolby Digital" :
                                            StringUtils2.contains(mime, "ac4", false) ? "Dolby AC-4" :
                                                    StringUtils2.contains(mime, "truehd", false) ? "Dolby TrueHD" :
                                                            (StringUtils2.contains(mime, "dts-hd", false) || StringUtils2.contains(mime, "dtshd", false)) ? "DTS-HD" :
                                                                    StringUtils2.contains(mime, "dts", false) ? "DTS" :
                                                                            (StringUtils2.contains(mime, "mp4a", false) || StringUtils2.contains(mime, "aac", false)) ? "AAC" :
                                                                                    StringUtils2.contains(mime, "opus", false) ? "Opus" :
                                                                                            StringUtils2.contains(mime, "vorbis", false) ? "Vorbis" :
                                                                                                    StringUtils2.contains(mime, "flac", false) ? "FLAC" :
                                                                                                            StringUtils2.contains(mime, "alac", false) ? "ALAC" :
                                                                                                                    (StringUtils2.contains(mime, "mpeg", false) || StringUtils2.contains(mime, "mp3", false)) ? "MP3" :
                                                                                                                            (StringUtils2.contains(mime, "pcm", false) || StringUtils2.contains(mime, "raw", false)) ? "PCM" :
                                                                                                                                    StringMatcher.startsWithPrefix(false, mime, "audio/") ? StringUtils2.removePrefix(mime, "audio/").toUpperCase(Locale.US) : null;
                    if (codecName != null) audioParts.add(codecName);

                    String channels = null;
                    int channelCount = format.channelCount;
                    // Counts of 0 or less, including Format.NO_VALUE (-1), add no channel part.
                    // Counts 1 to 8 map to names, for example 6 to "5.1", and larger counts print
                    // as "Nch", for example 10 to "10ch".
                    if (channelCount > 0) {
                        if (channelCount == 1) channels = "Mono";
                        else if (channelCount == 2) channels = "Stereo";
                        else if (channelCount == 3) channels = "2.1";
                        else if (channelCount == 4) channels = "Quad";
                        else if (channelCount == 5) channels = "5.0";
                        else if (channelCount == 6) channels = "5.1";
                        else if (channelCount == 7) channels = "6.1";
                        else if (channelCount == 8) channels = "7.1";
                        else channels = channelCount + "ch";
                    }
                    if (channels != null) audioParts.add(channels);

                    // The parts are joined with " · ", for example "German · Dolby Digital+ ·
                    // 5.1".
                    trackName = CollectionUtils3.joinToString(audioParts, " · ", null, null, null, 62);
                } else if (trackType != 3) {
                    // Video labels start as "widthxheight", for example "1920x1080". A positive,
                    // non-NaN frame rate is appended: within 0.05 of its truncated integer it
                    // prints as a whole number ("25 fps"), otherwise with two decimals. Because
                    // (int) truncates, 29.97 gives 29 with a gap of 0.97 and prints "29.97 fps".
                    trackName = format.width + "x" + format.height;
                    float fps = format.frameRate;
                    if (fps > 0.0f && !Float.isNaN(fps)) {
                        int fpsInt = (int) fps;
                        trackName = StringConcat.concat(trackName, " · ",
                                Math.abs(fps - fpsInt) < 0.05f ? fpsInt + " fps"
                                        : String.format(Locale.US, "%.2f fps", Arrays.copyOf(new Object[]{Float.valueOf(fps)}, 1)));
                    }
                } else {
                    // A missing language counts as "und". The label is appended in parentheses
                    // only when it is non-empty and differs from the language name, for example
                    // "English (SDH)".
                    String lang = format.language != null ? format.language : "und";
                    trackName = new Locale(lang).getDisplayLanguage();
                    String label = format.label;
                    if (label != null && label.length() != 0 && !label.equals(trackName)) {
                        trackName = trackName + " (" + label + ")";
                    }
                }
                titles.add(trackName);
                // The media TrackGroup and the index within the group are stored together, and
                // TrackOptionClickListener later reads them by option index.
                trackInfo.add(new Pair2(group.getMediaTrackGroup(), trackIndex));
                if (group.isTrackSelected(trackIndex)) {
                    // The index of the last selected track seen wins, and it overrides the "off"
                    // preselection for subtitles.
                    selectedIndex = titles.size() - 1;
                }
            }
        }

        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_l), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_l));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        titleView.setText(trackType == 1 ? titleView.getContext().getString(R.string.audio) : (trackType == 3 ? titleView.getContext().getString(R.string.subtitle_button) : titleView.getContext().getString(R.string.video)));
        TextAndLayoutHelper.styleTextSize(titleView, theme.getCurrentTheme().accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        layout.addView(titleView);

        int size = titles.size();
        for (int optionIndex = 0; optionIndex < size; optionIndex++) {
            TextView optionView = new TextView(context);
            optionView.setText(titles.get(optionIndex));
            // The currently selected option is drawn in the highlight colour and bold; all others
            // use the secondary colour.
            if (optionIndex == selectedIndex) {
                optionView.setTextColor(theme.getCurrentTheme().highlight);
                optionView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                optionView.setTextColor(theme.getCurrentTheme().textSecondary);
            }
            optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionView.getContext().getResources().getDimension(R.dimen.text_body_l));
            optionView.setGravity(Gravity.CENTER);
            TextAndLayoutHelper.setPaddingWithDimension(optionView, R.dimen.padding_s, optionView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(optionView, R.dimen.padding_s), TextAndLayoutHelper.viewDimension(optionView, R.dimen.padding_l));
            optionView.setFocusable(true);
            optionView.setClickable(true);
            optionView.setBackground(ThemeManager.themeLock.forContext(optionView.getContext()).getOverlaySelector(optionView.getContext()));
            // Each option's listener gets the full trackInfo list plus its own index, the subtitle
            // flag, the player, the helper, its view and the dialog.
            optionView.setOnClickListener(new TrackOptionClickListener(trackInfo, optionIndex, isSubtitle, player, helper, optionView, dialog, trackType));
            layout.addView(optionView);
        }

        dialog.setContentView(layout);
        // Auto-close setup: a Debouncer on the helper's handler runs DismissRunnable. The same
        // debouncer and timeout go to the show, dismiss and key listeners.
        DismissRunnable runnable = new DismissRunnable(dialog, 2);
        Debouncer debouncer = new Debouncer(helper.handler, runnable);
        AppSettings appSettings = helper.settingsStore;
        // The per-dialog timeout is read from preferences (default 5) and passed through
        // applyMasterTimeout before use.
        int timeout = appSettings.applyMasterTimeout(appSettings.prefs.getInt(appSettings.keyTimeoutTrackSelection, 5));
        dialog.setOnShowListener(new ShowTimerListener(timeout, 2, debouncer, helper));
        dialog.setOnDismissListener(new DismissTimerListener(helper, debouncer, 2));
        dialog.setOnKeyListener(new KeyTimerListener(timeout, 1, debouncer, helper));
        DialogViewHelper.sizeDialog(dialog, 0.35, 500, false);
        DialogUtils.styleDialog(dialog);
    }

    /**
     * Asks whether to download the version named in the message, using two equal-width buttons,
     * "later" and "start update". "Later" only dismisses the dialog; "start" hands the dialog and
     * thunkSupplier to DialogButtonClickListener. Focus starts on the start button.
     */
    public void showUpdateAvailableDialog(String version, ThunkSupplier thunkSupplier) {
        // bottomLeftCornerSize must hold the ViewModelResolver, whose store must be the
        // MainActivity.
        ViewModelResolver resolver = (ViewModelResolver) this.bottomLeftCornerSize;
        AppCompatActivity activity = (MainActivity) resolver.store;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources resources = activity.getResources();
        int paddingH = resources.getDimensionPixelSize(R.dimen.spacing_dialog);
        int paddingV = resources.getDimensionPixelSize(R.dimen.spacing_xxxl);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(paddingH, paddingV, paddingH, paddingV);
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);
        TextView titleView = new TextView(activity);
        titleView.setText(titleView.getContext().getString(R.string.update_verf_gbar));
        titleView.setTextColor(ThemeManager.themeLock.forContext(titleView.getContext()).getCurrentTheme().accent);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_title_s));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.spacing_l));
        layout.addView(titleView);
        TextView messageView = new TextView(activity);
        // The version string is formatted into the message resource as its argument.
        messageView.setText(messageView.getContext().getString(R.string.die_neue_version_ist_verf_gbar_m_chtest_du_das_update_jetzt_herunterladen, version));
        messageView.setTextColor(messageView.getContext().getColor(R.color.text_primary));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body));
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.spacing_xxl));
        messageView.setLineSpacing(0.0f, 1.2f);
        layout.addView(messageView);
        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        // Width 0 with weight 1, shared by both buttons, splits the row into two equal halves.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        int buttonPaddingH = resources.getDimensionPixelSize(R.dimen.spacing_l);
        int buttonPaddingV = resources.getDimensionPixelSize(R.dimen.spacing_m);
        TextView laterButton = new TextView(activity);
        laterButton.setText(laterButton.getContext().getString(R.string.sp_ter));
        laterButton.setTextColor(ThemeManager.themeLock.forContext(laterButton.getContext()).getCurrentTheme().accent);
        laterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body_s));
        laterButton.setTypeface(Typeface.DEFAULT_BOLD);
        laterButton.setPadding(buttonPaddingH, buttonPaddingV, buttonPaddingH, buttonPaddingV);
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setFocusable(true);
        laterButton.setClickable(true);
        laterButton.setBackground(ThemeManager.themeLock.forContext(laterButton.getContext()).getOverlaySelector(laterButton.getContext()));
        laterButton.setOnClickListener(new DismissClickListener2(dialog, 21));
        TextView startButton = new TextView(activity);
        startButton.setText(startButton.getContext().getString(R.string.update_starten));
        startButton.setTextColor(startButton.getContext().getColor(R.color.text_primary));
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body_s));
        startButton.setTypeface(Typeface.DEFAULT_BOLD);
        startButton.setPadding(buttonPaddingH, buttonPaddingV, buttonPaddingH, buttonPaddingV);
        startButton.setGravity(Gravity.CENTER);
        startButton.setFocusable(true);
        startButton.setClickable(true);
        startButton.setBackground(ThemeManager.themeLock.forContext(startButton.getContext()).getOverlaySelector(startButton.getContext()));
        startButton.setOnClickListener(new DialogButtonClickListener(dialog, thunkSupplier, 11));
        buttonRow.addView(laterButton, buttonParams);
        buttonRow.addView(startButton, buttonParams);
        layout.addView(buttonRow);
        dialog.setContentView(layout);
        ViewModelResolver.resizeDialog(dialog, 0.45, 650);
        DialogUtils.styleDialog(dialog);
        startButton.requestFocus();
    }

    /**
     * Builds a ShapeModel from the twelve slots by casting them to CornerTreatment, RectMeasure
     * and StreamManager. A slot that now holds a dialog helper makes its cast fail, while a null
     * slot is copied as null.
     */
    public ShapeModel copyState() {
        ShapeModel shapePathModel = new ShapeModel(0);
        // ShapeModel keeps the corners in the order top-left, top-right, bottom-right,
        // bottom-left under the names topLeft, topRight, bottomLeft, bottomRight (as toBuilder
        // reads them back).
        shapePathModel.topLeft = (CornerTreatment) topLeftCorner;
        shapePathModel.topRight = (CornerTreatment) topRightCorner;
        shapePathModel.bottomLeft = (CornerTreatment) bottomRightCorner;
        shapePathModel.bottomRight = (CornerTreatment) bottomLeftCorner;
        // The sizes use the same crossed naming as the treatments: bottomRightCornerSize goes into
        // bottomLeftCorner and bottomLeftCornerSize into bottomRightCorner.
        shapePathModel.topLeftCorner = (RectMeasure) topLeftCornerSize;
        shapePathModel.topRightCorner = (RectMeasure) topRightCornerSize;
        shapePathModel.bottomLeftCorner = (RectMeasure) bottomRightCornerSize;
        shapePathModel.bottomRightCorner = (RectMeasure) bottomLeftCornerSize;
        shapePathModel.topEdge = (StreamManager) topEdge;
        shapePathModel.rightEdge = (StreamManager) rightEdge;
        shapePathModel.bottomEdge = (StreamManager) bottomEdge;
        shapePathModel.leftEdge = (StreamManager) leftEdge;
        return shapePathModel;
    }

    /**
     * Shows a non-cancelable progress dialog with a title and an indeterminate spinner, and stores
     * the dialog in resolver.creationExtras, where code outside this method can reach it. Content,
     * size and styling are all applied through that stored reference rather than the local
     * variable.
     */
    public void showUpdateProgressDialog() {
        ViewModelResolver resolver = (ViewModelResolver) this.bottomLeftCornerSize;
        AppCompatActivity activity = (MainActivity) resolver.store;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // spinner stays until something dismisses it explicitly.
        dialog.setCancelable(false);
        resolver.creationExtras = dialog;
        Resources resources = activity.getResources();
        int paddingH = resources.getDimensionPixelSize(R.dimen.spacing_dialog);
        int paddingV = resources.getDimensionPixelSize(R.dimen.spacing_xxxl);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is 1.5 times the usual values; for example, 24 px spacing_dialog gives 24 +
        // 12 = 36 px on each side.
        layout.setPadding(paddingH + (paddingH / 2), paddingV + (paddingV / 2), paddingH + (paddingH / 2), paddingV + (paddingV / 2));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);
        layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        TextView titleView = new TextView(activity);
        titleView.setText(titleView.getContext().getString(R.string.update_wird_geladen));
        titleView.setTextColor(ThemeManager.themeLock.forContext(titleView.getContext()).getCurrentTheme().accent);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_title_s));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.spacing_xxl));
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeManager.themeLock.forContext(progressBar.getContext()).getCurrentTheme().accent));
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        layout.addView(titleView);
        layout.addView(progressBar);
        // The dialog is read back from creationExtras and null-checked before content is set, and
        // again before styling.
        Dialog progressDialog = (Dialog) resolver.creationExtras;
        if (progressDialog != null) {
            progressDialog.setContentView(layout);
        }
        ViewModelResolver.resizeDialog((Dialog) resolver.creationExtras, 0.35, 500);
        Dialog shownDialog = (Dialog) resolver.creationExtras;
        if (shownDialog != null) {
            DialogUtils.styleDialog(shownDialog);
        }
    }

    /**
     * Builds an AlertDialog listing one entry, "catch-up play", with the given title. The entry's
     * click goes through DialogClickListener2 with code 3 and thunkSupplier. The window background
     * is replaced only after styleAlertDialog has run.
     */
    public void showCatchupDialog(String title, ThunkSupplier thunkSupplier) {
        String[] items = new String[1];
        // topEdge must hold the DialogUi; its activity is the dialog context.
        Context context = ((DialogUi) this.topEdge).activity;
        items[0] = context.getString(R.string.catchup_play);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.ProfessionalDialog).setTitle(title);
        DialogClickListener2 clickListener = new DialogClickListener2(3, thunkSupplier);
        builder.setItems(items, clickListener);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        DialogUtils.styleAlertDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, which removes the window's own background
            // fill around the dialog content.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Asks for confirmation before clearing history: cancel on the left, and a red clear button on
     * the right that hands the dialog and the callback to DialogButtonClickListener. Focus starts
     * on cancel.
     */
    public void showClearHistoryDialog(ThunkSupplier function) {
        DialogFactory factory = (DialogFactory) this.bottomRightCornerSize;
        Context context = factory.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);
        TextView titleView = new TextView(context);
        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.clear_history).accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        TextView messageView = TextAndLayoutHelper.addViewAndCreate(layout, titleView, context);
        messageView.setPadding(0, 0, 0, TextAndLayoutHelper.styleText(messageView, TextAndLayoutHelper.applyTextResource(theme, messageView, R.string.clear_history_confirm).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l));
        layout.addView(messageView);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        TextView cancelButton = new TextView(context);
        TextAndLayoutHelper.setPaddingWithDimension(cancelButton, R.dimen.padding_m, TextAndLayoutHelper.styleText(cancelButton, TextAndLayoutHelper.applyTextResource(theme, cancelButton, android.R.string.cancel).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_l));
        cancelButton.setFocusable(true);
        cancelButton.setClickable(true);
        cancelButton.setBackground(theme.getOverlaySelector(cancelButton.getContext()));
        cancelButton.setOnClickListener(new DismissClickListener2(dialog, 10));
        // The view created here becomes the clear button that sits to the right of cancel in the
        // row.
        TextView clearButton = TextAndLayoutHelper.addViewAndCreate(buttonRow, cancelButton, context);
        clearButton.setText(clearButton.getContext().getString(R.string.clear_history));
        clearButton.setPadding(TextAndLayoutHelper.styleText(clearButton, clearButton.getContext().getColor(R.color.color_error_soft), R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_l), clearButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(-2, -2);
        // Only a left margin is set, which separates clear from cancel in the horizontal row.
        clearParams.setMargins(TextAndLayoutHelper.viewDimension(clearButton, R.dimen.padding_m), 0, 0, 0);
        clearButton.setLayoutParams(clearParams);
        clearButton.setFocusable(true);
        clearButton.setClickable(true);
        clearButton.setBackground(theme.getSelectorDrawable(clearButton.getContext()));
        clearButton.setOnFocusChangeListener(new FocusHighlightListener3(clearButton, theme, 8));
        clearButton.setOnClickListener(new DialogButtonClickListener(dialog, function, 6));
        buttonRow.addView(clearButton);
        layout.addView(buttonRow);
        dialog.setContentView(layout);
        DialogFactory.setDialogSizeCleared(dialog, 0.4, 600);
        DialogUtils.styleDialog(dialog);
        cancelButton.requestFocus();
    }

    /**
     * Replaces all four size slots with new AbsoluteCornerSize objects of the same value. This
     * also overwrites any helper stored in those slots, such as the DialogFactory in
     * bottomRightCornerSize or the DialogViewHelper in topRightCornerSize.
     */
    public void setAllCornerSizes(float size) {
        this.topLeftCornerSize = new AbsoluteCornerSize(size);
        this.topRightCornerSize = new AbsoluteCornerSize(size);
        this.bottomRightCornerSize = new AbsoluteCornerSize(size);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(size);
    }

    /**
     * Offers sleep-timer choices in fixed order: off (0), EPG-based (-1), and 15, 30, 45, 60, 90
     * and 120 minutes. Each option's listener gets the whole minute list and its own index, so it
     * can look up the value. When more than a second remains, a countdown line is shown above the
     * options. The dialog closes after a timeout that key presses restart.
     */
    public void showSleepTimerDialog(ValueFunction function, long remainingMs) {
        DialogViewHelper helper = (DialogViewHelper) this.topRightCornerSize;
        Context context = helper.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        // The sentinel values 0 and -1 map to the "off" and "EPG" labels below; every other value
        // is formatted into the minutes string.
        List<Integer> minuteOptions = java.util.Arrays.asList(new Integer[]{0, -1, 15, 30, 45, 60, 90, 120});
        List<String> labels = new ArrayList<>(IterableUtils2.sizeOrDefault(minuteOptions, 10));
        for (int minutes : minuteOptions) {
            String label;
            if (minutes == -1) {
                label = context.getString(R.string.sleep_timer_epg);
            } else if (minutes == 0) {
                label = context.getString(R.string.aus);
            } else {
                label = context.getString(R.string.timer_min, Integer.valueOf(minutes));
            }
            labels.add(label);
        }
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_l), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_l));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.sleep).accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        layout.addView(titleView);

        Holder holder = new Holder(0);
        // The countdown is shown only above 1000 ms, in whole seconds truncated; for example,
        // 90500 ms shows from 90 s. Without it, holder.element stays null when it is passed to the
        // show and dismiss listeners.
        if (remainingMs > 1000) {
            kotlin.jvm.internal.Ref.LongRef longRef = new kotlin.jvm.internal.Ref.LongRef();
            longRef.element = remainingMs / 1000;
            TextView countdownView = new TextView(context);
            countdownView.setPadding(0, 0, 0, TextAndLayoutHelper.styleText(countdownView, theme.getCurrentTheme().textSecondary, R.dimen.text_body_l, 0, 17).getDimensionPixelSize(R.dimen.padding_s));
            // The text is written once right away, so the first frame already shows the remaining
            // time.
            DialogViewHelper.updateSleepTimerText(longRef, countdownView, helper);
            // This listener is kept in the holder that the show and dismiss listeners receive,
            // which connects the countdown view to the dialog's life cycle.
            holder.element = new SleepOptionClickListener(longRef, helper, countdownView, 3);
            layout.addView(countdownView);
        }

        int size = labels.size();
        for (int i = 0; i < size; i++) {
            TextView optionView = new TextView(context);
            optionView.setText(labels.get(i));
            TextAndLayoutHelper.setPaddingWithDimension(optionView, R.dimen.padding_s, TextAndLayoutHelper.styleText(optionView, theme.getCurrentTheme().textSecondary, R.dimen.text_body_l, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(optionView, R.dimen.padding_s), TextAndLayoutHelper.viewDimension(optionView, R.dimen.padding_l));
            optionView.setFocusable(true);
            optionView.setClickable(true);
            optionView.setBackground(ThemeManager.themeLock.forContext(optionView.getContext()).getOverlaySelector(optionView.getContext()));
            optionView.setOnClickListener(new SleepOptionClickListener2(function, minuteOptions, i, dialog));
            layout.addView(optionView);
        }

        dialog.setContentView(layout);
        DismissRunnable runnable = new DismissRunnable(dialog, 3);
        Debouncer debouncer = new Debouncer(helper.handler, runnable);
        AppSettings appSettings = helper.settingsStore;
        // The sleep dialog has its own timeout preference (default 5), again passed through
        // applyMasterTimeout.
        int timeout = appSettings.applyMasterTimeout(appSettings.prefs.getInt(appSettings.keyTimeoutSleepTimerDialog, 5));
        dialog.setOnShowListener(new ShowSleepListener(timeout, helper, debouncer, holder));
        dialog.setOnDismissListener(new DismissSleepListener(helper, debouncer, holder));
        dialog.setOnKeyListener(new KeyTimerListener(timeout, 0, debouncer, helper));
        DialogViewHelper.sizeDialog(dialog, 0.35, 500, false);
        DialogUtils.styleDialog(dialog);
    }

    /**
     * Offers to resume playback at position out of duration, optionally under a title, with
     * restart and continue buttons. One BooleanRef goes to both button listeners and the dismiss
     * listener, so a value set by a button click is visible when onDismiss handling runs. Focus
     * starts on continue.
     */
    public void showResumeDialog(String position, String title, String duration, ThunkSupplier onContinue, ThunkSupplier onRestart, ThunkSupplier onDismiss) {
        DialogViewHelper helper = (DialogViewHelper) this.topRightCornerSize;
        Context context = helper.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancelable means back or an outside tap can close the dialog, and that path also reaches
        // the dismiss listener.
        dialog.setCancelable(true);
        kotlin.jvm.internal.Ref.BooleanRef booleanRef = new kotlin.jvm.internal.Ref.BooleanRef();

        LinearLayout linearLayout = TextAndLayoutHelper.createLayout(context, 1, 1);
        LogUtils.setPaddingFromResource(linearLayout, R.dimen.padding_l, TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_l), TextAndLayoutHelper.layoutDimension(linearLayout, R.dimen.padding_xl));
        linearLayout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView headerView = new TextView(context);
        TextAndLayoutHelper.styleTextSize(headerView, TextAndLayoutHelper.applyTextResource(theme, headerView, R.string.resume_offer_title).accent, R.dimen.text_title_s, 0);
        headerView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(headerView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        linearLayout.addView(headerView);

        // The title line is added only for a non-null, non-empty title.
        if (title != null && title.length() != 0) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(theme.getCurrentTheme().accent);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getContext().getResources().getDimension(R.dimen.text_body_l));
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setGravity(Gravity.CENTER);
            // Wrapped lines are centred as well.
            titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            titleView.setPadding(0, 0, 0, titleView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs));
            linearLayout.addView(titleView);
        }

        TextView messageView = new TextView(context);
        // position and duration fill the two placeholders of the resume message.
        messageView.setText(messageView.getContext().getString(R.string.resume_offer_msg, position, duration));
        messageView.setTextColor(theme.getCurrentTheme().highlight);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageView.getContext().getResources().getDimension(R.dimen.text_body_l));
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        messageView.setPadding(0, 0, 0, messageView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l));
        linearLayout.addView(messageView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-2, -2);
        // CENTER_HORIZONTAL on the row's params centres the wrap-content button row in the
        // vertical layout.
        rowParams.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
        buttonParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.padding_s), 0, context.getResources().getDimensionPixelSize(R.dimen.padding_s), 0);

        TextView restartButton = new TextView(context);
        restartButton.setText(restartButton.getContext().getString(R.string.resume_offer_restart));
        restartButton.setTextColor(restartButton.getContext().getColor(R.color.color_error_soft));
        restartButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, restartButton.getContext().getResources().getDimension(R.dimen.text_body));
        restartButton.setTypeface(Typeface.DEFAULT_BOLD);
        TextAndLayoutHelper.setPaddingWithDimension(restartButton, R.dimen.padding_xs, restartButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), TextAndLayoutHelper.viewDimension(restartButton, R.dimen.padding_xs), TextAndLayoutHelper.viewDimension(restartButton, R.dimen.padding_m));
        restartButton.setGravity(Gravity.CENTER);
        restartButton.setFocusable(true);
        restartButton.setClickable(true);
        restartButton.setBackground(ThemeManager.themeLock.forContext(restartButton.getContext()).getSelectorDrawable(restartButton.getContext()));
        restartButton.setOnClickListener(new DismissClickListener(booleanRef, dialog, onRestart, 0));

        TextView continueButton = new TextView(context);
        continueButton.setTextColor(TextAndLayoutHelper.applyTextResource(theme, continueButton, R.string.resume_offer_continue).accent);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, continueButton.getContext().getResources().getDimension(R.dimen.text_body));
        continueButton.setTypeface(Typeface.DEFAULT_BOLD);
        TextAndLayoutHelper.setPaddingWithDimension(continueButton, R.dimen.padding_xs, continueButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), TextAndLayoutHelper.viewDimension(continueButton, R.dimen.padding_xs), TextAndLayoutHelper.viewDimension(continueButton, R.dimen.padding_m));
        continueButton.setGravity(Gravity.CENTER);
        continueButton.setFocusable(true);
        continueButton.setClickable(true);
        continueButton.setBackground(ThemeManager.themeLock.forContext(continueButton.getContext()).getOverlaySelector(continueButton.getContext()));
        continueButton.setOnClickListener(new DismissClickListener(booleanRef, dialog, onContinue, 1));
        // Restart sits on the left and continue on the right; both share the same side margins.
        buttonRow.addView(restartButton, buttonParams);
        buttonRow.addView(continueButton, buttonParams);
        linearLayout.addView(buttonRow, rowParams);
        dialog.setContentView(linearLayout);
        DialogViewHelper.sizeDialog(dialog, 0.4, 550, false);
        // The dismiss listener is attached after sizing and before styling, with the shared flag
        // and onDismiss.
        dialog.setOnDismissListener(new DismissListener2(booleanRef, onDismiss, 0));
        DialogUtils.styleDialog(dialog);
        continueButton.requestFocus();
    }

    /**
     * Lets the user edit a name. Save passes the field and dialog to SaveListener, "restore
     * original name" passes the dialog and callback to DialogClickListener with code 21, and
     * cancel only dismisses. Focus and the soft keyboard start on the text field.
     */
    public void showRenameDialog(String currentName, ValueFunction function) {
        DialogFactory factory = (DialogFactory) this.bottomRightCornerSize;
        Context context = factory.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 17);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.namen_aendern).accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        layout.addView(titleView);

        EditText editText = new EditText(context);
        editText.setText(currentName);
        editText.setTextColor(theme.getCurrentTheme().highlight);
        editText.setHintTextColor(theme.getCurrentTheme().textSecondary);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, editText.getContext().getResources().getDimension(R.dimen.text_body_l));
        editText.setHint(editText.getContext().getString(R.string.neuer_name_hint));
        editText.setSingleLine(true);
        // #33FFFFFF is white at alpha 0x33, about 20 % opacity, which gives the field a light
        // translucent fill.
        editText.setBackgroundColor(Color.parseColor("#33FFFFFF"));
        editText.setPadding(editText.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), editText.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), editText.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), editText.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, -2);
        editParams.setMargins(0, 0, 0, editText.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        editText.setLayoutParams(editParams);
        // A PlaylistDialogs instance is created just to apply its styleFocusableFields to this
        // field.
        new PlaylistDialogs(context, android.view.LayoutInflater.from(context)).styleFocusableFields(editText);
        layout.addView(editText);

        TextView saveButton = new TextView(context);
        TextAndLayoutHelper.setPaddingWithDimension(saveButton, R.dimen.padding_m, TextAndLayoutHelper.styleText(saveButton, TextAndLayoutHelper.applyTextResource(theme, saveButton, R.string.speichern).highlight, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.padding_l));
        saveButton.setBackground(configureFocusable(saveButton, true, true, ThemeManager.themeLock).getOverlaySelector(saveButton.getContext()));
        saveButton.setOnClickListener(new SaveListener(editText, dialog, function, 3));
        // The view created here becomes the restore button below the save button.
        TextView restoreButton = TextAndLayoutHelper.addViewAndCreate(layout, saveButton, context);

        restoreButton.setText(restoreButton.getContext().getString(R.string.original_name_wiederherstellen));
        restoreButton.setTextColor(restoreButton.getContext().getColor(R.color.color_error_soft));
        restoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, restoreButton.getContext().getResources().getDimension(R.dimen.text_body));
        restoreButton.setGravity(Gravity.CENTER);
        restoreButton.setPadding(restoreButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(restoreButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(restoreButton, R.dimen.padding_l), restoreButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m));
        LinearLayout.LayoutParams restoreParams = new LinearLayout.LayoutParams(-1, -2);
        restoreParams.setMargins(0, TextAndLayoutHelper.viewDimension(restoreButton, R.dimen.padding_xs), 0, 0);
        restoreButton.setLayoutParams(restoreParams);
        restoreButton.setFocusable(true);
        restoreButton.setClickable(true);
        restoreButton.setBackground(ThemeManager.themeLock.forContext(restoreButton.getContext()).getSelectorDrawable(restoreButton.getContext()));
        restoreButton.setOnFocusChangeListener(new FocusHighlightListener3(restoreButton, theme, 9));
        restoreButton.setOnClickListener(new DialogClickListener(dialog, function, 21));
        layout.addView(restoreButton);

        TextView cancelButton = new TextView(context);
        TextAndLayoutHelper.setPaddingWithDimension(cancelButton, R.dimen.padding_m, TextAndLayoutHelper.styleText(cancelButton, TextAndLayoutHelper.applyTextResource(theme, cancelButton, R.string.abbrechen).textSecondary, R.dimen.text_body, 0, 17).getDimensionPixelSize(R.dimen.padding_l), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_m), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_l));
        cancelButton.setBackground(configureFocusable(cancelButton, true, true, ThemeManager.themeLock).getOverlaySelector(cancelButton.getContext()));
        cancelButton.setOnClickListener(new DismissClickListener2(dialog, 11));
        layout.addView(cancelButton);

        dialog.setContentView(layout);
        DialogFactory.setDialogSizeCleared(dialog, 0.4, 550);
        Window window = dialog.getWindow();
        if (window != null) {
            // The keyboard opens with the window and matches the focus request on editText below.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        DialogUtils.styleDialog(dialog);
        editText.requestFocus();
    }

    /**
     * Shows a full-screen-sized search dialog from a layout. A search is started from the
     * keyboard's search action via TextCallback, which gets the database, the time window, both
     * date formats and the shared holders. The three filter switches re-filter the current results
     * through SearchResultsBinder. Results and search history share one RecyclerView and layout
     * manager and swap adapters. An initial query is typed into the field; otherwise the history
     * list is shown first.
     */
    public void showSearchDialog(AppDatabase appDatabase, long startMs, long endMs, ValueFunction function, kotlin.jvm.functions.Function2 function2, String initialQuery) {
        // bottomEdge must hold the SearchHistoryManager, which supplies context, inflater and
        // history handling.
        SearchHistoryManager historyManager = (SearchHistoryManager) this.bottomEdge;
        Context context = historyManager.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        View root = historyManager.inflater.inflate(R.layout.dialog_search, null);
        // A theming failure is ignored and the dialog continues with the view as inflated.
        try {
            CommonUtils.applyTheme(root);
        } catch (Throwable unused) {
        }
        dialog.setContentView(root);

        TextView titleView = (TextView) root.findViewById(R.id.tv_search_title);
        EditText editText = (EditText) root.findViewById(R.id.et_search_input);
        SwitchCompat channelsSwitch = (SwitchCompat) root.findViewById(R.id.cb_search_channels);
        SwitchCompat moviesSwitch = (SwitchCompat) root.findViewById(R.id.cb_search_movies);
        SwitchCompat upcomingSwitch = (SwitchCompat) root.findViewById(R.id.cb_search_upcoming);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.rv_search_results);
        TextView noResultsView = (TextView) root.findViewById(R.id.tv_no_results);
        TextView resultCountView = (TextView) root.findViewById(R.id.tv_result_count);
        ImageView voiceButton = (ImageView) root.findViewById(R.id.btn_voice_search);
        titleView.setTextColor(theme.getCurrentTheme().accent);

        // A fresh AppSettings reads the voice-control preference, which defaults to off.
        AppSettings appSettings = new AppSettings(context);
        boolean voiceEnabled = appSettings.prefs.getBoolean(appSettings.keyVoiceControlEnabled, false);
        // holder and booleanRef are shared by the voice click listener; holder also goes to the
        // dismiss listener.
        Holder holder = new Holder(0);
        BooleanRef booleanRef = new BooleanRef();

        // The voice button is VISIBLE only when the voice-control preference is on, otherwise
        // GONE. Its listeners are attached only in the enabled case.
        voiceButton.setVisibility(voiceEnabled ? View.VISIBLE : View.GONE);
        if (voiceEnabled) {
            voiceButton.setColorFilter(theme.getCurrentTheme().accent);
            voiceButton.setAlpha(0.85f);
            voiceButton.setBackground(theme.getOverlaySelector(context));
            voiceButton.setOnClickListener(new VoiceSearchClickListener(booleanRef, holder, voiceButton, theme, historyManager, editText));
            voiceButton.setOnFocusChangeListener(new FocusListener(theme, 0));
        }

        dialog.setOnDismissListener(new DismissListener2(holder, historyManager, 2));

        // Up and left from the input point to the input itself, so those keys keep focus there;
        // down leads to the first filter switch.
        editText.setNextFocusUpId(R.id.et_search_input);
        editText.setNextFocusLeftId(R.id.et_search_input);
        editText.setNextFocusDownId(R.id.cb_search_channels);
        // Right from the input goes to the voice button when it is shown, otherwise straight to
        // the results list.
        if (voiceEnabled) {
            editText.setNextFocusRightId(R.id.btn_voice_search);
            voiceButton.setNextFocusLeftId(R.id.et_search_input);
            voiceButton.setNextFocusDownId(R.id.cb_search_channels);
            voiceButton.setNextFocusRightId(R.id.rv_search_results);
        } else {
            editText.setNextFocusRightId(R.id.rv_search_results);
        }

        // The switches form a vertical chain, channels then movies then upcoming. Left on each
        // points to itself, down on upcoming points to itself, and right on each jumps to the
        // results.
        channelsSwitch.setNextFocusUpId(R.id.et_search_input);
        channelsSwitch.setNextFocusLeftId(R.id.cb_search_channels);
        channelsSwitch.setNextFocusDownId(R.id.cb_search_movies);
        channelsSwitch.setNextFocusRightId(R.id.rv_search_results);

        moviesSwitch.setNextFocusUpId(R.id.cb_search_channels);
        moviesSwitch.setNextFocusLeftId(R.id.cb_search_movies);
        moviesSwitch.setNextFocusDownId(R.id.cb_search_upcoming);
        moviesSwitch.setNextFocusRightId(R.id.rv_search_results);

        upcomingSwitch.setNextFocusUpId(R.id.cb_search_movies);
        upcomingSwitch.setNextFocusLeftId(R.id.cb_search_upcoming);
        upcomingSwitch.setNextFocusDownId(R.id.cb_search_upcoming);
        upcomingSwitch.setNextFocusRightId(R.id.rv_search_results);

        // ColorStateList takes the first state set that matches: checked switches get accent
        // thumbs and the checked track colour, and unchecked ones get secondary thumbs and the
        // divider colour.
        int[][] thumbStates = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        ColorStateList thumbTint = new ColorStateList(thumbStates, new int[]{theme.getCurrentTheme().accent, theme.getCurrentTheme().textSecondary});
        int[][] trackStates = {new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
        ColorStateList trackTint = new ColorStateList(trackStates, new int[]{theme.getCurrentTheme().trackChecked, theme.getCurrentTheme().divider});
        for (SwitchCompat filterSwitch : (List<SwitchCompat>) java.util.Arrays.asList(new SwitchCompat[]{channelsSwitch, moviesSwitch, upcomingSwitch})) {
            filterSwitch.setThumbTintList(thumbTint);
            filterSwitch.setTrackTintList(trackTint);
        }

        // One FocusListener instance is shared by all three switches.
        FocusListener focusListener = new FocusListener(theme, 1);
        channelsSwitch.setOnFocusChangeListener(focusListener);
        moviesSwitch.setOnFocusChangeListener(focusListener);
        upcomingSwitch.setOnFocusChangeListener(focusListener);

        // A single-column grid. The same manager object is passed to the history helpers and the
        // text callback below, so they all work on the list's active layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        ClosureFunction closureFunction = new ClosureFunction(historyManager, editText, dialog, function, 2);
        ReducerFunction reducerFunction = new ReducerFunction(2, function2);
        SearchResultsAdapter adapter = new SearchResultsAdapter(closureFunction, reducerFunction);
        // The grayscale flag is read once from the "iptv_player_prefs" file with key
        // "logo_grayscale_enabled" (default false); a later change needs a new dialog to take
        // effect.
        adapter.grayscaleEnabled = context.getSharedPreferences("iptv_player_prefs", 0).getBoolean("logo_grayscale_enabled", false);
        recyclerView.setAdapter(adapter);

        // The remover and clearer get historyHolder before the SearchHistoryAdapter exists,
        // because the adapter needs them in its constructor; the holder is filled right after.
        Holder historyHolder = new Holder(0);
        ActionCallback actionCallback = new ActionCallback(14, editText);
        SearchHistoryRemover searchHistoryRemover = new SearchHistoryRemover(historyManager, recyclerView, historyHolder, resultCountView, noResultsView, gridLayoutManager);
        SearchHistoryClearer searchHistoryClearer = new SearchHistoryClearer(historyManager, recyclerView, historyHolder, resultCountView, noResultsView, gridLayoutManager);
        historyHolder.element = new SearchHistoryAdapter(actionCallback, searchHistoryRemover, searchHistoryClearer);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat dayTimeFormat = new SimpleDateFormat("dd.MM. HH:mm", Locale.getDefault());

        // resultsHolder starts as an empty list, jobHolder holds the running search and
        // showingHistory tracks whether history is on screen; all three are shared by the text
        // callback and the switch listeners.
        kotlin.jvm.internal.Ref.ObjectRef resultsHolder = new kotlin.jvm.internal.Ref.ObjectRef();
        resultsHolder.element = kotlin.collections.CollectionsKt.emptyList();
        Holder jobHolder = new Holder(0);
        kotlin.jvm.internal.Ref.BooleanRef showingHistory = new kotlin.jvm.internal.Ref.BooleanRef();

        // The binder reads the three switch states and resultsHolder to decide what the adapter
        // shows and what the count and empty views say.
        SearchResultsBinder searchResultsBinder = new SearchResultsBinder(channelsSwitch, moviesSwitch, upcomingSwitch, resultsHolder, adapter, noResultsView, resultCountView, recyclerView, historyManager);
        TextCallback textCallback = new TextCallback(jobHolder, resultsHolder, showingHistory, recyclerView, gridLayoutManager, adapter, historyManager, historyHolder, resultCountView, noResultsView, appDatabase, endMs, dayTimeFormat, timeFormat, startMs, searchResultsBinder);

        // The keyboard shows a search key and never opens a full-screen extract editor.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // The editor-action handler forwards the keyboard action to textCallback, which runs the
        // search.
        editText.setOnEditorActionListener(new EditorActionHandler(2, textCallback));
        // Each switch change goes through the same binder with the showingHistory flag; the
        // trailing 0, 1 and 2 distinguish the three listeners.
        channelsSwitch.setOnCheckedChangeListener(new CheckedChangeListener(showingHistory, searchResultsBinder, 0));
        moviesSwitch.setOnCheckedChangeListener(new CheckedChangeListener(showingHistory, searchResultsBinder, 1));
        upcomingSwitch.setOnCheckedChangeListener(new CheckedChangeListener(showingHistory, searchResultsBinder, 2));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        boolean isLandscape = widthPixels > heightPixels;
        // Landscape uses 82 % of the width (at least 900 px) and 92 % of the height; portrait uses
        // 95 % of both. For 1920×1080, 1574.4 and 993.6 truncate to 1574×993. On a 720 px wide
        // portrait screen, 95 % gives 684, so 900 is used.
        int width = Math.max(900, (int) (widthPixels * (isLandscape ? 0.82d : 0.95d)));
        int height = (int) (heightPixels * (isLandscape ? 0.92d : 0.95d));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
            // A transparent window background leaves only the layout's own background visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Without FLAG_DIM_BEHIND the 0.8 dim amount would not darken the screen behind the
            // dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.8f);
        }

        DialogUtils.styleDialog(dialog);
        editText.requestFocus();

        // A non-blank initial query is put into the field with the cursor at its end. A null or
        // blank one sets showingHistory and shows the stored history instead.
        if (initialQuery != null && !StringUtils2.isBlank(initialQuery)) {
            editText.setText(initialQuery);
            editText.setSelection(initialQuery.length());
        } else {
            showingHistory.element = true;
            historyManager.showHistory(recyclerView, (SearchHistoryAdapter) historyHolder.element, resultCountView, noResultsView);
        }
    }

    /**
     * Shows a draggable list for reordering entries, plus cancel and save. Dragging and selection
     * act on a copy of entries, and only the save listener receives that copy along with the
     * callback. The adapter, the ItemTouchHelper callback and the dialog key listener share
     * selectedPosition, and the key listener also gets the save and cancel buttons through
     * holders.
     */
    public void showReorderDialog(String title, List entries, ValueFunction function) {
        DialogFactory factory = (DialogFactory) this.bottomRightCornerSize;
        Context context = factory.context;
        ThemeManager theme = ThemeManager.themeLock.forContext(context);
        // The ArrayList copy means reordering never changes the caller's list; only the order
        // passed on by save counts.
        ArrayList items = new ArrayList<>(entries);
        Dialog dialog = TextAndLayoutHelper.createDialog(context, 1);
        LinearLayout layout = TextAndLayoutHelper.createLayout(context, 1, 1);
        LogUtils.setPaddingFromResource(layout, R.dimen.padding_m, TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_m), TextAndLayoutHelper.layoutDimension(layout, R.dimen.padding_xl));
        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        TextAndLayoutHelper.styleTextSize(titleView, theme.getCurrentTheme().accent, R.dimen.text_title_s, 0);
        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_m));
        layout.addView(titleView);

        RecyclerView recyclerView = new RecyclerView(context);
        // The list is 40 % of the screen height, for example 432 px on a 1080 px tall display.
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (recyclerView.getContext().getResources().getDisplayMetrics().heightPixels * 0.4d)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // -1 means no item is picked; the adapter, the touch callback and the key listener all
        // read and write this value.
        MutableInt selectedPosition = new MutableInt(0);
        selectedPosition.element = -1;
        Holder saveHolder = new Holder(0);
        Holder cancelHolder = new Holder(0);
        // saveHolder is empty when the adapter receives it; the save button is stored in it
        // further down.
        DragHandleAdapter dragHandleAdapter = new DragHandleAdapter(factory, items, selectedPosition, saveHolder, recyclerView);
        recyclerView.setAdapter(dragHandleAdapter);

        // AudioEffectManager is passed to ItemTouchHelper, so it acts as the
        // ItemTouchHelper.Callback that moves entries in items and notifies the adapter.
        AudioEffectManager audioEffectManager = new AudioEffectManager(items, dragHandleAdapter, selectedPosition);
        ItemTouchHelper touchHelper = new ItemTouchHelper(audioEffectManager);
        // Binds the drag helper to this list (any earlier list is released first).
        touchHelper.attachToRecyclerView(recyclerView);
        layout.addView(recyclerView);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setPadding(0, buttonRow.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), 0, 0);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, -2, 1.0f);

        TextView cancelButton = new TextView(context);
        cancelButton.setText(cancelButton.getContext().getString(R.string.abbrechen));
        cancelButton.setTextColor(cancelButton.getContext().getColor(R.color.color_error_soft));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, cancelButton.getContext().getResources().getDimension(R.dimen.text_body_s));
        TextAndLayoutHelper.setPaddingWithDimension(cancelButton, R.dimen.padding_s, cancelButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_s), TextAndLayoutHelper.viewDimension(cancelButton, R.dimen.padding_m));
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setFocusable(true);
        cancelButton.setClickable(true);
        cancelButton.setBackground(ThemeManager.themeLock.forContext(cancelButton.getContext()).getSelectorDrawable(cancelButton.getContext()));
        cancelButton.setOnClickListener(new DismissClickListener2(dialog, 12));
        cancelHolder.element = cancelButton;

        TextView saveButton = new TextView(context);
        TextAndLayoutHelper.styleTextSize(saveButton, TextAndLayoutHelper.applyTextResource(theme, saveButton, R.string.speichern).accent, R.dimen.text_body_s, 0);
        saveButton.setTypeface(Typeface.DEFAULT_BOLD);
        TextAndLayoutHelper.setPaddingWithDimension(saveButton, R.dimen.padding_s, saveButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.padding_s), TextAndLayoutHelper.viewDimension(saveButton, R.dimen.padding_m));
        saveButton.setGravity(Gravity.CENTER);
        saveButton.setFocusable(true);
        saveButton.setClickable(true);
        saveButton.setBackground(ThemeManager.themeLock.forContext(saveButton.getContext()).getOverlaySelector(saveButton.getContext()));
        // Save hands the dialog, the callback and the reordered copy to SaveListener.
        saveButton.setOnClickListener(new SaveListener(dialog, function, items, 4));
        saveHolder.element = saveButton;

        // The key listener gets both buttons, the selection and the adapter, so hardware keys can
        // drive selection and reach the buttons.
        dialog.setOnKeyListener(new ChoiceKeyListener(saveHolder, cancelHolder, selectedPosition, dragHandleAdapter));

        // The buttons are read back from their holders; cancel is on the left, save on the right,
        // and both are equal width.
        buttonRow.addView((TextView) cancelHolder.element, buttonParams);
        buttonRow.addView((TextView) saveHolder.element, buttonParams);
        layout.addView(buttonRow);

        dialog.setContentView(layout);
        DialogFactory.setDialogSizeCleared(dialog, 0.5, 700);
        DialogUtils.styleDialog(dialog);
    }

    /**
     * Leaves all twelve slots null. The caller must store the helper that a dialog method casts,
     * and copyState on such an instance gives a ShapeModel with null parts.
     */
    public EpgLoader(int i) {
    }
}
