/*
 * Saved view state that carries a SparseArray of Parcelables on top of the state written by
 * BaseSavedState. writeToParcel and the Parcel constructor must keep the same order: superclass
 * state, entry count, key array, then value array.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class ParcelableSparseArray extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableSparseArray> CREATOR = new ParcelableCreator(4);
    public SparseArray parcelables;

    public ParcelableSparseArray(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        SparseArray sparseArray = this.parcelables;
        // A null array is written as zero entries, so after a round trip the field holds an empty
        // SparseArray, not null.
        int size = sparseArray != null ? sparseArray.size() : 0;
        out.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.parcelables.keyAt(i);
            values[i] = (Parcelable) this.parcelables.valueAt(i);
        }
        out.writeIntArray(keys);
        out.writeParcelableArray(values, flags);
    }

    public ParcelableSparseArray(Parcel source, ClassLoader classLoader) {
        super(source, classLoader);
        int readInt = source.readInt();
        int[] keys = new int[readInt];
        source.readIntArray(keys);
        Parcelable[] readParcelableArray = source.readParcelableArray(classLoader);
        // Each key is paired with the value at the same index. With keys [3, 7] and two values,
        // the array rebuilds as {3→v0, 7→v1}.
        this.parcelables = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            this.parcelables.append(keys[i], readParcelableArray[i]);
        }
    }
}
