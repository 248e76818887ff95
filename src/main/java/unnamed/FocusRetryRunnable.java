/*
 * A single instance serves as both the task and its own retry, because it posts itself and its
 * attempts field keeps its value between runs. Mode 0 uses the primary container and view, and
 * mode 1 uses the secondary pair. Any other mode first makes the primary view focusable and only
 * reads a child when the container has one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Setzt den Fokus auf das erste Kind eines Containers (oder die Ersatz-View)
 * und wiederholt den Versuch bis zu zehnmal im Abstand von 100 ms.
 */
public final class FocusRetryRunnable implements Runnable {
    /**
     * Counts reposts for this instance. It is never reset, so a run that starts at 10 makes one
     * focus attempt and does not repost.
     */
    public int attempts;
    public final int mode;
    public final LogoPreferenceApplier applier;
    public FocusRetryRunnable(LogoPreferenceApplier applier, int mode) {
        this.mode = mode;
        this.applier = applier;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                View firstChild = applier.binding.primaryContainer.getChildAt(0);
                // getChildAt returns null when the container is empty, and in that case the
                // fallback view is asked for focus instead.
                if (((((firstChild != null)  == false) ?  applier.binding.primaryView: firstChild).requestFocus())) {
                    return;
                }
                // Example: the first failed run raises attempts to 1 and reposts. The eleventh run
                // starts with attempts at 10, tries once more and then stops, which gives at most
                // eleven tries.
                if (attempts < 10) {
                    ++attempts;
                    applier.mainHandler.postDelayed(this, 100L);
                }
                return;
            }
            case 1: {
                View firstChild = applier.binding.secondaryContainer.getChildAt(0);
                if (((((firstChild != null)  == false) ?  applier.binding.secondaryView: firstChild).requestFocus())) {
                    return;
                }
                if (attempts < 10) {
                    ++attempts;
                    applier.mainHandler.postDelayed(this, 100L);
                }
                return;
            }
            default: {
                // A view that is not focusable refuses requestFocus, so the fallback view is made
                // focusable before it may be asked.
                applier.binding.primaryView.setFocusable(true);
                ViewGroup container = applier.binding.primaryContainer;
                boolean focused = false;
                if (container.getChildCount() > 0) {
                    View firstChild = container.getChildAt(0);
                    if (firstChild != null) {
                        focused = firstChild.requestFocus();
                    }
                }
                // The fallback view is asked only when the child did not take focus, and the retry
                // is scheduled only when both requests fail.
                if (!focused && !applier.binding.primaryView.requestFocus()) {
                    if (attempts < 10) {
                        ++attempts;
                        applier.mainHandler.postDelayed(this, 100L);
                    }
                }
                return;
            }
        }
    }
}
