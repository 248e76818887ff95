package unnamed;

import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Countdown of the sleep-timer dialog: each run counts the remaining seconds down by one, shows
 * them and schedules the next tick one second later while time remains. The dialog's show
 * listener starts it and its dismiss listener removes it from the handler.
 */
public final class SleepOptionClickListener implements Runnable {
    public final Ref.LongRef remainingSeconds;
    public final DialogViewHelper helper;
    public final TextView countdownView;
    public final int kind;

    public SleepOptionClickListener(Ref.LongRef remainingSeconds, DialogViewHelper helper, TextView countdownView, int kind) {
        this.remainingSeconds = remainingSeconds;
        this.helper = helper;
        this.countdownView = countdownView;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (remainingSeconds.element > 0) {
            remainingSeconds.element--;
        }
        DialogViewHelper.updateSleepTimerText(remainingSeconds, countdownView, helper);
        if (remainingSeconds.element > 0) {
            helper.handler.postDelayed(this, 1000L);
        }
    }
}
