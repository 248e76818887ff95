/*
 * Creates Media3 data sources for a channel's HTTP streams. Each call merges the channel's own
 * "|"-separated key=value header string with the shared OkHttp headers and picks a User-Agent. It
 * then builds an OkHttp client that follows redirects and retries on connection failure. The
 * resulting OkHttpDataSource is wrapped in a SmartProxyDataSource along with the channel, the
 * shared client instance, the chosen agent and the keepAlive flag.
 */
package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class HttpDataSourceFactory implements DataSource.Factory {
    public final Channel request;
    public final okhttp3.Headers headers;
    public final boolean keepAlive;

    public HttpDataSourceFactory(Channel request, okhttp3.Headers headers, Integer userAgentIndex, boolean enableEac3, boolean enableManifestRewrites) {
        this.request = request;
        this.headers = headers;
        this.keepAlive = enableManifestRewrites;
    }

    @Override // androidx.media3.datasource.DataSource.Factory
    public final DataSource createDataSource() {
        LinkedHashMap requestHeaders = new LinkedHashMap();
        Channel channel = this.request;
        String customHeaders = channel.customHeaders;
        // Default browser User-Agent, replaced only by a user-agent entry in the channel's own
        // header string.
        String userAgent = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36";
        if (customHeaders != null) {
            // Entries split on "|" and then on "=", and each part is trimmed; entries that do not
            // yield exactly two parts are skipped. Example: "Referer=abc|bad|User-Agent=Foo" gives
            // header Referer "abc", skips "bad" and sets the agent to "Foo".
            Iterator parts = StringUtils2.split(customHeaders, new String[]{"|"}, 0, 6).iterator();
            while (parts.hasNext()) {
                List keyValue = StringUtils2.split((String) parts.next(), new String[]{"="}, 2, 2);
                if (keyValue.size() == 2) {
                    String key = StringUtils2.trim((String) keyValue.get(0)).toString();
                    String value = StringUtils2.trim((String) keyValue.get(1)).toString();
                    // The user-agent key is matched without regard to case and goes to
                    // setUserAgent rather than into the header map.
                    if (StringMatcher.matchesIgnoreCase(key, "user-agent")) {
                        userAgent = value;
                    } else {
                        // Keys that StringMatcher matches against "x-vip" are left out of the
                        // request headers.
                        if (!StringMatcher.matchesWithFlag(true, key, "x-vip")) {
                            requestHeaders.put(key, value);
                        }
                    }
                }
            }
        }
        okhttp3.Headers sharedHeaders = this.headers;
        if (sharedHeaders != null) {
            Iterator iterator = sharedHeaders.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                kotlin.Pair pair = (kotlin.Pair) iterator.next();
                String key = (String) pair.getFirst();
                String value = (String) pair.getSecond();
                // Shared headers only fill keys the channel did not set, so channel values win.
                // containsKey is case-sensitive, so "referer" from one source and "Referer" from
                // the other would both be kept.
                if (!StringMatcher.matchesIgnoreCase(key, "user-agent") && !requestHeaders.containsKey(key)) {
                    requestHeaders.put(key, value);
                }
            }
        }
        // newBuilder starts from the shared client's settings and connection pool; redirect and
        // retry settings change only on this copy.
        okhttp3.OkHttpClient.Builder clientBuilder = DialogUtils.instance().newBuilder();
        clientBuilder.followRedirects(true);
        clientBuilder.retryOnConnectionFailure(true);
        okhttp3.OkHttpClient client = clientBuilder.build();
        // Headers set here become the default request properties for every request made through
        // this data source.
        OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(client).setUserAgent(userAgent).setDefaultRequestProperties(requestHeaders);
        OkHttpDataSource dataSource = factory.createDataSource();
        return new SmartProxyDataSource(dataSource, channel, DialogUtils.instance(), userAgent, this.keepAlive);
    }
}
