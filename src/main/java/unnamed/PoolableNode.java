/*
 * Reusable holder of a size and two ItemHolderInfo references; obtain takes a node from a shared
 * pool of at most 20 and creates a new one when the pool is empty.
 */
package unnamed;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo;

public final class PoolableNode {
    public static final Pools.SimplePool POOL = new Pools.SimplePool(20);
    public int size;
    public ItemHolderInfo tail;
    public ItemHolderInfo head;

    public static PoolableNode obtain() {
        PoolableNode node = (PoolableNode) PoolableNode.POOL.acquire();
        return node == null ? new PoolableNode() : node;
    }
}
