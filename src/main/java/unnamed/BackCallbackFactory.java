package unnamed;

import android.window.OnBackInvokedCallback;

/**
 * Factory for creating OnBackInvokedCallback instances
 */
public final class BackCallbackFactory {
    
    /**
     * Shared instance; the factory holds no state, so one suffices.
     */
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();
    
    /**
     * Creates a new OnBackInvokedCallback instance
     * @param onBackStarted Called when back gesture starts
     * @param onBackProgressed Called during back gesture progress
     * @param onBackInvoked Called when back is invoked
     * @param onBackCancelled Called when back gesture is cancelled
     */
    public final OnBackInvokedCallback createBackCallback(
        kotlin.jvm.functions.Function1 onBackStarted,
        kotlin.jvm.functions.Function1 onBackProgressed,
        SuccessCallback onBackInvoked,
        SuccessCallback onBackCancelled
    ) {
        // Each call returns a new callback wrapping the four handlers; nothing is cached or
        // reused.
        return new BackCallbackImpl(
            onBackStarted,
            onBackProgressed,
            onBackInvoked,
            onBackCancelled
        );
    }
}
