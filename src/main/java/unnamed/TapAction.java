package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Single tap on the player (GestureController): an open EPG detail or overlay is closed; otherwise
 * the channel overlay of the current channel is shown with its programme at the activity's time
 * offset, and onShown brings the overlay controls up to date.
 */
public final class TapAction implements ThunkSupplier {
    public final MainActivityCallback currentChannel;
    public final PlayerOverlayBinding binding;
    public final MainActivity activity;
    public final EpgOverlayController overlay;
    public final EpgDetailController detail;
    public final MainActivityCallback onShown;
    public final int kind;

    public TapAction(MainActivityCallback currentChannel, PlayerOverlayBinding binding, MainActivity activity, EpgOverlayController overlay, EpgDetailController detail, MainActivityCallback onShown, int kind) {
        this.currentChannel = currentChannel;
        this.binding = binding;
        this.activity = activity;
        this.overlay = overlay;
        this.detail = detail;
        this.onShown = onShown;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // 0 is View.VISIBLE, 8 View.GONE.
        if (this.binding.epgDetailContainer.getVisibility() == 0) {
            this.binding.epgDetailContainer.setVisibility(8);
            this.detail.clearDetail();
            this.overlay.dismiss();
            return kotlin.Unit.INSTANCE;
        }
        if (this.overlay.isVisible()) {
            this.overlay.dismiss();
            return kotlin.Unit.INSTANCE;
        }
        Channel channel = (Channel) this.currentChannel.invoke();
        if (channel != null) {
            long serverOffset = this.activity.playlistTimeshiftMs;
            EpgEntry program = EpgCacheStore.getCurrentProgramForChannel(channel, System.currentTimeMillis() - serverOffset);
            this.overlay.showChannelOverlay(channel, program, serverOffset, this.activity.getPlayer());
        }
        this.onShown.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
