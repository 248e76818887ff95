/*
 * The Parcelable.Creator for five types, selected by kind: 0 ParcelableItem, 1 RatingCompat, 2
 * ParcelableWrapper, 3 ParcelableIntState, and any other value SavedState2. createFromParcel reads
 * fields in a fixed order that has to match the order each type writes them in. newArray returns a
 * typed array for the same kind.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;

public final class ParcelableCreator2 implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreator2(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new ParcelableItem(parcel);
            case 1:
                // A rating is read as its style int followed by its float value, in that order.
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 2:
                return new ParcelableWrapper(parcel);
            case 3:
                ParcelableIntState parcelableIntState = new ParcelableIntState();
                parcelableIntState.index = parcel.readInt();
                parcelableIntState.count = parcel.readInt();
                // Booleans travel as ints, and only 1 reads as true.
                parcelableIntState.selected = parcel.readInt() == 1;
                int readInt = parcel.readInt();
                // A length of 0 or below reads no ints and leaves values unassigned. For example,
                // a length of 3 allocates three slots and fills them from the parcel.
                if (readInt > 0) {
                    parcelableIntState.values = new int[readInt];
                    parcel.readIntArray(parcelableIntState.values);
                }
                return parcelableIntState;
            default:
                SavedState2 savedState = new SavedState2();
                savedState.columnCount = parcel.readInt();
                savedState.rowCount = parcel.readInt();
                int readInt2 = parcel.readInt();
                savedState.itemCount = readInt2;
                // The item count is kept even when it is zero or negative, but the index array is
                // read only for a positive count.
                if (readInt2 > 0) {
                    savedState.itemIndexes = new int[readInt2];
                    parcel.readIntArray(savedState.itemIndexes);
                }
                int readInt3 = parcel.readInt();
                savedState.headerCount = readInt3;
                if (readInt3 > 0) {
                    savedState.headerIndexes = new int[readInt3];
                    parcel.readIntArray(savedState.headerIndexes);
                }
                // Three flags follow the header block, each stored as an int where 1 means true.
                savedState.showHeaders = parcel.readInt() == 1;
                savedState.expanded = parcel.readInt() == 1;
                savedState.hasMore = parcel.readInt() == 1;
                // The entries list is read with ParcelableIntState's class loader, so parcelable
                // elements of that type can be resolved.
                savedState.entries = parcel.readArrayList(ParcelableIntState.class.getClassLoader());
                return savedState;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (kind) {
            case 0:
                return new ParcelableItem[i];
            case 1:
                return new RatingCompat[i];
            case 2:
                return new ParcelableWrapper[i];
            case 3:
                return new ParcelableIntState[i];
            default:
                return new SavedState2[i];
        }
    }
}
