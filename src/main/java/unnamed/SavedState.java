/*
 * Parcelable view state that adds a first visible position, an offset and an optional nested
 * adapter state to the superclass state. These values then survive the view's state save and
 * restore.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreator(19);
    public Parcelable adapterState;
    public int firstVisible;
    public int offset;

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // This write order must match the reading constructor: superclass state, firstVisible,
        // offset, adapterState. Changing either side alone misreads the parcel.
        parcel.writeInt(this.firstVisible);
        parcel.writeInt(this.offset);
        parcel.writeParcelable(this.adapterState, i);
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.firstVisible = parcel.readInt();
        this.offset = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    /**
     * firstVisible and offset stay 0 and adapterState null until assigned.
     */
    public SavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
