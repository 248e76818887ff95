package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/*
 * Copies of kotlinx.coroutines internals that were merged into AppUtils3 and AppUtils. Nothing in
 * the app calls them, and they use internal classes of the library (CancellableContinuationImpl,
 * DispatchedContinuation, thread-context helpers, DefaultDelay) that the public API does not expose, so this
 * file stays out of the build (see /work/wt/leave-out.txt).
 */

/**
 * Reuses the continuation held by g when it can be claimed, otherwise returns a new
 * Callback2. The slot in g moves from null or a Callback2 to the claim marker; the loop
 * keeps retrying while the slot holds the marker or a Throwable, and any other value is an
 * error.
 */
fun tryAcquireOrCreate(g: g10): Callback2 {
    if (g !is v80) return Callback2(1, g)
    val claimed: Callback2?
    claim@ while (true) {
        val updater = v80.AI
        val reusableCancellableContinuation = updater.get(g)
        val claimedOwner = UiUtils.REUSABLE_CLAIMED_OWNER
        if (reusableCancellableContinuation === null) {
            // An empty slot is claimed with the marker and a fresh continuation is built
            // below.
            updater.set(g, claimedOwner)
            claimed = null
            break
        }
        if (reusableCancellableContinuation is Callback2) {
            do {
                if (updater.compareAndSet(g, reusableCancellableContinuation, claimedOwner)) {
                    claimed = reusableCancellableContinuation
                    break@claim
                }
            } while (updater.get(g) === reusableCancellableContinuation)
            continue
        }
        if (reusableCancellableContinuation !== claimedOwner && reusableCancellableContinuation !is Throwable) {
            throw IllegalStateException("Inconsistent state $reusableCancellableContinuation")
        }
    }
    if (claimed != null) {
        var reusable: Callback2? = null
        val stateUpdater = Callback2.Ao
        val state = stateUpdater.get(claimed)
        // A claimed continuation whose state has a non-null aI is not reused; bO() is
        // called on it and a new one is returned.
        if (state is gy && state.aI != null) {
            claimed.bO()
        } else {
            // Resets the claimed continuation's fields before handing it back for reuse.
            Callback2.AO.set(claimed, 536870911)
            stateUpdater.set(claimed, w1.a0)
            reusable = claimed
        }
        if (reusable != null) {
            return reusable
        }
    }
    return Callback2(2, g)
}

fun resumeWithResult(
    state: Callback2,
    g: Continuation<Any?>,
    forceDispatch: Boolean
) {
    val stateValue = Callback2.stateUpdater.get(state)
    val exception = state.getExceptionOrNull(stateValue)
    // A failed state is resumed as a failed Result, which the receiver turns back into the
    // exception when it runs.
    val result: Result<Any?> = if (exception != null)
        Result.failure(exception)
    else
        Result.success(state.getSuccessfulResult(stateValue))

    if (forceDispatch) {
        val dispatched = g as DispatchedWrapper
        val delegateCont = dispatched.delegate
        val context = delegateCont.context
        // The coroutine's thread context is installed for the duration of the resume.
        val oldValue = ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement)
        val undispatched =
            if (oldValue !== ThreadContextUtils.NO_OWNER_STATE)
                CoroutineHelpers.undispatchedResult(delegateCont, context, oldValue)
            else null
        try {
            delegateCont.resumeWith(result)
        } finally {
            // The previous thread context is restored here only if no undispatched record
            // was created or that record reports it was cleared. Otherwise that record
            // takes over the restore.
            if ((undispatched == null) || (undispatched.clearUndispatched())) {
                ThreadContextUtils.restoreThreadContext(context, oldValue)
            }
        }
    } else {
        g.resumeWith(result)
    }
}

fun getDispatcher(v: CoroutineContext): TaskScheduler2 {
    // Contexts without a TaskScheduler2 interceptor fall back to DelayScheduler for timed
    // resumes.
    return (v.get(ContinuationInterceptor) as? TaskScheduler2) ?: DelayScheduler
}
