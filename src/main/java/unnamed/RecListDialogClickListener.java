/*
 * Handles one overlay click according to the action code. Codes 0 to 2 reach into the host's
 * MainActivity; when the activity or the controller they need is missing, that step is skipped.
 * Codes 1 and 2 also hide the quick-actions overlay and remove the pending auto-hide callback. Any
 * other code builds the recordings dialog: it filters the recording manager's tasks, sorts them,
 * splits the sorted list into active and inactive records, and wires three filter chips that share
 * one selected index with EpgLoader.populateRecordingList.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.profiles.ProfilePickerActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Handles clicks on the overlay buttons; {@code action} selects the button:
 * restart playback, toggle voice search, open the profile picker, or show the recordings list.
 */
public final class RecListDialogClickListener implements View.OnClickListener {

    /**
     * Any value other than 0, 1 or 2 falls to the default branch and opens the recordings dialog.
     */
    public final int action;

    public final EpgOverlayController host;

    public RecListDialogClickListener(EpgOverlayController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view){
        switch (action) {
            case 0:
                MainActivity activity = host.findActivity();
                if (activity != null) {
                    TimeshiftController timeshift = activity.playbackWatchdog;
                    if (timeshift != null) {
                        timeshift.restartPlayback();
                    }
                }
                // The overlay is hidden even when no activity or watchdog was found.
                host.hideOverlay();
                break;
            case 1:
                MainActivity mainActivity = host.findActivity();
                if (mainActivity != null) {
                    VoiceSearchController voiceSearchController = mainActivity.voiceCommandHandler;
                    if (voiceSearchController != null) {
                        voiceSearchController.toggleListening();
                    }
                }

                // The pending hide task is removed along with the overlay, so it cannot fire later
                // on an overlay that is already gone.
                host.binding.quickActionsOverlay.setVisibility(View.GONE);
                TaskRunnable pendingTask = host.pendingHide;
                if (pendingTask != null) {
                    host.handler.removeCallbacks(pendingTask);
                    break;
                }
                break;
            case 2:
                // Unlike case 1, nothing happens here when no activity is found, and the overlay
                // stays visible.
                Context context = host.findActivity();
                if (context != null) {
                    host.binding.quickActionsOverlay.setVisibility(View.GONE);
                    TaskRunnable pendingTask1 = host.pendingHide;
                    if (pendingTask1 != null) {
                        host.handler.removeCallbacks(pendingTask1);
                    }

                    // The picker starts with the activity as context, after the overlay is already
                    // hidden.
                    context.startActivity(new Intent(context, ProfilePickerActivity.class));
                    break;
                }
                break;
            default:
                // Tasks pass through the SortComparator(22) filter first; if none remain, the
                // click does nothing.
                Collection records = ListUtils.filter(host.recordingManager.tasks.values(), new SortComparator(22));

                if (records.isEmpty()) {
                    break;
                }

                MainActivity activity1 = host.findActivity();
                if (activity1 != null) {
                    // The dialog is built only when both the activity and its overlayDeps are
                    // present; otherwise the click does nothing.
                    EpgLoader epg = activity1.overlayDeps;

                    if (epg != null) {
                        // One callback is shared by all three chip listeners and the initial
                        // populateRecordingList call.
                        ActionCallback onCancel = new ActionCallback(11, host);

                        // The dialog context is epg.topLeftCorner cast to MainActivity, so that
                        // field must hold one.
                        Context ctx = (MainActivity) epg.topLeftCorner;
                        ThemeManager theme = ThemeManager.themeLock.getInstance(ctx);

                        Dialog dialog = new Dialog(ctx);
                        // Has to be requested before setContentView further down.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                        LinearLayout layout = new LinearLayout(ctx);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setGravity(Gravity.CENTER_HORIZONTAL);
                        LogUtils.setPaddingFromResource(layout, R.dimen.padding_md, LogFormatter.getDimenPx(layout, R.dimen.padding_lg),
                                LogFormatter.getDimenPx(layout, R.dimen.padding_md), LogFormatter.getDimenPx(layout, R.dimen.padding_lg));
                        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

                        TextView titleView = new TextView(ctx);
                        TextAndLayoutHelper.styleTextSize(titleView, TextAndLayoutHelper.applyTextResource(theme, titleView, R.string.rec_list_title).titleColor, R.dimen.text_title_s, 0);
                        titleView.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(titleView, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_md));
                        layout.addView(titleView);

                        // active and inactive split this sorted list, so each record ends up in
                        // exactly one of them and total = activeCount + scheduledCount.
                        List sorted = ListUtils.filter(records, new ChainedComparator(0, new ComparatorById(7)));
                        List active = new ArrayList<>();
                        for (Object next : sorted) {
                            if (((RecordingTask) next).isActive) {
                                active.add(next);
                            }
                        }

                        List inactive = new ArrayList();
                        for (Object next : sorted) {
                            if (!((RecordingTask) next).isActive) {
                                inactive.add(next);
                            }
                        }

                        int total = sorted.size();
                        int activeCount = active.size();
                        int scheduledCount = inactive.size();

                        // Index of the selected filter chip: 0 all, 1 active, 2 scheduled. It
                        // starts at 0 and is shared with the chip listeners and
                        // populateRecordingList.
                        MutableInt selectedChip = new MutableInt(0);

                        LinearLayout chipRow = new LinearLayout(ctx);
                        chipRow.setOrientation(LinearLayout.HORIZONTAL);
                        chipRow.setGravity(Gravity.CENTER_HORIZONTAL);
                        chipRow.setPadding(0, 0, 0, chipRow.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_sm));

                        // The array index must match the chip order above and the value held in
                        // selectedChip.
                        TextView[] chips = {new TextView(ctx), new TextView(ctx), new TextView(ctx)};
                        // Each chip label is formatted with its own count. For example, 5
                        // recordings of which 2 are active give 5, 2 and 3.
                        EpgLoader.addTabLabel(chips, chipRow, theme, 0, ctx.getString(R.string.rec_filter_all, total));
                        EpgLoader.addTabLabel(chips, chipRow, theme, 1, ctx.getString(R.string.rec_filter_active, activeCount));
                        EpgLoader.addTabLabel(chips, chipRow, theme, 2, ctx.getString(R.string.rec_filter_scheduled, scheduledCount));
                        // The initial styling reflects selectedChip's starting value of 0.
                        EpgLoader.updateTabStyles(chips, selectedChip, theme);
                        layout.addView(chipRow);

                        ScrollView scrollView = new ScrollView(ctx);
                        // Full width; the height is half the screen, for example 1080 px gives
                        // 540 px.
                        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (scrollView.getContext().getResources().getDisplayMetrics().heightPixels * 0.5d)));

