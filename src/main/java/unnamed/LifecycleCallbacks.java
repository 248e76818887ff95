package unnamed;

public interface LifecycleCallbacks extends ProviderCallback {

    default void onStart() {
    }

    default void onResume() {
    }

    default void onPause() {
    }

    default void onStop() {
    }

}
