package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A GestureDetector for one touch surface (player views, detail scroll, multiview tiles). */
public final class GestureHolder {
    public final GestureDetector detector;

    public GestureHolder(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
