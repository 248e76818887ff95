package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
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
     * 0 restarts playback, 1 toggles voice search, 2 opens the profile picker; any other value
     * shows the recordings list.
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
                EpgOverlayController controller = host;
                MainActivity activity = controller.findActivity();
                if (activity != null) {
                    TimeshiftController eventHandler = activity.playbackWatchdog;
                    if (eventHandler == null) {eventHandler = null;}
                    if (eventHandler != null) {
                        eventHandler.restartPlayback();
                    }
                }
                // Runs even when no activity is attached, so the overlay is hidden in every case.
                controller.hideOverlay();
                break;
            case 1:
                EpgOverlayController epgOverlayController = host;
                MainActivity mainActivity = epgOverlayController.findActivity();
                if (mainActivity != null) {
                    VoiceSearchController voiceSearchController = mainActivity.voiceCommandHandler;
                    if (voiceSearchController != null) {
                        voiceSearchController.toggleListening();
                    }
                }

                // Runs even without an activity. Removing the pending task from the handler keeps
                // it from running after the panel is gone.
                epgOverlayController.binding.quickActionsOverlay.setVisibility(View.GONE);
                TaskRunnable pendingTask = epgOverlayController.pendingHide;
                if (pendingTask != null) {
                    epgOverlayController.handler.removeCallbacks(pendingTask);
                    break;
                }
                break;
            case 2:
                EpgOverlayController epgOverlayController1 = host;
                Context mainActivity1 = epgOverlayController1.findActivity();
                // Unlike case 1, nothing happens here without an activity: the panel stays as it
                // is and the pending task is not removed.
                if (mainActivity1 != null) {
                    epgOverlayController1.binding.quickActionsOverlay.setVisibility(8);
                    TaskRunnable pendingTask1 = epgOverlayController1.pendingHide;
                    if (pendingTask1 != null) {
                        epgOverlayController1.handler.removeCallbacks(pendingTask1);
                    }

                    mainActivity1.startActivity(new Intent(mainActivity1, ProfilePickerActivity.class));
                    break;
                }
                break;
            default:
                EpgOverlayController controller1 = host;
                Collection records = ListUtils.filter(controller1.recordingManager.tasks.values(), new SortComparator(22));

                // With no matching records, no dialog is built.
                if (records.isEmpty()) {
                    break;
                }

                MainActivity activity1 = controller1.findActivity();
                if (activity1 != null) {
                    EpgLoader epg = activity1.overlayDeps;
                    if (epg == null) { epg = null; }

                    if (epg != null) {
                        ActionCallback onCancel = new ActionCallback(11, controller1);

                        Context ctx = (MainActivity) epg.topLeftCorner;
                        ThemeManager td = ThemeManager.themeLock.getInstance(ctx);

                        Dialog dialog = new Dialog(ctx);
                        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before
                        // setContentView further down.
                        dialog.requestWindowFeature(1);

                        LinearLayout layout = new LinearLayout(ctx);
                        // 1 is vertical orientation; gravity 1 centres the children horizontally.
                        layout.setOrientation(1);
                        layout.setGravity(1);
                        LogUtils.setPaddingFromResource(layout, R.dimen.padding_md, LogFormatter.getDimenPx(layout, R.dimen.padding_lg),
                                LogFormatter.getDimenPx(layout, R.dimen.padding_md), LogFormatter.getDimenPx(layout, R.dimen.padding_lg));
                        layout.setBackgroundResource(R.drawable.rounded_overlay_bg);

                        TextView tv = new TextView(ctx);
                        TextAndLayoutHelper.styleTextSize(tv, TextAndLayoutHelper.applyTextResource(td, tv, R.string.rec_list_title).titleColor, R.dimen.text_title_s, 0);
                        tv.setPadding(0, 0, 0, TextAndLayoutHelper.styleTypeface(tv, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_md));
                        layout.addView(tv);

                        // active and inactive split this sorted list, so each record ends up in
                        // exactly one of them and total = size + size2.
                        List list = ListUtils.filter(records, new ChainedComparator(0, new ComparatorById(7)));
                        List active = new ArrayList<>();
                        for (Object next : list) {
                            if (((RecordingTask) next).isActive) {
                                active.add(next);
                            }
                        }

                        List inactive = new ArrayList();
                        for (Object next : list) {
                            if (!((RecordingTask) next).isActive) {
                                inactive.add(next);
                            }
                        }

                        int total = list.size();
                        int size = active.size();
                        int size2 = inactive.size();

                        // Index of the selected filter chip: 0 all, 1 active, 2 scheduled. It
                        // starts at 0 and is shared with the chip listeners and
                        // populateRecordList.
                        MutableInt intRef = new MutableInt(0);

                        LinearLayout opt = new LinearLayout(ctx);
                        opt.setOrientation(0);
                        opt.setGravity(1);
                        opt.setPadding(0, 0, 0, opt.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_sm));

                        // The array index must match the chip order above and the value held in
                        // intRef.
                        TextView[] tvArr = {new TextView(ctx), new TextView(ctx), new TextView(ctx)};
                        EpgLoader.addTabLabel(tvArr, opt, td, 0, ctx.getString(R.string.rec_filter_all, total));
                        EpgLoader.addTabLabel(tvArr, opt, td, 1, ctx.getString(R.string.rec_filter_active, size));
                        EpgLoader.addTabLabel(tvArr, opt, td, 2, ctx.getString(R.string.rec_filter_scheduled, size2));
                        EpgLoader.updateTabStyles(tvArr, intRef, td);
                        layout.addView(opt);

                        ScrollView scrollView = new ScrollView(ctx);
                        // -1 is MATCH_PARENT width. The height is half the screen, for example
                        // 1080 px gives 540 px.
                        scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (scrollView.getContext().getResources().getDisplayMetrics().heightPixels * 0.5d)));

                        LinearLayout layout2 = new LinearLayout(ctx);
                        layout2.setOrientation(1);

                        TextView tv2 = new TextView(ctx);
                        TextAndLayoutHelper.setPaddingWithDimension(tv2, R.dimen.padding_lg, 0,
                                TextAndLayoutHelper.styleText(tv2, TextAndLayoutHelper.applyTextResource(td, tv2, R.string.rec_list_empty).textColor, R.dimen.text_body, 0, 17)
                                        .getDimensionPixelSize(R.dimen.padding_lg), 0);
                        // 8 is View.GONE, so the empty-list label starts hidden.
                        tv2.setVisibility(8);

                        for (int i = 0; i < 3; i++) {
                            // Each chip gets the same shared state and lists; i is the value it
                            // selects.
                            tvArr[i].setOnClickListener(new ChipSelectionListener(intRef, i, tvArr, td, layout2, active, inactive, list, tv2, epg, dialog, onCancel));
                        }

                        Dialog dialog2 = dialog;
                        // Fills the list once for the initial selection 0 before the container is
                        // put in the scroll view.
                        EpgLoader.populateRecordingList(layout2, intRef, active, inactive, list, tv2, epg, td, dialog, onCancel);
                        scrollView.addView(layout2);
                        layout.addView(scrollView);

                        TextView tv3 = new TextView(ctx);
                        TextAndLayoutHelper.styleTextSize(tv3, TextAndLayoutHelper.applyTextResource(td, tv3, R.string.schliessen).textColor, R.dimen.text_body, 0);
                        TextAndLayoutHelper.setPaddingWithDimension(tv3, R.dimen.padding_sm,
                                TextAndLayoutHelper.styleTypeface(tv3, Typeface.DEFAULT_BOLD, 17, R.dimen.padding_md),
                                LogFormatter.getDimensionPx(tv3, R.dimen.padding_lg), LogFormatter.getDimensionPx(tv3, R.dimen.padding_md));
                        tv3.setFocusable(true);
                        tv3.setClickable(true);
                        // A transparent background keeps the focus highlight as the only visible
                        // state.
                        tv3.setBackground(new ColorDrawable(0));
                        tv3.setOnFocusChangeListener(new FocusHighlightListener3(tv3, td, 0));
                        tv3.setOnClickListener(new DismissClickListener2(dialog2, 1));
                        layout.addView(tv3);

                        // Set only after requestWindowFeature, which must come first.
                        dialog2.setContentView(layout);
                        Window window = dialog2.getWindow();
                        if (window != null) {
                            // 45% of the screen width with a floor of 600 px: 1920 gives 864, 1280
                            // gives 576 and is raised to 600. Height -2 is WRAP_CONTENT.
                            int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.45d);
                            window.setLayout(width < 600 ? 600 : width, -2);
                            // 17 is Gravity.CENTER. Flag 2 is FLAG_DIM_BEHIND, which
                            // setDimAmount(0.7f) relies on.
                            window.setGravity(17);
                            window.setBackgroundDrawable(new ColorDrawable(0));
                            window.addFlags(2);
                            window.setDimAmount(0.7f);
                        }

                        // The follow-up runnable is posted only when
                        // DialogUtils.isShowing(dialog2) returns true.
                        if (!DialogUtils.isShowing(dialog2)) {
                            break;
                        }

                        // post defers the runnable to the UI thread's message queue instead of
                        // running it now.
                        tvArr[0].post(new TaggedRunnable(layout2, tvArr, 9));
                        break;
                    }
                }
        }
    }
}
