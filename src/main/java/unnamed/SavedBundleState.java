/*
 * Saved view state that carries one Bundle after the parent state.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class SavedBundleState extends BaseSavedState {
    public static final Parcelable.Creator<SavedBundleState> CREATOR = new ParcelableCreator(9);
    public Bundle bundle;

    public SavedBundleState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // Written after the parent state, in the order the parcel constructor reads it back.
        parcel.writeBundle(this.bundle);
    }

    public SavedBundleState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.bundle = parcel.readBundle(classLoader);
    }
}
