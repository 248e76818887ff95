package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Growable byte buffer for one channel block of the V2 EPG file. Values are written big-endian,
 * as the readers' ByteBuffer reads them: ints with writeInt, longs with writeLong,
 * and nullable strings with writeString (an int length, -1 for null, then the UTF-8 bytes).
 * position is the number of bytes written; setting it to 0 reuses the buffer for the next block.
 */
public final class EpgBlockBuffer {
    public byte[] bytesArray = new byte[256];
    public int position;

    private void ensureCapacity(int extra) {
        int needed = this.position + extra;
        if (needed > this.bytesArray.length) {
            this.bytesArray = Arrays.copyOf(this.bytesArray, Math.max(needed, this.bytesArray.length * 2));
        }
    }

    /** Writes a 4-byte big-endian int. */
    public void writeInt(int value) {
        ensureCapacity(4);
        byte[] b = this.bytesArray;
        int p = this.position;
        b[p] = (byte) (value >>> 24);
        b[p + 1] = (byte) (value >>> 16);
        b[p + 2] = (byte) (value >>> 8);
        b[p + 3] = (byte) value;
        this.position = p + 4;
    }

    /** Writes an 8-byte big-endian long. */
    public void writeLong(long value) {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    /** Writes a nullable string: its UTF-8 length (-1 for null) and bytes. */
    public void writeString(String value) {
        if (value == null) {
            writeInt(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, this.bytesArray, this.position, bytes.length);
        this.position += bytes.length;
    }
}
