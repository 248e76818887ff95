package unnamed;

/**
 * What the overlay shows (MainActivity.overlayState): mode is the pane number (6 is the full EPG)
 * and browseMode is set while the user browses other channels in the full EPG. EpgDetailController
 * lets background updates for another channel through only in browse mode.
 */
public final class OverlayState {
    public int mode;
    public boolean browseMode;
}
