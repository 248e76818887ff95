/*
 * Buffers writes in a Buffer2 in front of an underlying Sink. Each write checks that the sink is
 * open, appends to the buffer, then passes only complete segments downstream, so a partly filled
 * segment waits for later writes. flush sends everything buffered and then flushes the sink. close
 * sends what is left and closes the sink, then marks this sink closed. Every write and flush
 * afterwards throws IllegalStateException.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class RealBufferedSink implements ByteSink {
    public boolean closed;
    public final Buffer2 buffer;
    public final Sink sink;

    public RealBufferedSink(Sink sink) {
        this.sink = sink;
        this.buffer = new Buffer2();
    }

    /** Passes the buffered bytes that are ready to be emitted on to the underlying sink. */
    public final ByteSink emitCompleteSegments() {
        // Only the count from completeSegmentByteCount is written downstream, so the last, partial
        // segment stays buffered.
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        long count = buffer2.completeSegmentByteCount();
        if (count > 0) {
            this.sink.write(buffer2, count);
        }
        return this;
    }

    @Override // unnamed.Sink
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override // java.nio.channels.Channel, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        Sink sink = this.sink;
        if (this.closed) {
            return;
        }
        Throwable failure = null;
        try {
            Buffer2 buffer2 = this.buffer;
            long size = buffer2.size;
            if (size > 0) {
                sink.write(buffer2, size);
            }
        } catch (Throwable th) {
            failure = th;
        }
        try {
            sink.close();
        } catch (Throwable th) {
            if (failure == null) {
                failure = th;
            }
        }
        this.closed = true;
        if (failure != null) {
            throw RealBufferedSink.<RuntimeException>sneakyThrow(failure);
        }
    }

    @Override // unnamed.Sink, java.io.Flushable
    public final void flush() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        Buffer2 buffer2 = this.buffer;
        long size = buffer2.size;
        Sink sink = this.sink;
        if (size > 0) {
            sink.write(buffer2, size);
        }
        sink.flush();
    }

    @Override // java.nio.channels.Channel
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override // unnamed.ByteSink
    public final ByteSink writeByte(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByte(value);
        emitCompleteSegments();
        return this;
    }

    @Override // unnamed.ByteSink
    public final ByteSink writeByteString(ByteString byteString) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(byteString);
        emitCompleteSegments();
        return this;
    }

    public final ByteSink writeDecimalLong(long value) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Zero is written as the single byte 48.
        if (value == 0) {
            this.buffer.writeByte(48);
        } else {
            boolean negative = false;
            if (value < 0) {
                value = -value;
                // Long.MIN_VALUE stays negative after negation.
                if (value < 0) {
                    this.buffer.writeUtf8(0, 20, "-9223372036854775808");
                    emitCompleteSegments();
                    return this;
                }
                negative = true;
            }
            // Counts decimal digits with a comparison tree over powers of ten. Example: 123 is
            // under 1000 but not under 100, so it has 3 digits.
            int digitCount = value < 100000000 ? value < 10000 ? value < 100 ? value < 10 ? 1 : 2 : value < 1000 ? 3 : 4 : value < 1000000 ? value < 100000 ? 5 : 6 : value < 10000000 ? 7 : 8 : value < 1000000000000L ? value < 10000000000L ? value < 1000000000 ? 9 : 10 : value < 100000000000L ? 11 : 12 : value < 1000000000000000L ? value < 10000000000000L ? 13 : value < 100000000000000L ? 14 : 15 : value < 100000000000000000L ? value < 10000000000000000L ? 16 : 17 : value < 1000000000000000000L ? 18 : 19;
            if (negative) {
                digitCount++;
            }
            BufferSegment segment = this.buffer.writableSegment(digitCount);
            byte[] data = segment.data;
            // Digits are written from the right, starting at limit + digitCount. Example: -123
            // needs 4 bytes, the digits fill the last three, and '-' (45) goes in the first.
            int pos = segment.limit + digitCount;
            while (value != 0) {
                pos--;
                // Each digit's byte is looked up in HEX_DIGITS by its value, 0 to 9.
                data[pos] = BufferedSourceUtil.HEX_DIGITS[(int) (value % 10)];
                value /= 10;
            }
            if (negative) {
                data[pos - 1] = 45;
            }
            // The bytes go straight into the segment, so its limit and the buffer size must both
            // be advanced by hand.
            segment.limit += digitCount;
            this.buffer.size += digitCount;
        }
        emitCompleteSegments();
        return this;
    }

    @Override // unnamed.ByteSink
    public final ByteSink writeInt(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeInt(value);
        emitCompleteSegments();
        return this;
    }

    @Override // unnamed.ByteSink
    public final ByteSink writeShort(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeShort(value);
        emitCompleteSegments();
        return this;
    }

    @Override // unnamed.ByteSink
    public final ByteSink writeUtf8(String str) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(str);
        emitCompleteSegments();
        return this;
    }

    @Override // unnamed.Sink
    public final void write(Buffer2 source, long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, byteCount);
        emitCompleteSegments();
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // The byte count comes from the buffer's own write of the ByteBuffer.
        int write = this.buffer.write(byteBuffer);
        emitCompleteSegments();
        return write;
    }

    @Override // unnamed.ByteSink
    public final ByteSink write(byte[] bytes) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(bytes, 0, bytes.length);
        emitCompleteSegments();
        return this;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without being wrapped. Callers write
        // throw on the result only to satisfy the compiler, because this never returns.
        throw (T) thrown;
    }
}
