/*
 * Stores the metadata of a cached HTTP response as newline-terminated text lines: the request-sent
 * time, the response-received time, a handshake flag, a header count and then that many "name:
 * value" lines. One constructor parses this layout from a byte source and the other copies the
 * values from an HttpResponse. writeTo emits exactly the layout the parsing constructor reads, so
 * the two must change together.
 */
package unnamed;

import android.graphics.Bitmap;

public final class CacheMetadata {
    public final long receivedResponseMillis;
    public final okhttp3.Headers responseHeaders;
    public final long sentRequestMillis;
    public final boolean hasHandshake;
    /**
     * Field initializers run before either constructor body, so both suppliers receive this before
     * the final fields are assigned; they differ only in the variant 0 or 1.
     */
    public final Object lazyPrimary = AppUtils2.createAdapter(new CacheMetadataSupplier(this, 0));
    public final Object lazySecondary = AppUtils2.createAdapter(new CacheMetadataSupplier(this, 1));

    public CacheMetadata(BufferedByteSource bufferedByteSource) {
        this.sentRequestMillis = Long.parseLong(bufferedByteSource.readUtf8LineStrict(Long.MAX_VALUE));
        this.receivedResponseMillis = Long.parseLong(bufferedByteSource.readUtf8LineStrict(Long.MAX_VALUE));
        // Any count above zero reads as true, while writeTo only ever writes 1 or 0.
        this.hasHandshake = Integer.parseInt(bufferedByteSource.readUtf8LineStrict(Long.MAX_VALUE)) > 0;
        int parseInt = Integer.parseInt(bufferedByteSource.readUtf8LineStrict(Long.MAX_VALUE));
        MemoryCache memoryCache = new MemoryCache(1);
        // each header line has the form "name: value"
        for (int i = 0; i < parseInt; i++) {
            String line = bufferedByteSource.readUtf8LineStrict(Long.MAX_VALUE);
            Bitmap.Config config = BitmapDefaults.DEFAULT_CONFIG;
            int colonIndex = StringUtils2.indexOfChar(line, ':', 0, false, 6);
            // A line with no colon makes the index -1 and aborts the whole parse with
            // IllegalArgumentException.
            if (colonIndex == -1) {
                throw new IllegalArgumentException("Unexpected header: ".concat(line));
            }
            memoryCache.add(StringUtils2.trim(line.substring(0, colonIndex)).toString(), line.substring(colonIndex + 1));
        }
        this.responseHeaders = memoryCache.build();
    }

    public CacheMetadata(HttpResponse httpResponse) {
        this.sentRequestMillis = httpResponse.sentRequestMillis;
        this.receivedResponseMillis = httpResponse.receivedResponseMillis;
        this.hasHandshake = httpResponse.handshake != null;
        this.responseHeaders = httpResponse.headers;
    }

    public final void writeTo(okio.BufferedSink realBufferedSink) throws java.io.IOException {
        realBufferedSink.writeDecimalLong(this.sentRequestMillis);
        // Byte 10 is the newline that ends each line the parsing constructor reads back.
        realBufferedSink.writeByte(10);
        realBufferedSink.writeDecimalLong(this.receivedResponseMillis);
        realBufferedSink.writeByte(10);
        realBufferedSink.writeDecimalLong(this.hasHandshake ? 1L : 0L);
        realBufferedSink.writeByte(10);
        okhttp3.Headers memoryCacheValue = this.responseHeaders;
        realBufferedSink.writeDecimalLong(memoryCacheValue.size());
        realBufferedSink.writeByte(10);
        int size = memoryCacheValue.size();
        for (int i = 0; i < size; i++) {
            realBufferedSink.writeUtf8(memoryCacheValue.name(i));
            realBufferedSink.writeUtf8(": ");
            realBufferedSink.writeUtf8(memoryCacheValue.value(i));
            realBufferedSink.writeByte(10);
        }
    }
}
