/*
 * A Runnable that calls a three-argument function with FALSE, null and null when run. Every kind,
 * including any value not listed, makes exactly that call, so kind does not change behaviour.
 */
package unnamed;

public final class RunnableDispatcher implements Runnable {

    public final int kind;
    public final kotlin.jvm.functions.Function3 target;

    public RunnableDispatcher(kotlin.jvm.functions.Function3 exceptionHandler, int i) {
        this.kind    = i;
        this.target  = exceptionHandler;
    }

    @Override
    public final void run() {
        // The break after each case stops a branch from falling into the next one, which would
        // invoke target more than once.
        switch (this.kind) {
            case 0: {
                final Boolean false1 = Boolean.FALSE;
                this.target.invoke(false1, null, null);
            }
            break;
            case 1: {
                final Boolean false2 = Boolean.FALSE;
                this.target.invoke(false2, null, null);
            }
            break;
            case 2: {
                final kotlin.jvm.functions.Function3 continuation = this.target;
                final Boolean false3 = Boolean.FALSE;
                continuation.invoke(false3, null, null);
            }
            break;
            default: {
                final Boolean false4 = Boolean.FALSE;
                this.target.invoke(false4, null, null);
            }
        }
    }
}
