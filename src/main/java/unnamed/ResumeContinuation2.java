/*
 * Suspension state for EpgBinaryCache.ensureOpen, holding two saved values, the step label and the
 * resume result between suspensions.
 */
package unnamed;

public final class ResumeContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    Object savedFirst;
    Object savedSecond;
    int label;
    Object result;
    final EpgBinaryCache owner;

    public ResumeContinuation2(EpgBinaryCache epgBinaryCache, kotlin.coroutines.Continuation interceptedContinuation) {
        super(interceptedContinuation);
        this.owner = epgBinaryCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption for ensureOpen, which is re-entered
        // with this same object.
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureOpen(this);
    }
}
