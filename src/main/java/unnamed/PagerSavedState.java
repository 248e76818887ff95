/*
 * Saved view state for a pager: the superclass state plus the current position and an optional
 * adapter state, written to and read back from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class PagerSavedState extends BaseSavedState {
    /**
     * Android finds this creator by its CREATOR name when unparceling.
     */
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new ParcelableCreator(18);
    public int position;
    public Parcelable adapterState;

    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        if (classLoader == null) classLoader = PagerSavedState.class.getClassLoader();
        // Reads must follow writeToParcel's order, position then adapterState, or the values are
        // misread.
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendIntAndString(new StringBuilder("FragmentPager.SavedState{")
                .append(Integer.toHexString(System.identityHashCode(this))).append(" position="), this.position, "}");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }
}
