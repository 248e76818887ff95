/*
 * Encodes bytes as text with a caller-supplied 64-character alphabet and decodes such text back
 * into a byte array. Encoding packs each whole 3-byte group into a 24-bit integer and emits four
 * 6-bit table lookups, passing any 1 or 2 leftover bytes to encodeRemaining. Decoding first trims
 * trailing padding, rejects lengths the alphabet marks invalid, then rebuilds bytes from groups of
 * up to four characters.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends BaseEncoder {
    /**
     * The alphabet is built inside the super call, which Java requires to come first, so the
     * 64-character check runs only after that.
     */
    public Base64Encoder(String name, String alphabetChars) {
        super(new Base64Alphabet(name, alphabetChars.toCharArray()), Character.valueOf('='));
        char[] chars = alphabetChars.toCharArray();
        UiUtils.checkArgument(chars.length == 64);
    }

    @Override // unnamed.BaseEncoder
    public final void encodeTo(StringBuilder target, byte[] bytes, int size) throws IOException {
        int i = 0;
        UiUtils.checkSubRange(0, size, bytes.length);
        int index = 0;
        // index and i advance together; for bytes 0x4D 0x61 0x6E the packed value is 0x4D616E and
        // the four table indices are 19, 22, 5 and 46.
        while (index + 3 <= size) {
            int bitField0 = ((bytes[i] & 255) << 16) | ((bytes[i + 1] & 255) << 8) | (bytes[i + 2] & 255);
            Base64Alphabet alphabet = this.alphabet;
            target.append(alphabet.encodeTable[(bitField0 >>> 18) & 63]);
            target.append(alphabet.encodeTable[(bitField0 >>> 12) & 63]);
            target.append(alphabet.encodeTable[(bitField0 >>> 6) & 63]);
            target.append(alphabet.encodeTable[bitField0 & 63]);
            index += 3;
            i += 3;
        }
        if (i < size) {
            encodeRemaining(target, bytes, i, size - i);
        }
    }

    @Override // unnamed.BaseEncoder
    public final int decodeTo(byte[] target, CharSequence chars) throws EncodingException {
        CharSequence chars2 = trimTrailingPadding(chars);
        Base64Alphabet alphabet = this.alphabet;
        if (!alphabet.validLengths[chars2.length() % alphabet.blockSize]) {
            StringBuilder sb = new StringBuilder("Invalid input length ");
            sb.append(chars2.length());
            throw new EncodingException(sb.toString());
        }
        int byteIndex = 0;
        int index = 0;
        // Each group writes one byte from its first two characters, a second once a third exists
        // and a third once a fourth exists, so 4, 3 and 2 characters yield 3, 2 and 1 bytes;
        // indices 19, 22, 5, 46 rebuild 0x4D 0x61 0x6E.
        while (index < chars2.length()) {
            int bitField0 = this.alphabet.decodeChar(chars2.charAt(index)) << 18;
            int next = index + 2;
            int next2 = bitField0 | (this.alphabet.decodeChar(chars2.charAt(index + 1)) << 12);
            int index2 = byteIndex + 1;
            target[byteIndex] = (byte) (next2 >>> 16);
            if (next < chars2.length()) {
                int next3 = index + 3;
                int next4 = next2 | (this.alphabet.decodeChar(chars2.charAt(next)) << 6);
                int tempIndex = index2 + 1;
                target[index2] = (byte) ((next4 >>> 8) & 255);
                if (next3 < chars2.length()) {
                    next2 = next4 | this.alphabet.decodeChar(chars2.charAt(next3));
                    int next5 = index + 4;
                    byteIndex = tempIndex + 1;
                    target[tempIndex] = (byte) (next2 & 255);
                    index = next5;
                } else {
                    next2 = next4;
                    index = next3;
                    byteIndex = tempIndex;
                }
            } else {
                byteIndex = index2;
                index = next;
            }
        }
        // This is the count of bytes written, so target must already have room for it.
        return byteIndex;
    }
}
