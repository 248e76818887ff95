// Cases of MainActionCallback that nothing constructs; kept out of the build, see README
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.dialogs.SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Runs one of several MainActivity actions, picked by actionId; every branch returns
 * UnitValue.INSTANCE so that the result fits ThunkSupplier's Object return.
 */
final class MainActionCallbackUnused implements ThunkSupplier {
    /**
     * Selects the branch in invoke; an id that has no case does nothing.
     */
    public final int actionId;
    /**
     * The activity whose controllers, binding and adapters each branch reads.
     */
    public final MainActivity activity;

    MainActionCallbackUnused(int i, MainActivity mainActivity) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        // The fields are final and no branch writes to this object, so invoke can run more than
        // once with the same id.
        switch (this.actionId) {
                case 4: {
                    MainActivity mainActivity = this.activity;
                    // The cast expects epgLoader.lifecycleBinding to be a LifecycleCoroutineScope
                    // and its handler to be a Handler; any other type fails with
                    // ClassCastException.
                    LifecycleCoroutineScope lifecycleCoroutineBinding = (LifecycleCoroutineScope) mainActivity.epgLoader.lifecycleBinding;
                    // The runnable is posted and runs later on that handler's thread. The loading
                    // flag below is cleared right away, not after the runnable has run.
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(21, lifecycleCoroutineBinding);
                    ((Handler) lifecycleCoroutineBinding.handler).post(dispatchRunnable);
                    mainActivity.epgRepository.setEpgLoading(false);
                    return UnitValue.INSTANCE;
                }

                case 11: {
                    MainActivity mainActivity = this.activity;
                    // These are the same steps as branch 4: it posts the same kind of
                    // DispatchRunnable and then clears the EPG loading flag without waiting for
                    // the runnable.
                    LifecycleCoroutineScope lifecycleCoroutineBinding = (LifecycleCoroutineScope) mainActivity.epgLoader.lifecycleBinding;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(21, lifecycleCoroutineBinding);
                    ((Handler) lifecycleCoroutineBinding.handler).post(dispatchRunnable);
                    mainActivity.epgRepository.setEpgLoading(false);
                    // As in branch 4, this returns before the posted runnable has run.
                    return UnitValue.INSTANCE;
                }

                // Theme reset that also drops the pending playback item, resets the settings
                // screen and empties the EPG grid before the lists are rebound.
                case 12: {
                    MainActivity mainActivity = this.activity;
                    UiUtils.resetImmersiveMode(mainActivity);
                    // A failure while clearing the pending item is ignored, so the theme reset
                    // still runs.
                    try {
                        // Only this assignment is guarded; a Throwable from any theme or adapter
                        // step below still propagates out of invoke.
                        mainActivity.playbackManager.pendingItem = null;
                    } catch (Throwable unused) {
                    }
                    // Background, colours and fonts go onto the main binding in this order; then
                    // the settings screen applies its own theme before it is reset.
                    ThemeApplier.applyBackground(mainActivity.appSettings, mainActivity.binding);
                    ThemeApplier.applyColors(mainActivity.binding, mainActivity);
                    ThemeApplier.applyFonts(mainActivity.binding, mainActivity);
                    mainActivity.settingsScreen.applyTheme();
                    mainActivity.settingsScreen.reset();
                    // The grid adapter is detached before its controller is cleared.
                    mainActivity.epgGridController.programGrid.setAdapter(null);
                    mainActivity.epgGridController.clear();
                    // The adapters are found by type; when the list holds no ChannelAdapter, or no
                    // adapter at all, the channel step is skipped instead of failing.
                    RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                    if (channelAdapter != null) {
                        channelAdapter.refreshTheme();
                        // After refreshTheme, every row is rebound so the rows pick up the new
                        // theme: with 40 channels, positions 0 to 39 are rebound.
                        channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size());
                    }
                    RecyclerView.Adapter adapter2 = mainActivity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                    if (groupAdapter != null) {
                        groupAdapter.refreshTheme();
                        // Same rebind for the group list, sized by items instead of channels.
                        groupAdapter.notifyItemRangeChanged(0, groupAdapter.items.size());
                    }
                    return UnitValue.INSTANCE;
                }

                // Theme reset like branch 12, but instead of clearing the EPG grid it refreshes
                // the settings layout, the recordings and the groups.
                case 22: {
                    MainActivity mainActivity = this.activity;
                    UiUtils.resetImmersiveMode(mainActivity);
                    try {
                        // As in branch 12, only this assignment and the two refreshes at the end
                        // are guarded; the theme and adapter steps can still throw out of invoke.
                        mainActivity.playbackManager.pendingItem = null;
                    } catch (Throwable unused) {
                    }
                    ThemeApplier.applyBackground(mainActivity.appSettings, mainActivity.binding);
                    ThemeApplier.applyColors(mainActivity.binding, mainActivity);
                    ThemeApplier.applyFonts(mainActivity.binding, mainActivity);
                    mainActivity.settingsScreen.applyTheme();
                    mainActivity.settingsScreen.reset();
                    mainActivity.settingsScreen.refreshLayout();
                    RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                    if (channelAdapter != null) {
                        channelAdapter.refreshTheme();
                        channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size());
                    }
                    RecyclerView.Adapter adapter2 = mainActivity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                    if (groupAdapter != null) {
                        groupAdapter.refreshTheme();
                        // Groups are rebound after channels in both theme branches, and a missing
                        // adapter is skipped in the same way.
                        groupAdapter.notifyItemRangeChanged(0, groupAdapter.items.size());
                    }
                    // Failures of the recordings refresh and of the group reload are each
                    // swallowed separately, so one cannot stop the other.
                    try {
                        // The recordings refresh runs after the adapters are rebound, so a failure
                        // here leaves the new theme already applied.
                        mainActivity.epgRepository.refreshRecordings();
                    } catch (Throwable unused) {
                    }
                    try {
                        // This is the last step, so a failure in it skips nothing else.
                        mainActivity.groupListManager.loadGroups2(-1, false, false);
                    } catch (Throwable unused) {
                    }
                    return UnitValue.INSTANCE;
                }
            // Any other actionId returns UnitValue.INSTANCE without touching the activity.
            default:
                return UnitValue.INSTANCE;
        }
    }
}
