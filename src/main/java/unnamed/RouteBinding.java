/*
 * Pairs a route config with a byte string, both fixed at construction, and returns them from the
 * getConfig and getSession overrides of ControllerBase.
 */
package unnamed;

public final class RouteBinding extends ControllerBase {

    public final RouteConfig inputSource;
    public final ByteString2 outputSink;

    public RouteBinding(RouteConfig inputSource, ByteString2 outputSink) {
        super();
        this.inputSource = inputSource;
        this.outputSink = outputSink;
    }

    @Override
    public final ByteString2 getSession() {
        return outputSink;
    }

    @Override
    public final Base2 getConfig() {
        return inputSource;
    }
}
