/*
 * Exception for a fragment and the parent ViewGroup it targeted; the message names both, and the
 * container is kept privately.
 */
package unnamed;

import android.view.ViewGroup;

public final class FragmentContainerException2 extends FragmentException {
    private final ViewGroup parentContainer;

    public FragmentContainerException2(androidx.fragment.app.Fragment fragment, ViewGroup parentContainer) {
        super(fragment, "Attempting to use <fragment> tag to add fragment " + fragment + " to container " + parentContainer);
        this.parentContainer = parentContainer;
    }
}
