/*
 * Declares a byte sink that is both an Okio Sink and an NIO writable channel. Each write method
 * returns the sink, so writes can be chained.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;
import okio.ByteString;

public interface ByteSink extends okio.Sink, WritableByteChannel {
    @Override
    void flush();

    ByteSink write(byte[] data);

    ByteSink writeByte(int value);

    ByteSink writeByteString(ByteString byteString);

    ByteSink writeInt(int value);

    ByteSink writeShort(int value);

    ByteSink writeUtf8(String text);
}
