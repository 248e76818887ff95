/*
 * Owns a PoolStorage and, when cleared, nulls its slots below size and resets size to zero.
 * EMPTY_POOL holds one shared FixedPool built with 1.
 */
package unnamed;

public class ObjectPoolHolder extends CloseableRegistry {
    public final PoolStorage pool = new PoolStorage();
    public static final FixedPool EMPTY_POOL = new FixedPool(1);

    @Override // unnamed.CloseableRegistry
    public final void onCleared() {
        PoolStorage poolStorage = this.pool;
        int i = poolStorage.size;
        if (i > 0) {
            poolStorage.items[0].getClass();
            throw new ClassCastException();
        }
        Object[] objArr = poolStorage.items;
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        poolStorage.size = 0;
    }
}
