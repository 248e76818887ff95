/*
 * Signals an attempt to reuse a fragment, keeping the previous ID and putting both the fragment
 * and that ID in the message.
 */
package unnamed;

public final class FragmentReuseException extends FragmentException {

    private final String previousFragmentId;

    public FragmentReuseException(androidx.fragment.app.Fragment fragment, String previousFragmentId) {
        super(fragment, "Attempting to reuse fragment " + fragment + " with previous ID "
                + previousFragmentId);

        this.previousFragmentId = previousFragmentId;
    }
}
