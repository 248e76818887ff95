/*
 * Holds a fixed 24-byte binary header of two ints and two longs, and moves it to and from a file
 * through big-endian Data streams. read and write use the same field order, so a file written by
 * write reads back to an equal header. Equality and hashing cover all four fields.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileHeader {
    public final int formatVersion;
    public final int recordCount;
    public final long timestamp;
    public final long dataLength;

    public FileHeader(long timestamp, int formatVersion, int recordCount, long dataLength) {
        this.formatVersion = formatVersion;
        this.recordCount = recordCount;
        this.timestamp = timestamp;
        this.dataLength = dataLength;
    }

    
    /**
     * Only the first 24 bytes are read, and a shorter file makes readInt or readLong throw
     * EOFException. The constructor takes the timestamp first, so the locals are reordered when
     * passed in.
     */
    public static FileHeader read(File file) throws IOException {
        try (DataInputStream dis = new DataInputStream(new FileInputStream(file))) {
            int formatVersion = dis.readInt();
            int recordCount = dis.readInt();
            long timestamp = dis.readLong();
            long dataLength = dis.readLong();
            
            return new FileHeader(timestamp, formatVersion, recordCount, dataLength);
        }
    }

    
    public void write(File file) throws IOException {
        // The boolean result of delete is ignored; the FileOutputStream open then still replaces
        // the contents or throws, and the four fields go out in the order read expects.
        file.delete();
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            dos.writeInt(formatVersion);
            dos.writeInt(recordCount);
            dos.writeLong(timestamp);
            dos.writeLong(dataLength);
        }
    }

    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || !(o instanceof FileHeader)) return false;
        FileHeader that = (FileHeader) o;
        return !(recordCount != that.recordCount ||
                timestamp != that.timestamp ||
                formatVersion != that.formatVersion ||
                dataLength != that.dataLength);
    }

    
    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal headers always get equal hash
        // codes.
        return Objects.hash(recordCount, timestamp, formatVersion, dataLength);
    }
}
