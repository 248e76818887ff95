package unnamed;

public final class ExceptionRecordingSource extends ForwardingSource {
    public Exception lastException;

    public ExceptionRecordingSource(StreamSource streamSource) {
        super(streamSource);
    }

    /**
     * Keeps the exception and rethrows it unchanged. A later successful read does not clear it.
     */
    @Override
    public final long read(Buffer2 sink, long byteCount) {
        try {
            long result = delegate.read(sink, byteCount);
            return result;
        } catch (Exception e) {
            lastException = e;
            throw e;
        }
    }
}
