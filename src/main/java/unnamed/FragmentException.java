package unnamed;

/**
 * Unchecked exception that carries the androidx.fragment.app.Fragment it concerns, available through getFragment.
 */
public abstract class FragmentException extends RuntimeException {
    private final androidx.fragment.app.Fragment fragment;

    public FragmentException(androidx.fragment.app.Fragment callbackSource, String str) {
        super(str);
        this.fragment = callbackSource;
    }

    public final androidx.fragment.app.Fragment getFragment() {
        return this.fragment;
    }
}
