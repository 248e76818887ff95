/*
 * Exposes a seekable input stream as an Android MediaDataSource, tracking the stream offset in
 * position so that sequential reads need no seek. getSize reports -1 (unknown size), and close
 * does nothing to the stream.
 */
package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;

public final class StreamMediaDataSource extends MediaDataSource {
    public long position;
    public final SeekableByteOrderedDataInputStream stream;

    public StreamMediaDataSource(SeekableByteOrderedDataInputStream stream) {
        super();
        this.stream = stream;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return -1;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) {
        int bytesRead;
        if (size == 0) {
            return 0;
        }
        if (position < 0) {
            return -1;
        }
        long current = this.position;
        SeekableByteOrderedDataInputStream stream = this.stream;
        try {
            if (current != position) {
                // A jump forward past the bytes still available returns -1 without seeking. For
                // example, at position 100 with 50 bytes available, a read at 160 fails while a
                // read at 120 seeks. After an error, position is -1, so the next read always
                // seeks.
                if (current >= 0 && position >= current + stream.input.available()) {
                    return -1;
                }
                stream.seek(position);
                this.position = position;
            }
            // Each read is capped at the bytes currently available; a zero or failed read marks
            // the position unknown and returns -1.
            bytesRead = stream.read(buffer, offset, size > stream.input.available() ? stream.input.available() : size);
            if (bytesRead > 0) {
                this.position += bytesRead;
                return bytesRead;
            }
        } catch (IOException e) {
            this.position = -1;
            return -1;
        }
        this.position = -1;
        return -1;
    }
}
