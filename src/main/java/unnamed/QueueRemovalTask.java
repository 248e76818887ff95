/*
 * Runnable that acts on one queued item in a TaskQueue, chosen by kind. Kind 0 hashes the item's
 * key with its owner's token, but only while the item is still in pending. Any other kind removes
 * the item from both pending and tracked.
 */
package unnamed;

import java.util.ArrayList;

public final class QueueRemovalTask implements Runnable {
    public final int kind;
    public final TaskQueue queue;
    public final QueuedItem item;

    public QueueRemovalTask(TaskQueue queue, QueuedItem item, int kind) {
        this.kind = kind;
        this.queue = queue;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ArrayList pending = queue.pending;
                if (pending.contains(item)) {
                    HashUtils.computeHash(item.key, item.owner.token);
                }
                return;
            }
            default: {
                ArrayList pending = queue.pending;
                pending.remove(item);
                queue.tracked.remove(item);
                return;
            }
        }
    }
}
