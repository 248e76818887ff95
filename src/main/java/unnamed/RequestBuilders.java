/*
 * Static helpers that apply one setting each to an android.net.http UrlRequest builder, an upload
 * sink or an AudioTrack builder. The header helpers fix the header name for User-Agent and Range.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class RequestBuilders {
    public static UrlRequest.Builder allowDirectExecutor(final UrlRequest.Builder builder) {
        // With direct execution allowed, request callbacks may run on the network thread instead
        // of being posted to the request's executor.
        return builder.setDirectExecutorAllowed(true);
    }
    public static void setContext(final AudioTrack.Builder builder, final Context context) {
        builder.setContext(context);
    }
    public static void setUserAgent(final UrlRequest.Builder builder, final String s) {
        builder.addHeader("User-Agent", s);
    }
    public static void signalReadSucceeded(final UploadDataSink uploadDataSink) {
        // false says this read was not the final chunk; for uploads that are not chunked this flag
        // must always be false.
        uploadDataSink.onReadSucceeded(false);
    }
    public static void addHeader(final UrlRequest.Builder builder, final String s, final String s2) {
        builder.addHeader(s, s2);
    }
    public static void setUploadDataProvider(final UrlRequest.Builder builder, final UploadDataProvider uploadDataProvider, final Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }
    public static void setRange(final UrlRequest.Builder builder, final String s) {
        // The value must use HTTP Range syntax, for example "bytes=0-1023".
        builder.addHeader("Range", s);
    }
    public static void setHttpMethod(final UrlRequest.Builder builder, final String httpMethod) {
        builder.setHttpMethod(httpMethod);
    }
}
