/*
 * A closeable byte source that reads into an okio Buffer under a timeout.
 */
package unnamed;

import okio.Timeout;
import java.io.Closeable;

public interface StreamSource extends Closeable {
  long read(okio.Buffer sink, long byteCount);

  Timeout timeout();
}
