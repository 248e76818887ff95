/*
 * Action that, when invoked, launches a coroutine on the lifecycle scope of the dialog's activity
 * with IoDispatcher.instance and returns Unit right after the launch call. Mode 0 runs a
 * ResetRecordingHistoryJob, and any other mode runs recordingStatusUpdate; both get the dialog,
 * startTime and item captured at construction.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import androidx.lifecycle.LifecycleCoroutineScope;

public final class LaunchAction2 implements ThunkSupplier {
    public final int mode;
    public final ChannelActionDialog scope;
    public final long startTime;
    public final ChannelItem block;

    public LaunchAction2(ChannelActionDialog channelActionDialog, long j, ChannelItem channelItem, int i) {
        this.mode = i;
        this.scope = channelActionDialog;
        this.startTime = j;
        this.block = channelItem;
    }

    @Override
    public final Object invoke() {
        UnitValue unitValue = UnitValue.INSTANCE;
        // mode is fixed at construction, so one instance always launches the same job.
        switch (this.mode) {
            case 0:
                ChannelActionDialog channelActionDialog = this.scope;
                LifecycleCoroutineScope orCreateInstance = CommonUtils.getOrCreateInstance(channelActionDialog.activity);
                CoroutineDispatcher coroutineDispatcher = AppDefaults.defaultScheme;
                CommonUtils.startCoroutineWithDefaults(orCreateInstance, IoDispatcher.instance, (scope, continuation) -> new ResetRecordingHistoryJob(channelActionDialog, this.startTime, this.block).run(continuation), 2);
                return unitValue;
            default:
                ChannelActionDialog channelActionDialog2 = this.scope;
                LifecycleCoroutineScope orCreateInstance2 = CommonUtils.getOrCreateInstance(channelActionDialog2.activity);
                CoroutineDispatcher coroutineDispatcher2 = AppDefaults.defaultScheme;
                CommonUtils.startCoroutineWithDefaults(orCreateInstance2, IoDispatcher.instance, (scope, continuation) -> RecordingStatusUpdateKt.recordingStatusUpdate(channelActionDialog2, this.startTime, this.block, continuation), 2);
                return unitValue;
        }
    }
}
