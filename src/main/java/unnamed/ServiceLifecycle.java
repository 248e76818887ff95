package unnamed;

/**
 * An optional service: whether it can be used on this device, and its shutdown when it is no
 * longer needed.
 */
public interface ServiceLifecycle {
    boolean isSupported();

    void shutdown();
}
