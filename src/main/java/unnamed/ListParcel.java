/*
 * Carries a string list and a ListItem list through a Parcel. The constructor must read them in
 * the order writeToParcel writes them, strings first, or a round trip fails.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListParcel implements Parcelable {

    public final ArrayList strings;
    public final ArrayList items;

    public ListParcel(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.items = parcel.createTypedArrayList(ListItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(this.strings);
        parcel.writeTypedList(this.items);
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<ListParcel> CREATOR = new ListParcelCreator(4);
}
