/*
 * Holds its own copy of a byte array and compares by content. equals and hashCode use Arrays on
 * the copied bytes, and toString shows them as hex via Tink's Hex encoder.
 */
package unnamed;

import java.util.Arrays;

public final class ByteString2 {
    public final byte[] data;
    
    /**
     * Copies the first n bytes of array, and arraycopy throws if n is larger than array.length.
     */
    public ByteString2(final byte[] array, final int n) {
        System.arraycopy(array, 0, this.data = new byte[n], 0, n);
    }
    
    public static ByteString2 copyOf(final byte[] array) {
        if (array == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteString2(array, array.length);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof ByteString2 && Arrays.equals(((ByteString2)o).data, this.data);
    }
    
    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.data);
    }
    
    @Override
    public final String toString() {
        return "Bytes(" + com.google.crypto.tink.subtle.Hex.encode(this.data) + ")";
    }
}
