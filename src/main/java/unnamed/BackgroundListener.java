package unnamed;

import android.net.Uri;

/**
 * Actions of the player screen that run in the background of its views, chosen by kind.
 * 0: the stats pane's source line: the host of the current channel's stream URL (null without a
 * channel or host).
 * 1: after live-sport mode was switched: restyles the live-sport button and shows the channel
 * overlay again, so its live-sport indicator follows the new mode.
 */
public final class BackgroundListener implements ThunkSupplier {
    public final PlayerScreenBinder owner;
    public final int kind;

    public BackgroundListener(PlayerScreenBinder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        PlayerScreenBinder binder = this.owner;
        if (this.kind == 0) {
            Channel channel = (Channel) binder.epgCallback.invoke();
            if (channel == null || channel.url == null) {
                return null;
            }
            try {
                return Uri.parse(channel.url).getHost();
            } catch (Exception e) {
                return null;
            }
        }
        UiUtils.applyErrorStyle(binder.binding, binder.settings, binder.binding.liveSportButton.hasFocus());
        if (binder.overlayController.isChannelInfoVisible()) {
            binder.overlayController.refresh();
        }
        return kotlin.Unit.INSTANCE;
    }
}
