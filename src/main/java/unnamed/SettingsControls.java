package unnamed;

/** Setup steps of the settings screen's storage panel. */
public final class SettingsControls {
    private SettingsControls() {
    }

    /**
     * Fills the SMB and WebDAV server lists of the storage panel; refreshSmbList also rebuilds the
     * recording target spinner.
     */
    public static void bindStorageControls(SettingsScreen screen) {
        AppUtils.refreshSmbList(screen);
        AppUtils.refreshWebdavList(screen);
    }
}
