/*
 * Handles clicks on the day header as a toggle: if the controller's detailPopup is showing, the
 * click only dismisses it; otherwise it builds two parallel lists (day start times and labels) for
 * day offsets -7 to 7, shows them in a modal popup anchored to the clicked view, and stores that
 * popup in detailPopup. Picking an item is handled by EpgGridJumpListener with the times list, and
 * dismissal by DismissClearListener.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Click on the EPG grid's sticky day header (kind 2): opens a popup listing the days of the
 * loadable window (7 days back to 7 days ahead); picking one jumps the grid to that day's start.
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final int kind;
    public final EpgGridController controller;

    public AdapterClickListener(int kind, EpgGridController controller) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        EpgGridController controller = this.controller;
        ListPopupWindow current = controller.detailPopup;
        // Without this check a second click would stack a new popup over the open one.
        if (current != null && current.isShowing()) {
            current.dismiss();
            return;
        }
        ArrayList times = new ArrayList();
        ArrayList labels = new ArrayList();
        // Offset d lands at index d + 7, so times and labels share indexes: index 0 is seven days
        // back, index 7 is today and index 14 is seven days ahead.
        for (int dayOffset = -7; dayOffset <= 7; dayOffset++) {
            long dayStart = EpgGridController.dayStartMillis(dayOffset);
            String dayName;
            if (dayOffset == 0) {
                dayName = controller.getStringOrDefault("heute", "HEUTE");
            } else if (dayOffset == 1) {
                dayName = controller.getStringOrDefault("morgen", "MORGEN");
            } else if (dayOffset == -1) {
                dayName = controller.getStringOrDefault("gestern", "GESTERN");
            } else {
                // Locale.ROOT keeps the upper-casing independent of the device locale.
                dayName = controller.weekdayFormat.format(new Date(dayStart)).toUpperCase(Locale.ROOT);
            }
            times.add(dayStart);
            labels.add(dayName + " (" + controller.dayMonthFormat.format(new Date(dayStart)) + ")");
        }
        ListPopupWindow popup = new ListPopupWindow(controller.activity);
        popup.setAdapter(new ArrayAdapter(controller.activity, android.R.layout.simple_list_item_1, labels));
        popup.setAnchorView(view);
        popup.setModal(true);
        popup.setOnItemClickListener(new EpgGridJumpListener(times, controller, popup));
        popup.setOnDismissListener(new DismissClearListener(controller));
        // Stored before show() so the next click finds the open popup.
        controller.detailPopup = popup;
        popup.show();
        // Today is preselected.
        popup.setSelection(7);
    }
}
