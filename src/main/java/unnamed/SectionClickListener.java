/*
 * Handles clicks on two settings menu entries, chosen by kind: 0 opens the scheduled recordings
 * section and any other value opens the series timers section. Both paths record the clicked menu
 * item as pendingFocusView, refresh the text backgrounds and show the section's list. They then
 * ask ScheduledRecordingsView to fill the section's content layout, passing a LayoutApplier built
 * from the callback and the screen.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

public final class SectionClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsScreen controller;
    public final TextFunction callback;

    public SectionClickListener(int i, TextFunction fn, SettingsScreen settingsScreen) {
        this.kind = i;
        this.controller = settingsScreen;
        this.callback = fn;
    }

    @Override
    public final void onClick(View v) {
        TextFunction function;
        switch (kind) {
            case 0:
                SettingsScreen settingsScreen = this.controller;
                settingsScreen.pendingFocusView = settingsScreen.binding.scheduledRecordingsMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen);
                SettingsBinding scheduledRecordingsMenuBinding = settingsScreen.binding;
                SettingsScreen.showSettingsList(settingsScreen, scheduledRecordingsMenuBinding.scheduledRecordingsMenu);
                function = this.callback;
                kotlinx.coroutines.CoroutineScope scope = ScheduledRecordingsView.scope;
                // The LayoutApplier kind differs per branch: 1 here, 0 for series timers.
                LayoutApplier layoutApplier = new LayoutApplier(1, function, settingsScreen);
                LinearLayout container = scheduledRecordingsMenuBinding.llScheduledRecordingsContent;
                // Scheduled recordings are filled in through showScheduledRecordings, while the
                // series timers branch calls showLoading on its own container instead.
                ScheduledRecordingsView.showScheduledRecordings(settingsScreen.context, container, layoutApplier);
                return;
            default:
                SettingsScreen settingsScreen2 = this.controller;
                settingsScreen2.pendingFocusView = settingsScreen2.binding.seriesTimersMenuItem;
                SettingsScreen.updateTextBackgrounds(settingsScreen2);
                SettingsBinding seriesTimersMenuBinding = settingsScreen2.binding;
                SettingsScreen.showSettingsList(settingsScreen2, seriesTimersMenuBinding.seriesTimersMenu);
                function = this.callback;
                kotlinx.coroutines.CoroutineScope scope2 = ScheduledRecordingsView.scope;
                LayoutApplier layoutApplier2 = new LayoutApplier(0, function, settingsScreen2);
                LinearLayout container2 = seriesTimersMenuBinding.llSeriesTimersContent;
                ScheduledRecordingsView.showLoading(settingsScreen2.context, container2, layoutApplier2);
        }
    }
}
