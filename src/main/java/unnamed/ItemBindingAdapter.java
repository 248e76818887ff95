/*
 * Binder for BitmapResult values keyed by CacheKey. keyOf returns the value's byteCount, and bind
 * passes the second argument's bitmap, metadata and byte count to the callback of the wrapped
 * Binder2.
 */
package unnamed;

public final class ItemBindingAdapter extends BaseBinder {
    public final Binder2 binder;

    public ItemBindingAdapter(int size, Binder2 binder) {
        super(size);
        this.binder = binder;
    }

    @Override
    public final int keyOf(Object keyObj, Object valueObj) {
        CacheKey key = (CacheKey) keyObj;
        // The key is cast but unused; only the value's byteCount decides the result.
        return ((BitmapResult) valueObj).byteCount;
    }

    @Override
    public final void bind(Object keyObj, Object valueObj, Object newValueObj) {
        CacheKey key = (CacheKey) keyObj;
        BitmapResult result = (BitmapResult) valueObj;
        BitmapResult result2 = (BitmapResult) newValueObj;
        ((BitmapCallback) this.binder.callback).onFrameReady(key, result.bitmap, result.metadata, result.byteCount);
    }
}
