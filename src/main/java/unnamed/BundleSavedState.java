/*
 * Saved view state that appends one Bundle after the superclass's data; the parcel constructor
 * reads it back in the same order writeToParcel writes it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends BaseSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new ParcelableCreator(8);
    public Bundle state;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // With no loader given, this class's own loader is used so the Bundle's contents can still
        // be unparcelled.
        if (classLoader == null) {
            classLoader = BundleSavedState.class.getClassLoader();
        }
        this.state = parcel.readBundle(classLoader);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(this.state);
    }

    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
