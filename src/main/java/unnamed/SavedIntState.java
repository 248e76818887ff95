/*
 * Saved view state that appends five int fields to a Parcel after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedIntState extends BaseSavedState {
    public static final Parcelable.Creator<SavedIntState> CREATOR = new ParcelableCreator(5);

    public int selectedTab = 0;

    public int scrollOffset;

    public int maxPage;

    public int pageCount;

    public int loadedCount;
    public SavedIntState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Must read in the same order writeToParcel writes: selectedTab, scrollOffset, maxPage,
        // pageCount, loadedCount. Reordering either side shifts every value.
        selectedTab = source.readInt();
        scrollOffset = source.readInt();
        maxPage = source.readInt();
        pageCount = source.readInt();
        loadedCount = source.readInt();
    }
    public SavedIntState(Parcelable superState) {
        super(superState);
    }
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(selectedTab);
        out.writeInt(scrollOffset);
        out.writeInt(maxPage);
        out.writeInt(pageCount);
        out.writeInt(loadedCount);
    }
}
