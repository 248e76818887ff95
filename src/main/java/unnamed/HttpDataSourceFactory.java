package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Builds OkHttp-backed data sources for a channel. The channel's own headers take priority over
 * the shared header list.
 */
public final class HttpDataSourceFactory implements DataSource.Factory {
    public final Channel request;
    public final okhttp3.Headers headers;
    public final boolean keepAlive;

    public HttpDataSourceFactory(Channel request, okhttp3.Headers headers, Integer num, boolean z, boolean z2) {
        this.request = request;
        this.headers = headers;
        this.keepAlive = z2;
    }

    @Override // androidx.media3.datasource.DataSource.Factory
    public final DataSource createDataSource() {
        LinkedHashMap hashMap = new LinkedHashMap();
        Channel content = this.request;
        String header = content.customHeaders;
        String str2 = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36";
        if (header != null) {
            // customHeaders holds pipe-separated pairs. For example, "Referer=a|User-Agent=b=c"
            // gives header Referer: a and user agent "b=c".
            Iterator it2 = StringUtils2.split(header, new String[]{"|"}, 0, 6).iterator();
            while (it2.hasNext()) {
                // A limit of 2 keeps any later '=' in the value. A part with no '=' is dropped.
                List p2 = StringUtils2.split((String) it2.next(), new String[]{"="}, 2, 2);
                if (p2.size() == 2) {
                    String trim = StringUtils2.trim((String) p2.get(0)).toString();
                    String v22 = StringUtils2.trim((String) p2.get(1)).toString();
                    // A user-agent key sets the agent in place of the default and is not sent as a
                    // plain header.
                    if (StringMatcher.matchesIgnoreCase(trim, "user-agent")) {
                        str2 = v22;
                    } else {
                        // Keys matching "x-vip" are never forwarded.
                        boolean matches = StringMatcher.matchesWithFlag(true, trim, "x-vip");
                        if (!matches) {
                            hashMap.put(trim, v22);
                        }
                    }
                }
            }
        }
        okhttp3.Headers vastIndicatorParser = this.headers;
        if (vastIndicatorParser != null) {
            Iterator it3 = vastIndicatorParser.iterator();
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                kotlin.Pair pair = (kotlin.Pair) it3.next();
                String key = (String) pair.getFirst();
                String str3 = (String) pair.getSecond();
                // Shared headers fill only keys the channel didn't set. Any user-agent among them
                // is ignored.
                if (!StringMatcher.matchesIgnoreCase(key, "user-agent") && !hashMap.containsKey(key)) {
                    hashMap.put(key, str3);
                }
            }
        }
        RegexPattern regex = PlaybackManager.HASH_PAIR_PATTERN;
        okhttp3.OkHttpClient.Builder dispatcher = DialogUtils.instance().newBuilder();
        // Redirects are followed and failed connections are retried on this client.
        dispatcher.followRedirects(true);
        dispatcher.retryOnConnectionFailure(true);
        okhttp3.OkHttpClient call = dispatcher.build();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.clear();
        // LinkedHashMap keeps the order in which the headers were added.
        linkedHashMap.putAll(hashMap);
        OkHttpDataSource.Factory factory = new OkHttpDataSource.Factory(call).setUserAgent(str2).setDefaultRequestProperties(linkedHashMap);
        OkHttpDataSource dataSource = factory.createDataSource();
        DataSource wrapper = dataSource;
        return new SmartProxyDataSource(wrapper, content, DialogUtils.instance(), str2, this.keepAlive);
    }
}
