/*
 * A lifecycle contract with three operations: start, stop and release.
 */
package unnamed;

public interface LifecycleController {
    void start();

    void stop();

    void release();
}
