package unnamed;

import java.io.File;

/**
 * State of the backup file scan behind the dialog button (DialogActionClickListener kind 2): file
 * is the backup found by the scan, null until one is found.
 */
public final class ScanState {
    public File file;
}
