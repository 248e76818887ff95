/*
 * Continuation for EpgArtworkPreloader.cacheLogo: on resume it stores the result, sets the top bit
 * of label, and re-enters cacheLogo with null arguments and itself as the continuation.
 */
package unnamed;

public final class CacheLogoContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;
    Object result;
    final EpgArtworkPreloader this$0;

    public CacheLogoContinuation(EpgArtworkPreloader epgArtworkPreloader, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.this$0 = epgArtworkPreloader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.cacheLogo(null, null, this);
    }
}
