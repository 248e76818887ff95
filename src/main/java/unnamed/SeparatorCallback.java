package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Result of the sleep-timer dialog (kind 6): the chosen minutes arm the sleep timer, 0 cancels it
 * (MainActivityTask step 0).
 */
public final class SeparatorCallback implements ValueFunction {
    public final int kind;
    public final MainActivity activity;

    public SeparatorCallback(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object minutes) {
        new MainActivityTask(((Number) minutes).intValue(), activity, 0).run();
        return UnitValue.INSTANCE;
    }
}
