package unnamed;

public final class ByteArrayBody extends okhttp3.RequestBody {

    public final okhttp3.MediaType type;
    public final int length;
    public final byte[] data;
    public final int offset;

    public ByteArrayBody(okhttp3.MediaType type, int length, byte[] data, int start) {
        this.type = type;
        this.length = length;
        this.data = data;
        this.offset = start;
    }

    @Override
    public final void writeTo(okio.BufferedSink bufferedSink) throws java.io.IOException {
        // Writes length bytes starting at offset; offset plus length must lie within data. A
        // closed sink throws before any byte is written.
        bufferedSink.write(this.data, this.offset, this.length);
    }

    @Override
    public final long contentLength() {
        // Returns length, the number of bytes this body writes.
        return this.length;
    }

    @Override
    public final okhttp3.MediaType contentType() {
        return this.type;
    }
}
