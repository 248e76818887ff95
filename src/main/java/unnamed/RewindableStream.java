/*
 * Buffers a StreamSource for typed, line and bulk reads. A read first pulls 8192-byte chunks from
 * the source into the internal buffer until enough bytes are present, either through request and
 * require or by calling source.read directly. It then consumes the bytes from that buffer, so
 * anything fetched but not consumed stays for the next call. request, indexOf, select, read, skip,
 * exhausted and the typed reads that go through require throw IllegalStateException once close has
 * set the closed flag. peek layers a second stream, with its own buffer, over a PeekingSource of
 * this one.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class RewindableStream implements StreamHandle {

    public final StreamSource source;
    public final Buffer2 buffer;
    public boolean closed;

    public RewindableStream(StreamSource streamSource) {
        this.source = streamSource;
        this.buffer = new Buffer2();
    }

    @Override // unnamed.StreamHandle
    public final int select(SelectOptions selectOptions) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        while (true) {
            Buffer2 buffer2 = this.buffer;
            int index = BufferedSourceUtil.select(buffer2, selectOptions, true);
            if (index != -2) {
                if (index == -1) {
                    break;
                }
                buffer2.skip(selectOptions.byteStrings[index].size());
                return index;
            }
            if (this.source.read(buffer2, 8192L) == -1) {
                break;
            }
        }
        return -1;
    }

    @Override // unnamed.StreamHandle
    public final String readString(Charset charset) {
        Buffer2 buffer2 = this.buffer;
        buffer2.writeAll(this.source);
        return buffer2.readString(buffer2.size, charset);
    }

    public final String readUtf8LineStrict(long limit) {
        try {
            String line;
            if (limit < 0) {
                throw new IllegalArgumentException(StringBuilderFactory.concat("limit < 0: ", limit).toString());
            }
            // The scan covers limit + 1 bytes so that a newline right after a line of exactly
            // limit bytes is still found. Long.MAX_VALUE is left as it is because adding 1 would
            // overflow.
            long scanLength = Long.MAX_VALUE;
            if (limit != Long.MAX_VALUE) {
                scanLength = limit + 1;
            }
            long end = scanLength;
            long newlineIndex = indexOf((byte) 10, 0L, end);
            Buffer2 buffer2 = this.buffer;
            if (newlineIndex != -1) {
                line = BufferedSourceUtil.readUtf8Line(buffer2, newlineIndex);
            } else {
                // With no newline in range, the only case accepted is a carriage return at index
                // end - 1 followed by a newline at index end. Example: limit 5 with 'hello\r\n'
                // scans 'hello\r', finds no newline, accepts the pair and reads up to index 6.
                // Anything else throws EOFException with a preview of at most 32 buffered bytes.
                if (end >= Long.MAX_VALUE || !request(end) || buffer2.getByte(end - 1) != 13 || !request(1 + end) || buffer2.getByte(end) != 10) {
                    Buffer2 preview = new Buffer2();
                    buffer2.copyTo(preview, 0L, Math.min(32, buffer2.size));
                    throw new EOFException("\\n not found: limit=" + Math.min(buffer2.size, limit) + " content=" + preview.readByteString(preview.size).utf8() + (char) 8230);
                }
                line = BufferedSourceUtil.readUtf8Line(buffer2, end);
            }
            return line;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // unnamed.StreamHandle
    public final long readAll(OutputSink sink) {
        long total = 0;
        Buffer2 buffer2;
        while (true) {
            buffer2 = this.buffer;
            if (this.source.read(buffer2, 8192L) == -1) {
                break;
            }
            long completeBytes = buffer2.completeSegmentByteCount();
            if (completeBytes > 0) {
                total += completeBytes;
                sink.write(buffer2, completeBytes);
            }
        }
        long remaining = buffer2.size;
        if (remaining > 0) {
            total += remaining;
            sink.write(buffer2, remaining);
        }
        return total;
    }

    @Override // unnamed.StreamHandle
    public final short readShortLe() throws EOFException {
        // Each typed read requires its full width first, so a source that ends early throws
        // EOFException; here that width is 2 bytes.
        require(2L);
        return this.buffer.readShortLe();
    }

    @Override // unnamed.StreamHandle
    public final long readLongLe() throws EOFException {
        require(8L);
        return this.buffer.readLongLe();
    }

    @Override // unnamed.StreamHandle
    public final long read(Buffer2 sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException(StringBuilderFactory.concat("byteCount < 0: ", byteCount).toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        // Refills only when the buffer is empty, by at most one chunk, and then moves no more than
        // is buffered: asking for 100 bytes with 30 buffered moves 30.
        if (buffer2.size == 0) {
            long bytesRead = this.source.read(buffer2, 8192L);
            long endOfStream = -1;
            if (bytesRead == -1) {
                return endOfStream;
            }
        }
        return buffer2.read(sink, Math.min(byteCount, buffer2.size));
    }

    @Override // unnamed.StreamHandle
    public final StreamTimeout timeout() {
        return this.source.timeout();
    }

    public final String readUtf8(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readString(byteCount, CharsetConstants.UTF_8);
    }

    @Override // unnamed.StreamHandle
    public final ByteData readByteString(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readByteString(byteCount);
    }

    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        // May pull one chunk from the source as a side effect. The result is true only when the
        // buffer is empty and the source then reports its end.
        return buffer2.exhausted() && this.source.read(buffer2, 8192L) == -1;
    }

    @Override // unnamed.StreamHandle
    public final byte[] readByteArray() throws EOFException {
        // Drains the entire source into the buffer and returns all of it as one array.
        this.buffer.writeAll(this.source);
        Buffer2 buffer2 = this.buffer;
        return buffer2.readByteArray(buffer2.size);
    }

    // The search always starts at offset 0; fromIndex is not consulted.
    public final long indexOf(byte b, long fromIndex, long toIndex) {
        // Searches the buffer over [start, min(toIndex, buffered size)). If the byte is absent and
        // fewer than toIndex bytes are buffered, another chunk is read and the search resumes at
        // the old buffer size, so no byte is scanned twice. Returns the absolute index, or -1 once
        // toIndex bytes were searched or the source ends.
        long endIndex = toIndex;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        long start = 0;
        if (0L > toIndex) {
            throw new IllegalArgumentException(StringBuilderFactory.concat("fromIndex=0 toIndex=", toIndex).toString());
        }
        while (start < toIndex) {
            Buffer2 buffer2 = this.buffer;
            long offset = 0;
            if (0L > start || start > toIndex) {
                StringBuilder builder = new StringBuilder("size=");
                builder.append(buffer2.size);
                StringBuilderUtils.appendLabeled(builder, " fromIndex=", start, " toIndex=");
                String message = builder.append(toIndex).toString();
                throw new IllegalArgumentException(message.toString());
            }
            long size = buffer2.size;
            if (toIndex > size) {
                endIndex = size;
            }
            long found = -1;
            if (start != endIndex) {
                BufferSegment segment = buffer2.head;
                if (segment != null) {
                    // Finds the segment containing start from whichever end is closer. Example:
                    // with segments of 60 and 40 bytes and start 70, 100 - 70 = 30 < 70, so the
                    // walk begins at head.prev, the 40-byte tail. size drops from 100 to 60, the
                    // tail's offset, and the scan begins 10 bytes into that segment.
                    if (size - start < start) {
                        // Closer to the end: walk backwards from the tail.
                        for (; size > start; size -= (long) (segment.limit - segment.pos)) {
                            segment = segment.prev;
                        }
                        long from = start;
                        backward:
                        for (; size < endIndex; size = from) {
                            int segmentEnd = (int) Math.min(segment.limit, segment.pos + endIndex - size);
                            for (int i = (int) (segment.pos + from - size); i < segmentEnd; i++) {
                                if (segment.data[i] == b) {
                                    found = i - segment.pos + size;
                                    break backward;
                                }
                            }
                            from = size + (segment.limit - segment.pos);
                            segment = segment.next;
                        }
                    } else {
                        // Forward walk: with start 20 in the same buffer, the first segment
                        // already ends past 20 (at 60), so the scan starts in it at offset 0.
                        while (true) {
                            long nextOffset = segment.limit - segment.pos + offset;
                            if (nextOffset > start) {
                                break;
                            }
                            segment = segment.next;
                            offset = nextOffset;
                        }
                        long from = start;
                        forward:
                        for (; offset < endIndex; offset = from) {
                            int segmentEnd = (int) Math.min(segment.limit, segment.pos + endIndex - offset);
                            for (int i = (int) (segment.pos + from - offset); i < segmentEnd; i++) {
                                if (segment.data[i] == b) {
                                    found = i - segment.pos + offset;
                                    break forward;
                                }
                            }
                            from = segment.limit - segment.pos + offset;
                            segment = segment.next;
                        }
                    }
                }
            }
            if (found != -1) {
                return found;
            }
            long bufferSize = buffer2.size;
            // Stops when the buffer already covered toIndex, because more data cannot bring a
            // match inside the range.
            if (bufferSize >= toIndex || this.source.read(buffer2, 8192L) == -1) {
                break;
            }
            start = Math.max(start, bufferSize);
            endIndex = toIndex;
        }
        return -1L;
    }

    @Override // unnamed.StreamHandle
    public final int readIntLe() throws EOFException {
        require(4L);
        return this.buffer.readIntLe();
    }

    @Override // unnamed.StreamHandle
    public final boolean request(long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException(StringBuilderFactory.concat("byteCount < 0: ", byteCount).toString());
        }
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        while (true) {
            Buffer2 buffer2 = this.buffer;
            if (buffer2.size >= byteCount) {
                return true;
            }
            if (this.source.read(buffer2, 8192L) == -1) {
                return false;
            }
        }
    }

    @Override // unnamed.StreamHandle
    public final RewindableStream peek() {
        // The new stream has its own Buffer2 and reads through a PeekingSource wrapping this one.
        return new RewindableStream(new PeekingSource(this));
    }

    @Override // unnamed.StreamHandle
    public final InputStream inputStream() {
        return new InputStreamAdapter(this, 1);
    }

    @Override // unnamed.StreamHandle
    public final void require(long byteCount) throws EOFException {
        if (!request(byteCount)) {
            throw new EOFException();
        }
    }

    @Override // unnamed.StreamHandle
    public final void close() {
        try {
            // A second close returns at once. closed is set before the source is closed, so if
            // source.close throws, the stream still counts as closed but its buffer is not
            // cleared.
            if (this.closed) {
                return;
            }
            this.closed = true;
            this.source.close();
            this.buffer.clear();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override // unnamed.StreamHandle
    public final Buffer2 getBuffer() {
        return this.buffer;
    }

    @Override // unnamed.StreamHandle
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override // unnamed.StreamHandle
    public final int read(ByteBuffer byteBuffer) {
        Buffer2 buffer2 = this.buffer;
        // Returns -1 only when nothing is buffered and the source has ended; otherwise at most one
        // chunk is fetched and the buffered bytes are copied.
        if (buffer2.size == 0 && this.source.read(buffer2, 8192L) == -1) {
            return -1;
        }
        return buffer2.read(byteBuffer);
    }

    @Override // unnamed.StreamHandle
    public final byte readByte() throws EOFException {
        require(1L);
        return this.buffer.readByte();
    }

    @Override // unnamed.StreamHandle
    public final int readInt() throws EOFException {
        require(4L);
        return this.buffer.readInt();
    }

    @Override // unnamed.StreamHandle
    public final short readShort() throws EOFException {
        require(2L);
        return this.buffer.readShort();
    }

    @Override // unnamed.StreamHandle
    public final void skip(long byteCount) throws EOFException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Skips in buffered slices, refilling whenever the buffer is empty. If the source ends
        // before byteCount bytes are skipped, the bytes already skipped stay consumed and
        // EOFException is thrown. A count of zero or below does nothing.
        while (byteCount > 0) {
            Buffer2 buffer2 = this.buffer;
            if (buffer2.size == 0 && this.source.read(buffer2, 8192L) == -1) {
                throw new EOFException();
            }
            long toSkip = Math.min(byteCount, buffer2.size);
            buffer2.skip(toSkip);
            byteCount -= toSkip;
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.source + ')';
    }

    // Rethrows any throwable without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
