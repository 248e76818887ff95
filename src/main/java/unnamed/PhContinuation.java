/*
 * Suspension state for EpgMatcher.matchChannelsAsync: label, result and the saved slots keep its
 * progress between resumptions.
 */
package unnamed;

public final class PhContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    final EpgMatcher matcher;
    Object result;
    int label;
    Object savedFirst;
    Object savedSecond;
    long savedLong;

    public PhContinuation(EpgMatcher epgMatcher, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.matcher = epgMatcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After storing the resumed value and setting label's top bit, matchChannelsAsync is
        // called again with null arguments and this continuation.
        this.label |= Integer.MIN_VALUE;
        return EpgMatcher.matchChannelsAsync(
                this.matcher, null, null, null, null, false, this);
    }
}
