/*
 * Holds the application-level dependencies passed in at construction: context, database, handler
 * and a lifecycle coroutine scope. It also has volatile fields for an initialized flag and a
 * cached item list, and forwards EPG assignment requests to EpgAssignManager.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.content.Context;
import android.os.Handler;

import com.drasatix.player.database.AppDatabase;

import java.util.List;

public final class ServiceContainer {
    /**
     * Matches any single character outside lowercase a-z and 0-9.
     */
    public static final RegexPattern SLUG_REGEX = new RegexPattern("[^a-z0-9]");
    public final Context context;
    public final AppDatabase database;
    public final Handler handler;
    public final LifecycleCoroutineScope executor;
    public volatile boolean initialized;
    public volatile List cachedItems;

    public ServiceContainer(Context context, AppDatabase database, Handler handler, LifecycleCoroutineScope executor) {
        this.context = context;
        this.database = database;
        this.handler = handler;
        this.executor = executor;
    }

    /** Opens the manual EPG assignment of the channel; onAssigned runs after a change is stored. */
    public final void showEpgAssignDialog(Channel channel, ThunkSupplier onAssigned) {
        com.drasatix.player.epg.EpgAssignManager.showAssignDialog(this, channel, onAssigned);
    }
}
