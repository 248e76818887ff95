/*
 * Wraps an Okio Source and forwards each read to the delegate, keeping the most recent read
 * failure in the public exception field before rethrowing it unchanged.
 */
package unnamed;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ExceptionRecordingSource extends ForwardingSource {
    public Exception exception;

    public ExceptionRecordingSource(Source streamSource) {
        super(streamSource);
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        try {
            long result = delegate().read(sink, byteCount);
            return result;
        } catch (Exception e) {
            exception = e;
            throw e;
        }
    }
}
