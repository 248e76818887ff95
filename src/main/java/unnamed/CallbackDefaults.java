/*
 * Makes every ArtworkListener event a no-op by default, so implementers override only what they
 * need.
 */
package unnamed;

public interface CallbackDefaults extends ArtworkListener
{
    NoOpCallbacks EMPTY = new NoOpCallbacks();

    @Override
    default void onStarted() {
    }

    @Override
    default void onFinished() {
    }

    @Override
    default void onFailed(ErrorResponse errorResponse) {
    }
}
