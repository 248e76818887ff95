/*
 * Callback that receives a map and starts a coroutine on the EPG grid controller's activity
 * lifecycle scope. The coroutine passes the map, the stored kind, both long values and flag to
 * copyResultsCoroutine. invoke returns at once without waiting for that work.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import java.util.Map;

public final class PlaylistSyncAction implements ValueFunction {
    public final int kind;
    public final EpgGridController controller;

    public PlaylistSyncAction(EpgGridController epgGridController, boolean z, long j, long j2, int kind) {
        this.kind = kind;
        this.controller = epgGridController;
        this.flag = z;
        this.primaryValue = j;
        this.secondaryValue = j2;
    }

    public final long primaryValue;
    public final long secondaryValue;

    public final boolean flag;

    @Override
    public final Object invoke(Object epgData) {
        Map map = (Map) epgData;
        EpgGridController epgGridController = this.controller;
        // A LifecycleCoroutineScope cancels its coroutines when the lifecycle is destroyed, so the
        // copy stops with the activity.
        LifecycleCoroutineScope lifecycleScope = CommonUtils.getOrCreateInstance(epgGridController.activity);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = AppDefaults.defaultScheme;
        // The fields are copied into locals, and the lambda captures those values along with the
        // controller and map.
        long j = this.primaryValue;
        long j2 = this.secondaryValue;
        int kind = this.kind;
        boolean z = this.flag;
        CommonUtils.startCoroutineWithDefaults(lifecycleScope, dispatcher, (scope, continuation) -> CopyResultsCoroutineKt.copyResultsCoroutine(kind, j, j2, epgGridController, map, z, continuation), 2);
        return UnitValue.INSTANCE;
    }
}
