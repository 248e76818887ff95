/*
 * Touch contract: decide whether to intercept an event, handle events, and toggle a locked state.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
    boolean intercepts(MotionEvent event);

    void onTouch(MotionEvent event);

    void setLocked(boolean locked);
}
