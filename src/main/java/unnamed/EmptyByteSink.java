/*
 * A byte sink that ignores every write and always reports an empty array.
 */
package unnamed;

public final class EmptyByteSink extends ByteSink2 {
    @Override
    public final byte[] toByteArray() {
        return new byte[0];
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) {
    }
}
