/*
 * FrameHandler whose refused-stream hook closes the given writer with REFUSED_STREAM and a null
 * second argument.
 */
package unnamed;

public final class RefusedStreamHandler extends FrameHandler {
    @Override // unnamed.FrameHandler
    public void sendRefusedStream(FrameWriter frameWriter) {
        frameWriter.close(StreamErrorCode.REFUSED_STREAM, null);
    }
}
