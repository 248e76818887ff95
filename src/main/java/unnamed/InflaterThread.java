/*
 * A single background thread, started when the class is loaded, takes inflation requests from a
 * queue of capacity 10. For each request it inflates the view at the request's position and sends
 * the request back as message 0 to the handler held in its holder state. A pool of size 10 is
 * created alongside the queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ArrayBlockingQueue;

/** Inflates queued layout requests on a background thread and posts each result back to its handler. */
public final class InflaterThread extends Thread {
    public static final InflaterThread instance;
    public ArrayBlockingQueue queue;
    public Pool pool;

    static {
        InflaterThread thread = new InflaterThread();
        thread.queue = new ArrayBlockingQueue<>(10);
        thread.pool = new Pool(10);
        instance = thread;
        instance.start();
    }

    @Override
    public final void run() {
        while (true) {
            ChannelViewState request;
            try {
                request = (ChannelViewState) this.queue.take();
            } catch (InterruptedException e) {
                // An interrupt is ignored and the loop goes back to waiting.
                continue;
            }
            try {
                request.itemView = ((ViewInflater) request.holderState.inflater).inflate(request.position, null, false);
            } catch (RuntimeException e) {
            }
            // The request is sent even when inflation threw, with itemView left as it was.
            Message.obtain((Handler) request.holderState.handler, 0, request).sendToTarget();
        }
    }
}
