/*
 * Holds grid counts, two index arrays, three flags and a list of entries, written to a Parcel in a
 * fixed field order; ParcelableCreator2 built with 4 is its creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedState2 implements Parcelable {
  public static final Parcelable.Creator<SavedState2> CREATOR = new ParcelableCreator2(4);
  public int columnCount;
  public int rowCount;
  public int itemCount;
  public int[] itemIndexes;
  public int headerCount;
  public int[] headerIndexes;
  public boolean showHeaders;
  public boolean expanded;
  public boolean hasMore;
  public ArrayList entries;

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    parcel.writeInt(this.columnCount);
    parcel.writeInt(this.rowCount);
    parcel.writeInt(this.itemCount);
    // An index array is written only when its count is positive, so a reader must check the count
    // before reading it.
    if (this.itemCount > 0) {
      parcel.writeIntArray(this.itemIndexes);
    }
    parcel.writeInt(this.headerCount);
    if (this.headerCount > 0) {
      parcel.writeIntArray(this.headerIndexes);
    }
    // Booleans are written as the ints 1 or 0.
    parcel.writeInt(this.showHeaders ? 1 : 0);
    parcel.writeInt(this.expanded ? 1 : 0);
    parcel.writeInt(this.hasMore ? 1 : 0);
    parcel.writeList(this.entries);
  }
}
