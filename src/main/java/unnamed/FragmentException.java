package unnamed;

/**
 * Unchecked exception that carries the CallbackSource it concerns, available through getFragment.
 */
public abstract class FragmentException extends RuntimeException {
    private final CallbackSource fragment;

    public FragmentException(CallbackSource callbackSource, String str) {
        super(str);
        this.fragment = callbackSource;
    }

    public final CallbackSource getFragment() {
        return this.fragment;
    }
}
