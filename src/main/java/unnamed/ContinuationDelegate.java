/*
 * Wraps a Callback2 and passes resumption, context, error handling, selection and completion calls
 * straight through to it. Only cancellation and create add behavior. Both store state into the
 * owner's field through ContinuationHolder.UPDATER: onCancelled does so before dispatching a
 * UnitValue resume, while create does so only when tryResume returns a non-null result.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationDelegate implements ErrorAwareCallback, SelectionListener {

    public final ContinuationHolder owner;
    public final Callback2 delegate;
    public final Object state;

    public ContinuationDelegate(ContinuationHolder owner, Callback2 continuation, Object obj) {
        this.owner = owner;
        this.delegate = continuation;
        this.state = obj;
    }

    @Override
    public final void resumeWith(Object obj) {
        delegate.resumeWith(obj);
    }

    @Override
    public final void onCancelled(Object obj, kotlin.jvm.functions.Function3 resetCallback) {
        AtomicReferenceFieldUpdater updater = ContinuationHolder.UPDATER;
        updater.set(this.owner, this.state);
        ActionHandler actionHandler = new ActionHandler(this.owner, this, 3);
        Callback2 delegate2 = this.delegate;
        // The resume goes through the delegate's own dispatcher, with UnitValue.INSTANCE as the
        // value and the ActionHandler wrapped in an ErrorCallback.
        delegate2.dispatchResume(UnitValue.INSTANCE, delegate2.dispatcher, new ErrorCallback(0, actionHandler));
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return delegate.context;
    }

    @Override
    public final boolean handleError(Throwable th) {
        return delegate.handleError(th);
    }

    @Override
    public final void onSelected(Dispatcher v, int i) {
        delegate.onSelected(v, i);
    }

    @Override
    public final void completeResume(Object obj) {
        delegate.completeResume(obj);
    }

    @Override
    public final Variant create(Object obj, kotlin.jvm.functions.Function3 resetCallback) {
        UnitValue unit = (UnitValue) obj;
        ContinuationHolder owner = this.owner;
        OwnerReleaseAction releaseAction = new OwnerReleaseAction(owner, this, 1);
        var cont = delegate.tryResume(unit, releaseAction);
        // A null result leaves the owner's field untouched, and that null is returned to the
        // caller as is.
        if (cont != null) {
            ContinuationHolder.UPDATER.set(owner, this.state);
        }
        return cont;
    }
}
