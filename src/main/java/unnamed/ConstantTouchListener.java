/*
 * Touch listener with a fixed answer: mode 0 consumes every touch, and any other mode lets it pass
 * on to the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class ConstantTouchListener implements View.OnTouchListener
{
    public final int mode;
    
    public ConstantTouchListener(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
