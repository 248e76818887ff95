/*
 * Passes reads through to a buffered stream and adds every byte delivered by the single-byte and
 * array `read` methods to `bytesRead`.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

public final class CountingInputStream extends FilterInputStream {
    /**
     * Increments happen only while the count is non-negative, so setting it below zero freezes
     * counting.
     */
    public long bytesRead = 0;

    public CountingInputStream(BufferedInputStream bufferedInputStream) {
        super(bufferedInputStream);
    }

    // Leaves the wrapped stream open.
    @Override
    public final void close() {
    }

    @Override
    public final int read() throws IOException {
        int result = in.read();
        if (result != -1) {
            long count = this.bytesRead;
            if (count >= 0) {
                this.bytesRead = count + 1;
            }
        }
        return result;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int read = in.read(buffer, offset, length);
        // Only positive counts are added; -1 at end of stream and a zero-length read leave the
        // total unchanged.
        if (read > 0) {
            long count = this.bytesRead;
            if (count >= 0) {
                this.bytesRead = count + ((long) read);
            }
        }
        return read;
    }
}
