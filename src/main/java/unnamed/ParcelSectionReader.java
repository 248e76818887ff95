/*
 * Writes and reads a Parcel as a sequence of keyed sections, each headed by an int length and an
 * int key. Writing patches the previous section's length once the next key starts. Reading jumps
 * from header to header by those lengths until a key matches. Child readers share the three
 * IntHolders and cover a nested range with a prefix two spaces longer.
 */
package unnamed;

import android.os.Parcel;
import android.util.SparseIntArray;

public final class ParcelSectionReader extends PositionTracker {
    /**
     * Maps each written key to the position of its length int, so that the length can be patched
     * later.
     */
    public final SparseIntArray headerPositions = new SparseIntArray();
    public int currentKey = -1;
    public int currentValue = -1;
    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    public int readPosition;
    public final String prefix;

    public ParcelSectionReader(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new IntHolder(0), new IntHolder(0), new IntHolder(0));
    }

    public ParcelSectionReader(Parcel parcel, int startPosition, int endPosition, String prefix, IntHolder depthHolder, IntHolder keyHolder, IntHolder valueHolder) {
        super(depthHolder, keyHolder, valueHolder);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.readPosition = startPosition;
        this.prefix = prefix;
    }

    // Writes the length of the previous section into its header, then starts a new section for the key.
    @Override
    public final void writeKey(int key) {
        int prevKey = this.currentKey;
        Parcel parcel = this.parcel;
        SparseIntArray sparseIntArray = this.headerPositions;
        if (prevKey >= 0) {
            int getPosition = sparseIntArray.get(prevKey);
            int currentPosition = parcel.dataPosition();
            parcel.setDataPosition(getPosition);
            // The stored length spans both header and body: a header at 100 with the next key
            // starting at 140 records 40.
            parcel.writeInt(currentPosition - getPosition);
            parcel.setDataPosition(currentPosition);
        }
        this.currentKey = key;
        sparseIntArray.put(key, parcel.dataPosition());
        // Placeholder length, overwritten when the next writeKey call arrives.
        parcel.writeInt(0);
        parcel.writeInt(key);
    }

    @Override
    public final ParcelSectionReader beginChild() {
        Parcel parcel = this.parcel;
        int startPosition = parcel.dataPosition();
        // Before any section has been read, the child may run to this reader's end; otherwise it
        // stops at the next section's header.
        int endPosition = this.readPosition == this.startPosition ? this.endPosition : this.readPosition;
        return new ParcelSectionReader(parcel, startPosition, endPosition, Strings.appendTwo(new StringBuilder(), this.prefix, "  "), this.depthHolder, this.keyHolder, this.valueHolder);
    }

    // Skips section by section until the key is found or a larger key is reached.
    @Override
    public final boolean findKey(int targetKey) {
        while (this.readPosition < this.endPosition) {
            if (this.currentValue == targetKey) {
                return true;
            }
            // Keys are ordered by comparing their decimal strings, and the scan stops once the
            // current key sorts after the target.
            if (String.valueOf(this.currentValue)
                .compareTo(String.valueOf(targetKey)) > 0) {
                return false;
            }
            int getPosition = this.readPosition;
            Parcel parcel = this.parcel;
            parcel.setDataPosition(getPosition);
            int getEndPositionInt = parcel.readInt();
            this.currentValue = parcel.readInt();
            // Afterwards the parcel sits just past the header, at the section's body, while
            // readPosition points at the next header.
            this.readPosition += getEndPositionInt;
        }
        return this.currentValue == targetKey;
    }
}
