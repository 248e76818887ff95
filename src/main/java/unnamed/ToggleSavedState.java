/*
 * Saved view state that carries one checked flag after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ToggleSavedState extends View.BaseSavedState {
    public static final Creator<ToggleSavedState> CREATOR = new SavedStateCreator(2);

    public boolean checked;

    public ToggleSavedState(Parcel parcel) {
        super(parcel);
        // Stored as one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
        checked = parcel.readByte() != 0;
    }

    public ToggleSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeByte((byte) (checked ? 1 : 0));
    }
}
