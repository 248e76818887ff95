package unnamed;

import android.widget.ImageView;

/**
 * End actions of focus animations, chosen by index. Index 10: the focused voice-search icon,
 * scaled up to 1.2, settles back to its normal size over 300 ms.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final Object target;

    public IndexedRunnable(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void run() {
        if (index == 10) {
            ImageView icon = (ImageView) target;
            icon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
        }
    }
}
