/*
 * Supplier whose variant, fixed at construction, selects one of four actions on a SettingsScreen.
 * Variants 0 and 1 run the SMB or WebDAV list refresh and return UnitValue.INSTANCE. Variant 2
 * returns eleven menu TextViews from the screen's binding, and any other value returns a list of
 * twelve others. The binding is read on each call, so the lists reflect it at call time.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewArrayProvider implements ThunkSupplier {
    public final int variant;
    public final SettingsScreen viewHolder;

    public TextViewArrayProvider(SettingsScreen settingsScreen, int i) {
        this.variant = i;
        this.viewHolder = settingsScreen;
    }

    @Override // unnamed.ThunkSupplier
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                AppUtils.refreshSmbList(this.viewHolder);
                return UnitValue.INSTANCE;
            case 1:
                AppUtils.refreshWebdavList(this.viewHolder);
                return UnitValue.INSTANCE;
            case 2:
                SettingsBinding binding = this.viewHolder.binding;
                // Eleven views, in the order they appear in this array.
                return ListUtils.asList(new TextView[]{binding.playlistsMenuItem, binding.epgMenuItem, binding.playbackMenuItem, binding.controlsMenuItem, binding.storageMenuItem, binding.appearanceMenuItem, binding.profilesMenuItem, binding.remoteSupportMenuItem, binding.kidsModeMenuItem, binding.licensesMenuItem, binding.deviceInfoMenuItem});
            default:
                SettingsBinding binding2 = this.viewHolder.binding;
                // Twelve views; this branch also catches any variant above 2 or below 0.
                return ListUtils.asList(new TextView[]{binding2.networkBufferMenuItem, binding2.videoAudioMenuItem, binding2.designThemeMenuItem, binding2.playerSizesMenuItem, binding2.playerColorsMenuItem, binding2.controlsNavMenuItem, binding2.playlistNamesMenuItem, binding2.smartRadarMenuItem, binding2.recordingMenuItem, binding2.backupSubMenuItem, binding2.scheduledRecordingsMenuItem, binding2.seriesTimersMenuItem});
        }
    }
}
