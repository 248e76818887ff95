/*
 * Filters a buffered byte stream so both read methods turn control bytes into spaces, while end of
 * stream and byte counts pass through unchanged.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

// Replaces control characters other than tab, line feed and carriage return with spaces.
public final class ControlCharSanitizingInputStream extends FilterInputStream {

    public ControlCharSanitizingInputStream(BufferedInputStream delegate) {
        super(delegate);
    }

    @Override
    public final int read() throws IOException {
        int ch = this.in.read();
        if (ch < 0) {
            return ch;
        }
        return (ch < 32 && ch != 9 && ch != 10 && ch != 13) ? 32 : ch;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        int n = this.in.read(buf, off, len);
        // Zero or -1 means nothing was read, so the buffer is returned untouched.
        if (n <= 0) {
            return n;
        }
        int end = off + n;
        for (int i = off; i < end; i++) {
            // Masking reads the byte as 0..255, so bytes above 127 (negative as Java bytes) are
            // left alone and only 0..31 other than 9, 10 and 13 become 32.
            int b = buf[i] & 255;
            if (b < 32 && b != 9 && b != 10 && b != 13) {
                buf[i] = 32;
            }
        }
        return n;
    }
}
