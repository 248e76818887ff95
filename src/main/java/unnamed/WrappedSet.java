/*
 * Set view over one key's values in a SetMultimapBase. When bulk removal shrinks the set, it keeps
 * the owner's totalSize correct.
 */
package unnamed;

import java.util.Collection;

public final class WrappedSet extends WrappedCollectionBase implements java.util.Set {
    public final SetMultimapBase owner;

    public WrappedSet(SetMultimapBase setMultimapBase, Object obj, java.util.Set set) {
        super(setMultimapBase, obj, set, null);
        this.owner = setMultimapBase;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        // An empty argument cannot remove anything, so it returns false without touching the
        // counts.
        if (collection.isEmpty()) {
            return false;
        }
        int oldSize = size();
        boolean changed = DialogUtils.removeAllFrom((java.util.Set) this.delegate, collection);
        if (changed) {
            // The change is negative: e.g. going from 5 values to 3 subtracts 2. removeIfEmpty is
            // then called for the emptied group.
            this.owner.totalSize += this.delegate.size() - oldSize;
            removeIfEmpty();
        }
        return changed;
    }
}
