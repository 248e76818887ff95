/*
 * Tracks network state through ConnectivityManager. getCurrentState reads the current state via
 * NetworkStates, while startMonitoring and stopMonitoring register and unregister one
 * NetworkStateCallback that holds this tracker. Both use the same callback object, so
 * unregistering targets the exact instance that was registered.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkStateMonitor extends BroadcastReceiverConstraintTracker {
    /**
     * Field initializers run after the superclass constructor, so appContext is read only once
     * super(context, taskExecutor) has returned.
     */
    public final ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService("connectivity");
    public final NetworkStateCallback networkCallback = new NetworkStateCallback(0, this);

    public NetworkStateMonitor(Context context, TaskExecutor taskExecutor) {
        super(context, taskExecutor);
    }

    @Override
    public final Object getCurrentState() {
        return NetworkStates.getNetworkState(connectivityManager);
    }

    @Override
    public final void startMonitoring() {
        try {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
            CallbackRegistrar.register(connectivityManager, networkCallback);
        } catch (IllegalArgumentException e) {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
        } catch (SecurityException e) {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
        }
    }

    @Override
    public final void stopMonitoring() {
        try {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
            CallbackUnregistrar.unregister(connectivityManager, networkCallback);
        } catch (IllegalArgumentException e) {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
        } catch (SecurityException e) {
            StreamManager logger = StreamManager.getInstance();
            int tagId = NetworkStates.TAG_ID;
            logger.getClass();
        }
    }
}
