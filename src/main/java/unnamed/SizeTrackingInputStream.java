/*
 * Wraps a stream and forwards every read, skip and close to it. Its only state is remaining, which
 * starts at 2^30 and drops to 0 the first time any read method returns -1.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Reports a large available() until the wrapped stream hits its end, then 0.
public final class SizeTrackingInputStream extends InputStream {

    public final InputStream source;
    public int remaining;

    public SizeTrackingInputStream(InputStream source) {
        this.source = source;
        // 2^30; it never counts down as bytes are read, so it is not a byte count.
        this.remaining = 1073741824;
    }

    @Override
    public final int available() {
        return this.remaining;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int read() throws IOException {
        int ch = source.read();
        if (ch == -1) {
            remaining = 0;
        }
        return ch;
    }

    @Override
    public final long skip(long n) throws IOException {
        // Skipping to the end does not set remaining to 0; only a read returning -1 does.
        return source.skip(n);
    }

    @Override
    public final int read(byte[] buf) throws IOException {
        int n = source.read(buf);
        if (n == -1) {
            remaining = 0;
        }
        return n;
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        int n = source.read(buf, off, len);
        if (n == -1) {
            remaining = 0;
        }
        return n;
    }
}
