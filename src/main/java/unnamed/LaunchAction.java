/*
 * Deferred action with two variants chosen by kind: 0 works on an EPG grid controller, any other
 * value on the main activity. In both, flag true launches a coroutine on the activity's lifecycle
 * scope, and flag false hands a task carrying the timeout to the activity's guardLocalTarget. The
 * target must have the type its kind expects, or the cast throws ClassCastException. Each call
 * returns the Unit value.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

import com.drasatix.player.MainActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class LaunchAction implements ThunkSupplier {

    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Channel scope;
    public final EpgEntry callback;
    public final long timeout;

    public LaunchAction(boolean flag, Object target, Channel scope, EpgEntry cb,
                        long timeout, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.scope = scope;
        this.callback = cb;
        this.timeout = timeout;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                EpgEntry cb = callback;
                boolean flag = this.flag;
                EpgGridController recorder = (EpgGridController) target;
                Channel program = scope;
                if (flag) {
                    // Running in the lifecycle scope means the coroutine is cancelled when the
                    // activity's lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(recorder.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, continuation) -> new ProgramUpdateCoroutine(recorder, program, cb, null).invoke(s, continuation));
                } else {
                    // Only the non-coroutine branch uses timeout, passing the task's invoke as a
                    // method reference.
                    recorder.activity.guardLocalTarget(new ReminderTask(timeout, recorder, program, cb)::invoke);
                }
                return UnitValue.INSTANCE;
            }
            // Every kind other than 0, not only 1, takes this branch.
            default: {
                boolean flag = this.flag;
                MainActivity activity = (MainActivity) target;
                Channel scope = this.scope;
                EpgEntry te = callback;
                if (flag) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (s, continuation) -> new ChannelEpgLoader(activity, scope, te).run(continuation));
                } else {
                    // Same pattern as kind 0: the timeout goes only to the guarded task.
                    activity.guardLocalTarget(new RecordingScheduler(te, timeout, activity, scope)::invoke);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
