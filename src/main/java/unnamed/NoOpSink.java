/*
 * Okio sink that drops everything: write skips byteCount bytes from the source buffer, and close
 * and flush do nothing.
 */
package unnamed;

import okio.Sink;
import okio.Timeout;

public final class NoOpSink implements Sink {
  @Override
  public final Timeout timeout() {
    return Timeout.NONE;
  }

  @Override
  public final void write(okio.Buffer source, long byteCount) throws java.io.IOException {
    source.skip(byteCount);
  }

  @Override
  public final void close() {
  }

  @Override
  public final void flush() {
  }
}
