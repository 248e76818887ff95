/*
 * Input stream that reads raw bytes from the wrapped stream into a 4096-byte buffer and lets a
 * StreamReader decide how many of them are ready to hand out. The buffer holds bufferedBytes ready
 * bytes at bufferPos, followed by pendingBytes raw bytes still waiting for the refiller. The first
 * IOException is kept and rethrown by later reads and by available, and close drops the wrapped
 * stream so later calls fail with "Stream closed".
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class ReadAheadInputStream extends InputStream {
    public static final int DEFAULT_INDEX;
    public final byte[] buffer = new byte[4096];
    public int bufferPos;
    public int bufferedBytes;
    public final StreamReader refiller;
    public final byte[] singleByte = new byte[1];
    public InputStream input;
    public int pendingBytes;
    public boolean endReached;
    public IOException pendingError;

    static {
        DEFAULT_INDEX = 0;
    }

    @Override // java.io.InputStream
    public final int read() {
        byte[] bArr = this.singleByte;
        // Masks the byte to 0..255 so a 0xFF byte is not mistaken for the -1 end marker.
        return read(bArr, 0, 1) != -1 ? bArr[0] & 255 : -1;
    }

    @Override // java.io.InputStream
    public final int read(byte[] buf, int off, int len) {
        try {
            byte[] buffer = this.buffer;
            if (off >= 0 && len >= 0) {
                int end = off + len;
                // end < 0 catches int overflow, such as off 1 with len Integer.MAX_VALUE.
                if (end >= 0 && end <= buf.length) {
                    // A zero-length read returns 0 before the closed and stored-error checks.
                    if (len == 0) {
                        return 0;
                    }
                    if (this.input == null) {
                        throw new DataFormatException2("Stream closed");
                    }
                    IOException iOException = this.pendingError;
                    if (iOException != null) {
                        throw iOException;
                    }
                    int total = 0;
                    try {
                        while (true) {
                            // Ready bytes go out first; if len is still above zero, every ready
                            // byte was taken, so bufferedBytes is 0 when the refill below runs.
                            int count = Math.min(this.bufferedBytes, len);
                            System.arraycopy(buffer, this.bufferPos, buf, off, count);
                            int pos = this.bufferPos + count;
                            this.bufferPos = pos;
                            int remaining = this.bufferedBytes - count;
                            this.bufferedBytes = remaining;
                            off += count;
                            len -= count;
                            total += count;
                            int pending = this.pendingBytes;
                            // Move the unread bytes to the front once the buffer is full.
                            if (pos + remaining + pending == 4096) {
                                // With pos 4000, 50 ready and 46 pending bytes, those 96 bytes
                                // move to positions 0..95.
                                System.arraycopy(buffer, pos, buffer, 0, remaining + pending);
                                this.bufferPos = 0;
                            }
                            if (len == 0 || this.endReached) {
                                break;
                            }
                            // New raw bytes land right after the pending ones, filling up to the
                            // buffer's end.
                            int inPos = this.bufferPos + this.bufferedBytes + this.pendingBytes;
                            int read = this.input.read(buffer, inPos, 4096 - inPos);
                            if (read == -1) {
                                // At end of input the pending bytes become readable as they are,
                                // without the refiller, and the next pass copies them out before
                                // stopping.
                                this.endReached = true;
                                this.bufferedBytes = this.pendingBytes;
                                this.pendingBytes = 0;
                                continue;
                            }
                            int unprocessed = this.pendingBytes += read;
                            // The refiller examines the pending bytes from bufferPos and returns
                            // how many are ready; the rest stay pending for the next pass.
                            int processed = this.bufferedBytes = this.refiller.read(this.bufferPos, unprocessed, buffer);
                            this.pendingBytes -= processed;
                        }
                    } catch (IOException e) {
                        this.pendingError = e;
                        throw e;
                    }
                    // Nothing copied means end of stream, reported as -1.
                    return total <= 0 ? -1 : total;
                }
            }
            throw new IndexOutOfBoundsException();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public ReadAheadInputStream(InputStream input, StreamReader refiller) {
        if (input == null) {
            throw new NullPointerException();
        }
        this.input = input;
        this.refiller = refiller;
    }

    @Override // java.io.InputStream
    public final int available() {
        try {
            if (this.input == null) {
                throw new DataFormatException2("Stream closed");
            }
            IOException iOException = this.pendingError;
            if (iOException == null) {
                // Counts only ready bytes, not raw pending ones.
                return this.bufferedBytes;
            } else {
                throw iOException;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() throws IOException {
        InputStream inputStream = this.input;
        if (inputStream != null) {
            try {
                inputStream.close();
            } finally {
                // The reference is cleared even if close throws, so the stream counts as closed
                // and a second close does nothing.
                this.input = null;
            }
        }
    }

    // Rethrows checked exceptions from methods that do not declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
