/*
 * Builds media3 HTTP data sources backed by the given HttpClient, applies the stored user agent
 * and default request headers to each one, and wraps each result in OkHttpDataSourceWrapper.
 */
package unnamed;

import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.okhttp.OkHttpDataSource;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OkHttpSourceFactory implements HttpDataSource.Factory {
    public final HttpClient callFactory;
    public final LinkedHashMap defaultRequestProperties = new LinkedHashMap();
    public String userAgent;

    @Override
    public final HttpDataSource createDataSource() {
        // The user agent is read at creation time, so setUserAgent affects only sources created
        // afterwards.
        OkHttpDataSource okHttpDataSource = new OkHttpDataSource.Factory(this.callFactory).setUserAgent(this.userAgent).setDefaultRequestProperties(this.defaultRequestProperties).createDataSource();
        return new OkHttpDataSourceWrapper(okHttpDataSource);
    }

    public OkHttpSourceFactory(HttpClient httpClient) {
        this.callFactory = httpClient;
    }

    public final void setUserAgent(String str) {
        this.userAgent = str;
    }

    @Override
    public final HttpDataSource.Factory setDefaultRequestProperties(Map map) {
        // Replaces rather than merges: clearing before putAll drops any header missing from the
        // new map.
        this.defaultRequestProperties.clear();
        this.defaultRequestProperties.putAll(map);
        return this;
    }
}
