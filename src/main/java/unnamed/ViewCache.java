/*
 * Orientation helper whose instances all share one static EpgCacheStore created with 25.
 */
package unnamed;

public final class ViewCache extends OrientationHelper {
    public static final EpgCacheStore cache = new EpgCacheStore(25);

    public ViewCache(ResultCallback2 resultCallback) {
        super(resultCallback);
    }
}
