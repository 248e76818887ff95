/*
 * Declares the operations of one HTTP exchange: building a request body sink, writing, flushing
 * and finishing the request, reading headers, length, body and trailers, and cancelling.
 */
package unnamed;

import java.io.IOException;

public interface ExchangeCodec {
    RequestBodySink createRequestBody(Request request, long contentLength);
    void cancel();

    void writeRequest(Request request) throws IOException;

    ResponseBuilder readResponseHeaders(boolean expectContinue) throws IOException;
    long reportedContentLength(HttpResponse response);
    StreamSource openResponseBody(HttpResponse response);
    ResponseHeaders trailers();
    void flushRequest();

    void finishRequest();
}
