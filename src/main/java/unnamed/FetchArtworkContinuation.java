/*
 * Holds the suspension state for ArtworkRepository.fetchArtwork. It saves one value, the resume
 * label and the last result, and invokeSuspend calls fetchArtwork again with this object as its
 * continuation.
 */
package unnamed;

public final class FetchArtworkContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedState;
    int label;
    Object result;
    final ArtworkRepository owner;

    public FetchArtworkContinuation(final ArtworkRepository owner, final kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering fetchArtwork; the other arguments are
        // passed as null and 0.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchArtwork(null, null, null, null, null, 0L, null, this);
    }
}
