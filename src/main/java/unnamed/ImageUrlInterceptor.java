/*
 * Rewrites OkHttp requests for one image host by adding a width=400 query parameter and an Accept:
 * image/jpeg header before passing them down the chain; requests to any other host go on
 * unchanged.
 */
package unnamed;

import com.drasatix.player.DashApp;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ImageUrlInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        AtomicBoolean appReady = DashApp.appReady;
        Request request = interceptorChain.request();
        // Exact host comparison, so other subdomains of the same domain pass through untouched.
        if (StringUtils.equal(request.url().host(), "images.plus.rtl.de")) {
            // Name and value are percent-encoded as a query parameter.
            HttpUrl build = request.url().newBuilder().addQueryParameter("width", "400").build();

            // addQueryParameter appends, so a URL that already has a width parameter ends up with
            // two; header replaces any existing Accept value.
            Request.Builder builder2 = request.newBuilder();
            builder2.url(build);
            builder2.header("Accept", "image/jpeg");
            return interceptorChain.proceed(builder2.build());
        }
        return interceptorChain.proceed(request);
    }
}
