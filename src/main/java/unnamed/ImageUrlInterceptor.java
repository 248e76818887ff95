package unnamed;

import com.drasatix.player.DashApp;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageUrlInterceptor implements RequestInterceptor {
    @Override
    public final HttpResponse intercept(InterceptorChain interceptorChain) {
        AtomicBoolean appReady = DashApp.appReady;
        HttpRequest request = interceptorChain.request;
        // Only requests to this one image host are rewritten: "width=400" is appended and JPEG is
        // requested via Accept. All other requests pass through unchanged.
        if (StringUtils.equal(request.url.host, "images.plus.rtl.de")) {
            UrlBuilder builder = request.url.newBuilder();
            // The query list is created on demand when the URL had none.
            if (builder.queryParams == null) {
                builder.queryParams = new ArrayList();
            }
            // Name and value go in as consecutive list entries, so they must stay in this order.
            builder.queryParams.add(EpgCacheStore.percentEncode("width", 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219));
            builder.queryParams.add(EpgCacheStore.percentEncode("400", 0, 0, " !\"#$&'(),/:;<=>?@[]\\^`{|}~", false, false, true, false, null, 219));
            ParsedUrl build = builder.build();

            RequestBuilder builder2 = request.newBuilder();
            builder2.url = build;
            builder2.headers.set("Accept", "image/jpeg");
            return interceptorChain.proceed(builder2.build());
        }
        return interceptorChain.proceed(request);
    }
}
