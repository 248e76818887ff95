/*
 * Receives the map from a batch load and hands it, with the start and end rows, to copyResultMap.
 * This runs in a coroutine on the activity's lifecycle scope, with AppDefaults.defaultScheme as
 * its context.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import java.util.Map;

/**
 * Callback after a metadata batch load; processes the loaded map for the row range start..end in a coroutine.
 */
public final class MetadataBatchCallback implements ValueFunction {
    public final EpgGridController owner;
    public final int start; public final int end;
    public MetadataBatchCallback(final EpgGridController owner, final int start, final int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(final Object o) {
        // The value must be a Map; any other type throws ClassCastException.
        final Map map = (Map)o;
        final LifecycleCoroutineScope orCreateInstance = CommonUtils.getOrCreateInstance(this.owner.activity);
        CommonUtils.startCoroutineWithDefaults(orCreateInstance, AppDefaults.defaultScheme, (scope, continuation) -> CopyResultMapContinuationKt.copyResultMap(this.start, this.end, this.owner, map, continuation), 2);
        // Returns right after starting the coroutine, without waiting for the copy to finish.
        return UnitValue.INSTANCE;
    }
}
