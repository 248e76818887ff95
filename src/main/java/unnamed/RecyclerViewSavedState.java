/*
 * Saved state for a RecyclerView that holds only the layout manager's Parcelable state on top of
 * the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecyclerViewSavedState extends BaseSavedState {
    public static final Parcelable.Creator<RecyclerViewSavedState> CREATOR = new ParcelableCreator(11);
    public Parcelable layoutState;

    public RecyclerViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public RecyclerViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // With no loader given, the loader of RecyclerView.LayoutManager is used to read
        // layoutState.
        if (classLoader == null) classLoader = androidx.recyclerview.widget.RecyclerView.LayoutManager.class.getClassLoader();
        this.layoutState = parcel.readParcelable(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        // The layout state is written after the superclass data, matching the read order in the
        // Parcel constructor, and is written with flags 0.
        parcel.writeParcelable(this.layoutState, 0);
    }
}
