/*
 * Handles values chosen in player-screen settings, with kind selecting the action. Kind 0 and any
 * other value set a sleep timer in minutes; they differ only in the argument passed to the
 * scheduled DispatchRunnable2. Kind 1 applies an audio sync offset in milliseconds, seeks the
 * player slightly when the offset changes, and relabels the sync button. Every branch returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.Player;

import com.drasatix.player.R;

public final class SettingsActionHandler implements ValueFunction {
    public final int kind;
    public final PlayerScreenBinder binder;

    public SettingsActionHandler(PlayerScreenBinder binder, int kind) {
        this.kind = kind;
        this.binder = binder;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                int minutes = ((Integer) value).intValue();
                PlayerScreenBinder binder = this.binder;
                // Any existing timer is cancelled first, so choosing 0 just turns the timer off
                // after showing the toast.
                binder.cancelSleepTimer();
                Context ctx = binder.activity;
                if (minutes == 0) {
                    ToastUtils.showToast(ctx, ctx.getString(R.string.sleep_timer_deaktiviert));
                } else {
                    if (minutes > 0) {
                        ToastUtils.showToast(ctx, ctx.getString(R.string.sleep_timer_min, new Object[]{value}));
                    }
                    DispatchRunnable2 timerTask = new DispatchRunnable2(binder, 0);
                    // Long arithmetic keeps large minute counts from overflowing an int; for
                    // example, 30 minutes gives 1,800,000 ms.
                    long delayMs = minutes * 60000L;
                    binder.startSleepTimer(timerTask, delayMs);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                long requestedOffsetMs = ((Long) value).longValue();
                PlayerScreenBinder binder = this.binder;
                // Read before the update so that the seek below runs only when the stored offset
                // actually changes.
                long previousOffsetMs = binder.activity.audioPipeline.delayProcessor.offsetMs;
                AudioDelayProcessor delayProcessor = binder.activity.audioPipeline.delayProcessor;
                // Offsets are limited to one second either way; for example, 1500 becomes 1000 and
                // -2000 becomes -1000.
                long clampedOffsetMs = MathUtils2.clamp(requestedOffsetMs, -1000L, 1000L);
                if (delayProcessor.offsetMs != clampedOffsetMs) {
                    delayProcessor.offsetMs = clampedOffsetMs;
                    delayProcessor.resetPending = true;
                }
                if (previousOffsetMs != clampedOffsetMs) {
                    Player player = binder.activity.getPlayer();
                    if (player != null) {
                        long position = player.getCurrentPosition();
                        long duration = player.getDuration();
                        long target;
                        // A step back of 50 ms is preferred. Near the start the player steps
                        // forward instead, but only when the duration exceeds 100 ms: position 20
                        // with duration 5000 seeks to 70, while a negative or short duration
                        // leaves the position unchanged.
                        if (position >= 50) {
                            target = position - 50;
                        } else {
                            target = duration > 100 ? position + 50 : position;
                        }
                        if (target != position) player.seekTo(target);
                    }
                }
                // A non-zero request is shown with an explicit "+" for positive values in the
                // warning colour; for example, 200 gives "+200" and -150 gives "-150". Zero
                // restores the plain label and the secondary colour.
                if (requestedOffsetMs != 0) {
                    String sign = requestedOffsetMs > 0 ? "+" : "";
                    binder.binding.syncButton.setText(binder.activity.getString(R.string.sync_button_with_offset, new Object[]{sign + requestedOffsetMs}));
                    // The shared theme manager is set up before the warning colour is read.
                    ThemeManager.themeLock.getInstance(binder.activity);
                    binder.binding.syncButton.setTextColor(binder.activity.getColor(R.color.color_warning));
                } else {
                    binder.binding.syncButton.setText(binder.activity.getString(R.string.sync_button));
                    binder.binding.syncButton.setTextColor(binder.activity.getColor(R.color.text_secondary));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                int minutes = ((Integer) value).intValue();
                PlayerScreenBinder binder = this.binder;
                binder.cancelSleepTimer();
                Context ctx = binder.activity;
                if (minutes == 0) {
                    ToastUtils.showToast(ctx, ctx.getString(R.string.sleep_timer_deaktiviert));
                } else {
                    if (minutes > 0) {
                        ToastUtils.showToast(ctx, ctx.getString(R.string.sleep_timer_min, new Object[]{value}));
                    }
                    // Same flow as kind 0; only the DispatchRunnable2 argument differs.
                    DispatchRunnable2 timerTask = new DispatchRunnable2(binder, 2);
                    long delayMs = minutes * 60000L;
                    binder.startSleepTimer(timerTask, delayMs);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
