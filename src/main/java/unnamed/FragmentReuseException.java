package unnamed;

/**
 * Thrown on fragment reuse. The message names the fragment and its previous ID.
 */
public final class FragmentReuseException extends FragmentViolation {

    private final String previousFragmentId;

    public FragmentReuseException(CallbackSource fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID "
                + previousFragmentId);

        this.previousFragmentId = previousFragmentId;
    }
}
