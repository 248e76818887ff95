/*
 * Lets a plain Runnable be posted to Choreographer; each frame callback runs the task and ignores
 * the frame time.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable task;

    public FrameCallbackAdapter(Runnable task) {
        this.task = task;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        task.run();
    }
}
