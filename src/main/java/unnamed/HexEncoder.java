/*
 * Hex codec over a 16-symbol alphabet: the constructor precomputes a 512-entry table so encoding a
 * byte costs two array reads, and decoding maps each character pair back through the alphabet.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends BaseEncoder {
    public final char[] hexChars;

    public HexEncoder(Base64Alphabet base64Alphabet) {
        super(base64Alphabet, null);
        // Slots 0-255 hold the high-nibble symbol of each byte value and slots 256-511 the
        // low-nibble symbol; byte 0xAB gives symbols[10] at 171 and symbols[11] at 427.
        this.hexChars = new char[512];
        char[] cArr = base64Alphabet.symbols;
        UiUtils.checkArgument(cArr.length == 16);
        for (int i = 0; i < 256; i++) {
            char[] cArr2 = this.hexChars;
            cArr2[i] = cArr[i >>> 4];
            cArr2[i | 256] = cArr[i & 15];
        }
    }

    @Override
    public final int decode(byte[] bArr, CharSequence charSequence) throws EncodingException {
        // Odd lengths are rejected before any byte is written; an empty sequence decodes to zero
        // bytes.
        if (charSequence.length() % 2 == 1) {
            StringBuilder sb = new StringBuilder(25);
            sb.append("Invalid input length ");
            sb.append(charSequence.length());
            throw new EncodingException(sb.toString());
        }
        int i = 0;
        for (int i2 = 0; i2 < charSequence.length(); i2 += 2) {
            char high = charSequence.charAt(i2);
            // bArr must hold at least length/2 bytes; each pair forms one byte, high nibble first.
            bArr[i] = (byte) (this.alphabet.indexOf(high) << 4 | this.alphabet.indexOf(charSequence.charAt(i2 + 1)));
            i++;
        }
        return i;
    }

    @Override
    public final void encode(StringBuilder sb, byte[] bArr, int i) throws IOException {
        // Only the first i bytes are encoded, and i must lie within the array.
        UiUtils.checkSubRange(0, i, bArr.length);
        for (int i2 = 0; i2 < i; i2++) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and indexes the table
            // directly.
            int i3 = bArr[i2] & 255;
            char[] cArr = this.hexChars;
            ((Appendable) sb).append(cArr[i3]);
            ((Appendable) sb).append(cArr[i3 | 256]);
        }
    }
}
