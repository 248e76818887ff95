/*
 * Runnable that carries a ListenerBase2 task and an exclusive owner thread taken from
 * AbstractOwnableSynchronizer; its toString shows the task.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedTaskRunnable extends AbstractOwnableSynchronizer implements Runnable {
    private final ListenerBase2 task;

    public OwnedTaskRunnable(ListenerBase2 listenerBase2) {
        this.task = listenerBase2;
    }

    /**
     * Static entry point, because setExclusiveOwnerThread is protected and other classes in this
     * package cannot call it on the instance.
     */
    public static void setOwner(OwnedTaskRunnable ownedTaskRunnable, Thread thread) {
        ownedTaskRunnable.setExclusiveOwnerThread(thread);
    }

    @Override // java.lang.Runnable
    public final void run() {
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.task.toString();
    }
}
