/*
 * An output stream that discards every byte. Array writes still reject a null array, and the
 * offset form checks its range against the array length first.
 */
package unnamed;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    @Override
    public final void write(int i) {
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    @Override
    public final void write(byte[] bArr) {
        bArr.getClass();
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
        bArr.getClass();
        // Throws IndexOutOfBoundsException when i is negative, i2 is negative (end below start),
        // or i + i2 exceeds the array length.
        com.google.common.base.Preconditions.checkPositionIndexes(i, i2 + i, bArr.length);
    }
}
