/*
 * Builds a success result whose payload is WorkManager's empty Data instance.
 */
package unnamed;

public abstract class CacheConfigFactory {
    public static SuccessResult createDefaultConfig() {
        return new SuccessResult(androidx.work.Data.EMPTY);
    }
}
