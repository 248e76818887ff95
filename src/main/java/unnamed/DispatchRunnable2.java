/*
 * Runs one of two actions for a PlayerScreenBinder, picked by the code passed to the constructor:
 * code 1 tidies the timeshift overlay, while code 0 and any other code shut the app down.
 */
package unnamed;

import androidx.media3.common.Player;

public final class DispatchRunnable2 implements Runnable {
    public final int action;
    public final PlayerScreenBinder owner;


    public DispatchRunnable2(PlayerScreenBinder playerScreenBinder, int i) {
        this.action = i;
        this.owner = playerScreenBinder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                PlayerScreenBinder binder = this.owner;

                // Shutdown order: the player is stopped and released before finishAffinity closes
                // the task's activities, and then System.exit(0) ends the process, so nothing
                // after that call runs.
                Player playerWrapper = binder.activity.getPlayer();
                if (playerWrapper != null) {
                    playerWrapper.stop();
                }

                if (playerWrapper != null) playerWrapper.release();
                binder.activity.finishAffinity();

                System.exit(0);
                return;

            case 1:
                PlayerScreenBinder player = this.owner;

                // The overlay is reset only while the timeshift container lacks focus; 8 is
                // View.GONE, and background resource 0 removes the background.
                if (!player.binding.timeshiftContainer.hasFocus()) {
                    PlayerOverlayBinding binding = player.binding;

                    binding.backToLiveText.setVisibility(8);

                    binding.timeshiftContainer.setBackgroundResource(0);
                }

                return;

            default:
                PlayerScreenBinder binder2 = this.owner;

                Player player2 = binder2.activity.getPlayer();
                if (player2 != null) {
                    player2.stop();
                }

                if (player2 != null) player2.release();
                binder2.activity.finishAffinity();

                System.exit(0);
                return;
        }
    }
}
