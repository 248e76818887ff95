package unnamed;

/**
 * The atomic operations a future needs on its state, object and waiter fields and on its waiter
 * nodes (AbstractFuture's AtomicHelper). ReferenceFieldUpdaterHelper implements them with field
 * updaters.
 */
public abstract class FutureAtomicHelper {
    public abstract boolean casState(FutureBase target, State expect, State update);

    public abstract boolean casObject(FutureBase target, Object expect, Object update);

    public abstract boolean casWaiter(FutureBase target, Waiter expect, Waiter update);

    public abstract void setNext(Waiter waiter, Waiter next);

    public abstract void setThread(Waiter waiter, Thread thread);
}
