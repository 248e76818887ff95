/*
 * Lifecycle observer whose start, resume, pause and stop hooks all default to no-ops.
 */
package unnamed;

public interface LifecycleCallbacks extends androidx.lifecycle.LifecycleObserver {

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

}
