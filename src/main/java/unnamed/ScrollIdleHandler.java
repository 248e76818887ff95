package unnamed;

/**
 * Told by PrefetchScrollListener (kind 1) when a list that was scrolled comes to rest.
 */
public interface ScrollIdleHandler {
    void onScrollIdle();
}
