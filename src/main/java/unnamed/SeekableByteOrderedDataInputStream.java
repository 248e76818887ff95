package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream {
  /**
   * Creates a SeekableByteOrderedDataInputStream wrapping the given byte array.
   */
  public SeekableByteOrderedDataInputStream(byte[] bytes) {
    super(bytes);
    // Marking at offset 0 with the largest readlimit lets seek reset to the start at any later
    // point.
    stream.mark(Integer.MAX_VALUE);
  }

  /**
   * Creates a SeekableByteOrderedDataInputStream wrapping the given InputStream.
   * The InputStream must support marking (InputStream.markSupported() returns true).
   */
  public SeekableByteOrderedDataInputStream(InputStream inputStream) {
    super(inputStream);
    if (!inputStream.markSupported()) {
      throw new IllegalArgumentException("Cannot create "
          + "SeekableByteOrderedDataInputStream with stream that does not "
          + "support mark/reset");
    }
    stream.mark(Integer.MAX_VALUE);
  }

  public final void seek(long position) throws IOException {
    // A backward seek rewinds to the start and skips the full target. A forward seek skips only
    // the gap. Example: at 100, seek(40) resets and skips 40; seek(150) skips 50.
    if (this.position > position) {
      this.position = 0;
      stream.reset();
    } else {
      position -= this.position;
    }
    // The skip length is narrowed to int.
    skipFully((int) position);
  }
}
