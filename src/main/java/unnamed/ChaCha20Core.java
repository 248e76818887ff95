/*
 * Implements the ChaCha20 permutation on a 16-word int state. quarterRound mixes four words in
 * place, and doubleRounds applies it over columns and then diagonals. toIntArray builds words from
 * little-endian bytes. Callers own the state array, and nothing here adds the input back.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaCha20Core {
    /**
     * Sixteen bytes become four little-endian words.
     */
    public static final int[] CONSTANTS = toIntArray(new byte[]{0x65, 0x78, 0x70, 0x61, 0x6e, 0x64, 0x20, 0x33, 0x32, 0x2d, 0x62, 0x79, 0x74, 0x65, 0x20, 0x6b});

    /**
     * A single ChaCha20 quarter round operation.
     */
    public static void quarterRound(final int[] x, final int a, final int b, final int c, final int d) {
        int xa = x[a];
        int xb = x[b];
        int xc = x[c];
        int xd = x[d];

        // Java masks int shift counts to five bits, so x >>> -16 equals x >>> 16, and each line
        // ends with a left rotation by 16, 12, 8, then 7 bits.
        xa += xb; xd ^= xa; xd = xd << 16 | xd >>> -16;
        xc += xd; xb ^= xc; xb = xb << 12 | xb >>> -12;
        xa += xb; xd ^= xa; xd = xd << 8 | xd >>> -8;
        xc += xd; xb ^= xc; xb = xb << 7 | xb >>> -7;

        x[a] = xa;
        x[b] = xb;
        x[c] = xc;
        x[d] = xd;
    }

    /**
     * The ChaCha20 double round function.
     */
    public static void doubleRounds(final int[] x) {
        // Ten passes of two rounds each make twenty rounds, and x needs at least 16 words.
        for (int i = 0; i < 10; i++) {
            // columnar rounds
            quarterRound(x, 0, 4, 8, 12);
            quarterRound(x, 1, 5, 9, 13);
            quarterRound(x, 2, 6, 10, 14);
            quarterRound(x, 3, 7, 11, 15);
            // diagonal rounds
            quarterRound(x, 0, 5, 10, 15);
            quarterRound(x, 1, 6, 11, 12);
            quarterRound(x, 2, 7, 8, 13);
            quarterRound(x, 3, 4, 9, 14);
        }
    }

    /**
     * Helper for converting byte sequences to int arrays.
     */
    public static int[] toIntArray(final byte[] bytes) {
        // Bytes beyond the last whole multiple of four are dropped, because the int view counts
        // only complete words.
        IntBuffer intBuffer = ByteBuffer.wrap(bytes)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asIntBuffer();
        int[] buffer = new int[intBuffer.remaining()];
        intBuffer.get(buffer);
        return buffer;
    }
}
