package unnamed;

/**
 * Discards everything written to it and holds no state.
 */
public final class NoOpSink implements Sink {
  @Override
  public final Timeout timeout() {
    return Timeout.NONE;
  }

  @Override
  public final void write(Buffer2 source, long byteCount) {
    // The bytes are consumed from source rather than left in it.
    source.skip(byteCount);
  }

  @Override
  public final void close() {
  }

  @Override
  public final void flush() {
  }
}
