/*
 * Callback that takes a Map result and launches a coroutine in the activity's lifecycle scope on
 * AppDefaults.defaultScheme. It hands the map to an EpgResultRemapper, together with the captured
 * start hour, time offset, controller, container and grid. Beyond starting that job it does no
 * work, and it returns UnitValue.INSTANCE.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;

public final class OffsetCallback implements ValueFunction {
    public final int index;
    public final FrameLayout container;
    public final EpgGridController gridController;
    public final VerticalGridView gridView;
    public final long offsetMillis;

    /**
     * The startHour value is stored in the index field.
     */
    public OffsetCallback(int startHour, long offsetMillis, EpgGridController gridController, FrameLayout container, VerticalGridView gridView) {
        this.gridController = gridController;
        this.offsetMillis = offsetMillis;
        this.index = startHour;
        this.container = container;
        this.gridView = gridView;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Map; anything else throws ClassCastException before any job
        // starts.
        java.util.Map result = (java.util.Map) obj;
        EpgGridController epgGridController = this.gridController;
        LifecycleCoroutineScope newInstance = CommonUtils.getOrCreateInstance(epgGridController.activity);
        CoroutineDispatcher coroutineDispatcher = AppDefaults.defaultScheme;
        FrameLayout frameLayout = this.container;
        VerticalGridView verticalGridView = this.gridView;
        long j = this.offsetMillis;
        int i = this.index;
        CommonUtils.startCoroutineWithDefaults(newInstance, coroutineDispatcher, new EpgResultRemapper(i, j, epgGridController, frameLayout, verticalGridView, result), 2);
        return UnitValue.INSTANCE;
    }
}
