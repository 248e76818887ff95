/*
 * Captures playlist state and, when invoked with a set, launches HiddenGroupsSyncCoroutine on the
 * controller's lifecycle coroutine scope with the IO dispatcher. The coroutine gets the captured
 * lists, both sets, the seen set, the playlist and the callback. invoke returns UnitValue at once,
 * without waiting for the coroutine.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import java.util.List;

public final class ScopedLaunchAction implements ValueFunction {
    public final PlaylistSettingsController controller;
    public final java.util.Set initialSet;
    public final List items;
    public final List otherItems;
    public final PlaylistEntity playlist;
    public final java.util.Set seen;
    public final ValueFunction callback;

    public ScopedLaunchAction(PlaylistSettingsController playlistSettingsController, java.util.Set set, List list, List list2, PlaylistEntity playlistEntity, java.util.Set set2, ValueFunction valueFunction) {
        this.controller = playlistSettingsController;
        this.initialSet = set;
        this.items = list;
        this.otherItems = list2;
        this.playlist = playlistEntity;
        this.seen = set2;
        this.callback = valueFunction;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument set travels to the coroutine beside initialSet and seen.
        java.util.Set set = (java.util.Set) obj;
        PlaylistSettingsController playlistSettingsController = this.controller;
        // A LifecycleCoroutineScope cancels the launched coroutine when its lifecycle is
        // destroyed.
        LifecycleCoroutineScope scope = playlistSettingsController.coroutineScope;
        DispatcherProvider defaultDispatcher = AppDefaults.defaultScheme;
        IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
        CommonUtils.startCoroutineWithDefaults(scope, ioDispatcher, new HiddenGroupsSyncCoroutine(null, this.callback, this.playlist, playlistSettingsController, this.items, this.otherItems, this.initialSet, set, this.seen), 2);
        return UnitValue.INSTANCE;
    }
}
