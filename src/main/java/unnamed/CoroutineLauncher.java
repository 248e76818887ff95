/*
 * When invoked, starts a coroutine on the activity's lifecycle scope with the IO dispatcher. The
 * coroutine runs a RecordingHistoryLoadContinuation built from the stored dependencies, flag and
 * name. invoke returns Unit at once without waiting for that work to finish.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.lifecycle.LifecycleCoroutineScope;

public final class CoroutineLauncher implements ThunkSupplier {
    public final AppDependencies state;
    public final boolean flag;
    public final String name;

    public CoroutineLauncher(AppDependencies appDependencies, boolean z, String str) {
        this.state = appDependencies;
        this.flag = z;
        this.name = str;
    }

    @Override
    public final Object invoke() {
        AppDependencies appDependencies = this.state;
        LifecycleCoroutineScope scope = CommonUtils.getOrCreateInstance(appDependencies.activity);
        CoroutineDispatcher dispatcher = AppDefaults.defaultScheme;
        IoDispatcher ioDispatcher = IoDispatcher.instance;
        boolean z = this.flag;
        String str = this.name;
        // A new continuation object is created inside the lambda, so each run of the coroutine
        // body gets its own instance built from the captured flag and name.
        CommonUtils.startCoroutineWithDefaults(scope, ioDispatcher, (coroutineScope, continuation) -> new RecordingHistoryLoadContinuation(z, appDependencies, str).invoke(continuation), 2);
        return UnitValue.INSTANCE;
    }
}
