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
        // Kind 0 and default are the same sleep-timer action and differ only in the runnable's
        // second argument. Kind 1 sets the audio delay.
        switch (kind) {
            case 0: {
                int offsetMs0 = ((Integer) value).intValue();
                PlayerScreenBinder ds0 = this.binder;
                // Any pending timer is cancelled first, so at most one stays scheduled. A value of
                // 0 only cancels.
                ds0.cancelSleepTimer();
                Context ctx0 = ds0.activity;
                if (offsetMs0 == 0) {
                    ToastUtils.showToast(ctx0, ctx0.getString(R.string.sleep_timer_deaktiviert));
                } else {
                    if (offsetMs0 > 0) {
                        ToastUtils.showToast(ctx0, ctx0.getString(R.string.sleep_timer_min, new Object[]{value}));
                    }
                    DispatchRunnable2 runnable0 = new DispatchRunnable2(ds0, 0);
                    // The value is in minutes. Example: 30 gives 1,800,000 ms.
                    Long timeoutMillis0 = offsetMs0 * 60000L;
                    ds0.startSleepTimer(runnable0, timeoutMillis0);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                long offsetMs1 = ((Long) value).longValue();
                PlayerScreenBinder ds1 = this.binder;
                long originalOffset3 = ds1.activity.audioPipeline.delayProcessor.offsetMs;
                AudioDelayProcessor ap3 = ds1.activity.audioPipeline.delayProcessor;
                // The stored delay is kept within ±1000 ms. resetPending is raised only when the
                // stored value actually changes.
                long offsetMs13 = MathUtils2.clamp(offsetMs1, -1000L, 1000L);
                if (ap3.offsetMs != offsetMs13) {
                    ap3.offsetMs = offsetMs13;
                    ap3.resetPending = true;
                }
                if (originalOffset3 != offsetMs13) {
                    Player vp3 = ds1.activity.getPlayer();
                    if (vp3 != null) {
                        long curPos0 = vp3.getCurrentPosition();
                        long dur0 = vp3.getDuration();
                        long target0;
                        // When the offset changes, playback is nudged with a 50 ms seek back.
                        // Within the first 50 ms it seeks forward instead, but only if the
                        // duration exceeds 100 ms; otherwise no seek happens. Example: position
                        // 30, duration 5000 seeks to 80.
                        if (curPos0 >= 50) {
                            target0 = curPos0 - 50;
                        } else {
                            target0 = dur0 > 100 ? curPos0 + 50 : curPos0;
                        }
                        if (target0 != curPos0) vp3.seekTo(target0);
                    }
                }
                if (offsetMs1 != 0) {
                    // Only positive values get an explicit sign, because negatives already carry
                    // '-'. Example: 200 shows "+200". The label uses the unclamped value.
                    String sign0 = offsetMs1 > 0 ? "+" : "";
                    ds1.binding.syncButton.setText(ds1.activity.getString(R.string.sync_button_with_offset, new Object[]{sign0 + offsetMs1}));
                    // The shared theme manager is set up before the warning colour is read.
                    ThemeManager.themeLock.getInstance(ds1.activity);
                    ds1.binding.syncButton.setTextColor(ds1.activity.getColor(R.color.color_warning));
                } else {
                    ds1.binding.syncButton.setText(ds1.activity.getString(R.string.sync_button));
                    ds1.binding.syncButton.setTextColor(ds1.activity.getColor(R.color.text_secondary));
                }
                return UnitValue.INSTANCE;
            }
            default: {
                int offsetMs3 = ((Integer) value).intValue();
                PlayerScreenBinder ds3 = this.binder;
                ds3.cancelSleepTimer();
                Context ctx3 = ds3.activity;
                if (offsetMs3 == 0) {
                    ToastUtils.showToast(ctx3, ctx3.getString(R.string.sleep_timer_deaktiviert));
                } else {
                    if (offsetMs3 > 0) {
                        ToastUtils.showToast(ctx3, ctx3.getString(R.string.sleep_timer_min, new Object[]{value}));
                    }
                    DispatchRunnable2 runnable3 = new DispatchRunnable2(ds3, 2);
                    Long timeoutMillis3 = offsetMs3 * 60000L;
                    ds3.startSleepTimer(runnable3, timeoutMillis3);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