                        LinearLayout listContainer = new LinearLayout(ctx);
                        listContainer.setOrientation(LinearLayout.VERTICAL);

                        TextView emptyView = new TextView(ctx);
                        TextAndLayoutHelper.setPaddingWithDimension(emptyView, R.dimen.padding_lg, 0,
                                TextAndLayoutHelper.styleText(emptyView, TextAndLayoutHelper.applyTextResource(theme, emptyView, R.string.rec_list_empty).textColor, R.dimen.text_body, 0, 17)
                                        .getDimensionPixelSize(R.dimen.padding_lg), 0);
                        // The empty-list label starts hidden.
                        emptyView.setVisibility(View.GONE);

                        for (int i = 0; i < 3; i++) {
                            // Every listener gets its own index i and shares the same
                            // selectedChip, lists, container, empty label and dialog.
                            chips[i].setOnClickListener(new ChipSelectionListener(selectedChip, i, chips, theme, listContainer, active, inactive, sorted, emptyView, epg, dialog, onCancel));
                        }

                        // The container is filled once before the dialog appears, using the
                        // initial selection 0 (all recordings).
                        EpgLoader.populateRecordingList(listContainer, selectedChip, active, inactive, sorted, emptyView, epg, theme, dialog, onCancel);
                        scrollView.addView(listContainer);
                        layout.addView(scrollView);

                        TextView closeView = new TextView(ctx);
                        TextAndLayoutHelper.styleTextSize(closeView, TextAndLayoutHelper.applyTextResource(theme, closeView, R.string.schliessen).textColor, R.dimen.text_body, 0);
                        TextAndLayoutHelper.setPaddingWithDimension(closeView, R.dimen.padding_sm,
                                TextAndLayoutHelper.styleTypeface(closeView, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_md),
                                LogFormatter.getDimensionPx(closeView, R.dimen.padding_lg), LogFormatter.getDimensionPx(closeView, R.dimen.padding_md));
                        closeView.setFocusable(true);
                        closeView.setClickable(true);
                        // ColorDrawable(0) is fully transparent; FocusHighlightListener3 is
                        // attached for focus changes.
                        closeView.setBackground(new ColorDrawable(0));
                        closeView.setOnFocusChangeListener(new FocusHighlightListener3(closeView, theme, 0));
                        closeView.setOnClickListener(new DismissClickListener2(dialog, 1));
                        layout.addView(closeView);

                        dialog.setContentView(layout);
                        // getWindow can return null, in which case the size, gravity, background
                        // and dimming keep their defaults.
                        Window window = dialog.getWindow();
                        if (window != null) {
                            // 45% of the screen width with a floor of 600 px: 1920 gives 864, 1280
                            // gives 576 and is raised to 600.
                            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.45d);
                            window.setLayout(width < 600 ? 600 : width, WindowManager.LayoutParams.WRAP_CONTENT);
                            // setDimAmount(0.7f) relies on FLAG_DIM_BEHIND.
                            window.setGravity(Gravity.CENTER);
                            // A transparent window background means only the layout's own
                            // background is drawn.
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            window.setDimAmount(0.7f);
                        }

                        // The follow-up runnable is posted only when
                        // DialogUtils.isShowing(dialog) returns true.
                        if (!DialogUtils.isShowing(dialog)) {
                            break;
                        }

                        // View.post queues the runnable on the UI thread to run after this click
                        // handler returns; it receives the list container and all three chips,
                        // with code 9.
                        chips[0].post(new TaggedRunnable(listContainer, chips, 9));
                        break;
                    }
                }
        }
    }
}
