/*
 * Exception for adding a fragment to a ViewGroup that is not a FragmentContainerView; the message
 * names both objects, and the container is also kept in a field.
 */
package unnamed;

import android.view.ViewGroup;

public final class FragmentContainerException extends FragmentException {
    private final ViewGroup container;

    public FragmentContainerException(androidx.fragment.app.Fragment callbackSource, ViewGroup container) {
        super(callbackSource,
                "Attempting to add fragment " + callbackSource + " to container " + container
                + " which is not a FragmentContainerView");
        this.container = container;
    }
}
