/*
 * Page-change callback whose behaviour depends on mode. Modes 0 and 1 act on a ViewPager2 passed
 * to the first constructor. The no-argument constructor builds mode 2, a fan-out that forwards
 * each a0, aO and ao call, in list order, to every eb3 in its own list. Changing that list during
 * a dispatch makes the loop throw ConcurrentModificationException, which is rethrown as
 * IllegalStateException.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public final class PageChangeDispatcher extends eb3 {
    public final int mode;
    /**
     * Holds either the ViewPager2 (modes 0 and 1) or an ArrayList of eb3 callbacks (mode 2), and
     * each branch casts it to the type its mode implies.
     */
    public final Object target;

    public PageChangeDispatcher(ViewPager2 viewPager2, int i) {
        super();
        mode = i;
        target = viewPager2;
    }

    public PageChangeDispatcher() {
        super();
        mode = 2;
        target = new ArrayList<>(3);
    }

    @Override
    public void a0(int position) {
        // Only mode 0 reacts, and only for position 0; modes 1 and 2 handle this differently, with
        // mode 1 ignoring it and mode 2 forwarding it.
        switch (mode) {
            case 0: {
                if (position == 0) {
                    ((ViewPager2) target).aI();
                }
                return;
            }
            case 2: {
                try {
                    for (eb3 onPageChangeCallback : (ArrayList<eb3>) target) {
                        onPageChangeCallback.a0(position);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            default:
                return;
        }
    }

    @Override
    public void aO(int position, float positionOffset, int positionOffsetPixels) {
        switch (mode) {
            case 2: {
                try {
                    for (eb3 onPageChangeCallback : (ArrayList<eb3>) target) {
                        onPageChangeCallback.aO(position, positionOffset, positionOffsetPixels);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
            default:
                return;
        }
    }

    @Override
    public final void ao(int state) {
        switch (mode) {
            case 0: {
                ViewPager2 viewPager2 = (ViewPager2) target;
                // Writes the new state into a1_2 and calls BI.co only when the state differs, so a
                // repeated equal state causes no extra call.
                if (viewPager2.a1_2 != state) {
                    viewPager2.a1_2 = state;
                    viewPager2.BI.co();
                }
                return;
            }
            case 1: {
                ViewPager2 viewPager2 = (ViewPager2) target;
                // If focus is still inside the pager after clearFocus, A1 is asked to take focus
                // with direction 2 (View.FOCUS_FORWARD).
                viewPager2.clearFocus();
                if (viewPager2.hasFocus()) {
                    viewPager2.A1.requestFocus(2);
                }
                return;
            }
            // Mode 2, and any mode other than 0 and 1, takes this list branch.
            default: {
                try {
                    for (eb3 onPageChangeCallback : (ArrayList<eb3>) target) {
                        onPageChangeCallback.ao(state);
                    }
                    return;
                } catch (ConcurrentModificationException e) {
                    throw new IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }
        }
    }
}
