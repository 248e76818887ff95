/*
 * Holds one LockFreeLinkedListNode, which toString renders as Removed[node].
 */
package unnamed;

public final class RemovedItem {
    public final kotlinx.coroutines.internal.LockFreeLinkedListNode item;

    public RemovedItem(kotlinx.coroutines.internal.LockFreeLinkedListNode item) {
        this.item = item;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
