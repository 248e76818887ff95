package unnamed;

/**
 * Runs one of five actions picked by kind; receiver and the three args must hold the types that
 * kind casts them to, or run() fails with ClassCastException. Kinds that nothing constructs (2, 3
 * and the default) stand in MainRunnableUnused, outside the build; here they do nothing.
 */
public final class MainRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public MainRunnable(Object receiver, Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kinds 0 and 1 differ only in the receiver type and in passing Boolean.TRUE; the
                // handler gets the kind as its own mode.
                ItemClickHandler handler = new ItemClickHandler((UpdateSignatureVerifier) this.thirdArg, (String) this.secondArg, 0);
                ((kotlin.jvm.functions.Function3) this.receiver).invoke(Boolean.TRUE, (String) this.firstArg, handler);
                break;
            }
            case 1: {
                ItemClickHandler handler = new ItemClickHandler((UpdateSignatureVerifier) this.thirdArg, (String) this.secondArg, 1);
                ((kotlin.jvm.functions.Function2) this.receiver).invoke((String) this.firstArg, handler);
                break;
            }
        }
    }

    /**
     * The verifier goes into thirdArg and the second string into secondArg, which is where kinds 0
     * and 1 read them.
     */
    public MainRunnable(kotlin.Function baseListener, String first, UpdateSignatureVerifier updateSignatureVerifier, String second, int kind) {
        this.kind = kind;
        this.receiver = baseListener;
        this.firstArg = first;
        this.thirdArg = updateSignatureVerifier;
        this.secondArg = second;
    }
}
