/*
 * Completion handler that resumes a held continuation when a job completes, with kind choosing the
 * path. Kind 0 runs while cancelling: it asks the continuation for a Throwable tied to the job,
 * may publish that Throwable into an atomic slot of the continuation's v80 object, and then passes
 * it to A1. Any other kind resumes the continuation with the e73.a0 value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationResumer extends CompletionNode {
    public final int kind;
    public final mo continuation;

    public ContinuationResumer(mo continuation, int mode) {
        this.kind = mode;
        this.continuation = continuation;
    }

    @Override
    public final boolean isOnCancelling() {
        switch (this.kind) {
            case 0: return true;
            default: return false;
        }
    }

    @Override
    public final void invoke(Throwable cause) {
        switch (this.kind) {
            case 0: {
                m21 job = this.job;
                if (job == null) {
                    job = null;
                }
                Throwable token = this.continuation.bl(job);
                mo continuation = this.continuation;
                if (continuation.B1()) {
                    v80 cont = (v80) continuation.a1;
                    AtomicReferenceFieldUpdater ref = v80.AI;
                    retry:
                    while (true) {
                        Object state = ref.get(cont);
                        Object reuse = q92.a1_2;
                        // If the slot holds the q92.a1_2 marker, the throwable is swapped in and
                        // the handler returns without calling A1. The inner loop repeats the CAS
                        // only while the marker is still there; otherwise the outer loop reads the
                        // state again.
                        if (StringUtils.areEqual(state, reuse)) {
                            do {
                                if (ref.compareAndSet(cont, reuse, token)) {
                                    return;
                                }
                            } while (ref.get(cont) == reuse);
                            continue;
                        }

                        // If the slot already holds a Throwable, the handler ends here and never
                        // reaches A1.
                        if (state instanceof Throwable) {
                            return;
                        }
                        // Any other state is cleared to null, and the code then falls through to
                        // A1 with the token.
                        do {
                            if (ref.compareAndSet(cont, state, null)) {
                                break retry;
                            }
                        } while (ref.get(cont) == state);
                    }
                }
                continuation.A1(token);
                if (!continuation.B1()) {
                    continuation.bO();
                }
                return;
            }

            default: {
                e73 unit = e73.a0;
                this.continuation.resumeWith(unit);
                return;
            }
        }
    }
}
