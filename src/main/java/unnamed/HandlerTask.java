package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.CountDownLatch;

/**
 * Small steps posted to a Handler or a view's message queue. kind selects the step; first, second
 * and third are its arguments as the poster passes them:
 * 3 capture finished (BackgroundPreviewCapture, ValueFunction listener, Bitmap or null),
 * 9 programme reminder due (EpgDetailController, Channel, EpgEntry),
 * 10 programme grid row scrolled into place (EpgGridController, MutableInt row, FocusScrollAction),
 * 13 PIN keypad complete (Dialog, ValueFunction onComplete, Holder with the PIN),
 * 18 scheduled recording removal on the main thread (RecordingManager, String task id, CountDownLatch).
 */
public final class HandlerTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public HandlerTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 3:
                // The listener also learns about a failed capture: it receives null.
                ((ValueFunction) this.second).invoke((Bitmap) this.third);
                return;
            case 9: {
                // The user asked to be switched to the channel when the programme starts.
                EpgDetailController controller = (EpgDetailController) this.first;
                Channel channel = (Channel) this.second;
                if (channel != null) {
                    controller.activity.playChannel(channel, false);
                }
                return;
            }
            case 10: {
                EpgGridController grid = (EpgGridController) this.first;
                MutableInt row = (MutableInt) this.second;
                VerticalGridView programGrid = grid.programGrid;
                if (programGrid == null) {
                    return;
                }
                RecyclerView.LayoutManager layoutManager = programGrid.getLayoutManager();
                View view = layoutManager != null ? layoutManager.findViewByPosition(row.element) : null;
                if (view instanceof ViewGroup) {
                    ((FocusScrollAction) this.third).invoke(view);
                }
                return;
            }
            case 13: {
                Dialog dialog = (Dialog) this.first;
                Holder pin = (Holder) this.third;
                dialog.dismiss();
                ((ValueFunction) this.second).invoke(pin.element);
                return;
            }
            case 18: {
                CountDownLatch latch = (CountDownLatch) this.third;
                try {
                    ((RecordingManager) this.first).cancelTask((String) this.second);
                } finally {
                    latch.countDown();
                }
                return;
            }
            default:
                throw new IllegalStateException("HandlerTask: no step " + this.kind);
        }
    }
}
