/*
 * Decides, for a request and an optional cached response, whether to use the cache, the network,
 * or a conditional network request, following HTTP caching rules. The constructor copies Date,
 * Expires, Last-Modified, ETag and Age from the cached headers into fields. getCandidate then
 * works out the response's current age and freshness lifetime from those fields and both sides'
 * cache-control. The resulting CacheCandidate has a null request when the cache alone serves and a
 * null cached response when only the network applies. Both are set for a conditional request
 * carrying If-None-Match or If-Modified-Since.
 */
package unnamed;

import android.graphics.Bitmap;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class CacheStrategy {

    public final Request request;
    public final CacheMetadata cachedResponse;

    /**
     * -1 means no usable Age header; otherwise this holds seconds clamped to 0..Integer.MAX_VALUE.
     */
    public int ageSeconds = -1;

    public String etag;
    public Date expires;
    public Date lastModified;
    public String lastModifiedString;
    public Date servedDate;
    public String servedDateString;
    public long receivedResponseMillis;
    public long sentRequestMillis;

    public CacheStrategy(Request request, CacheMetadata cachedResponse) {
        this.request = request;
        this.cachedResponse = cachedResponse;

        if (cachedResponse != null) {
            this.sentRequestMillis = cachedResponse.sentRequestMillis;
            this.receivedResponseMillis = cachedResponse.receivedResponseMillis;
            okhttp3.Headers headers = cachedResponse.responseHeaders;

            for (int i = 0, size = headers.size(); i < size; i++) {
                String fieldName = headers.name(i);
                if (HttpDateParsing.equalsIgnoreCase(fieldName, "Date")) {
                    this.servedDate = parseHttpDate(headers.get("Date"));
                    this.servedDateString = headers.value(i);
                } else if (HttpDateParsing.equalsIgnoreCase(fieldName, "Expires")) {
                    this.expires = parseHttpDate(headers.get("Expires"));
                } else if (HttpDateParsing.equalsIgnoreCase(fieldName, "Last-Modified")) {
                    this.lastModified = parseHttpDate(headers.get("Last-Modified"));
                    this.lastModifiedString = headers.value(i);
                } else if (HttpDateParsing.equalsIgnoreCase(fieldName, "ETag")) {
                    this.etag = headers.value(i);
                } else if (HttpDateParsing.equalsIgnoreCase(fieldName, "Age")) {
                    String valString = headers.value(i);
                    Bitmap.Config config = BitmapDefaults.DEFAULT_CONFIG;
                    Long parsedSeconds = IntParser.parseLongOrNull(valString);
                    // Unparseable values give -1, negatives become 0, and values above
                    // Integer.MAX_VALUE are capped there.
                    this.ageSeconds = parsedSeconds != null ? (parsedSeconds > 2147483647L ? Integer.MAX_VALUE : (parsedSeconds < 0 ? 0 : (int) (long) parsedSeconds)) : -1;
                }
            }
        }
    }

    // Tries the standard format first, then each fallback format; null if none matches.
    private static Date parseHttpDate(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        ParsePosition position = new ParsePosition(0);
        Date standardDate = ((DateFormat) HttpDate.standardDateFormat.get()).parse(value, position);
        // The standard format must consume the whole string; the fallbacks below accept any parse
        // that advances the position.
        if (position.getIndex() == value.length()) {
            return standardDate;
        }
        String[] formatStrings = HttpDate.browserCompatibleFormatStrings;
        // Fallback formats are created on first use and stored in the shared array, so the loop
        // holds this lock while filling and using them.
        synchronized (formatStrings) {
            int length = formatStrings.length;
            for (int i = 0; i < length; i++) {
                DateFormat[] formats = HttpDate.browserCompatibleFormats;
                DateFormat format = formats[i];
                if (format == null) {
                    format = new SimpleDateFormat(HttpDate.browserCompatibleFormatStrings[i], Locale.US);
                    format.setTimeZone(HttpUtil.UTC);
                    formats[i] = format;
                }
                position.setIndex(0);
                Date parsed = format.parse(value, position);
                if (position.getIndex() != 0) {
                    return parsed;
                }
            }
        }
        return null;
    }

    public CacheCandidate getCandidate() {
        Request localRequest = this.request;
        CacheMetadata localCacheResponse = this.cachedResponse;
        
        // No cached response, or an HTTPS one without a recorded handshake, forces a plain network
        // request.
        if (localCacheResponse == null)
            return new CacheCandidate(localRequest, null);
        if (this.request.url.isHttps && !this.cachedResponse.hasHandshake)
            return new CacheCandidate(localRequest, null);

        CacheControl responseCaching = (CacheControl) ((LazyValue) this.cachedResponse.lazyPrimary).getValue();
        // no-store on either side, or a Vary of *, rules out the cache entirely.
        if (this.request.cacheControl().noStore || ((CacheControl) ((LazyValue) this.cachedResponse.lazyPrimary).getValue()).noStore || StringUtils.equals(this.cachedResponse.responseHeaders.get("Vary"), "*"))
            return new CacheCandidate(localRequest, null);
        CacheControl requestCaching = localRequest.cacheControl();
        // no-cache, or a caller-supplied conditional header, means the cache is not offered.
        if (requestCaching.noCache || this.request.headers.get("If-Modified-Since") != null || this.request.headers.get("If-None-Match") != null)
            return new CacheCandidate(localRequest, null);

        long receivedResponseMillis = this.receivedResponseMillis;
        long apparentReceivedAge = 0L;
        Date date = this.servedDate;
        if (date != null)
            apparentReceivedAge = Math.max(0L, receivedResponseMillis - date.getTime());

        long receivedAge = this.ageSeconds != -1 ? Math.max(apparentReceivedAge, TimeUnit.SECONDS.toMillis((long) this.ageSeconds)) : apparentReceivedAge;
        long responseDuration = this.receivedResponseMillis - this.sentRequestMillis;
        long residentDuration = ((Number) Clock.now.invoke()).longValue() - this.receivedResponseMillis;
        // Age is received age plus round trip plus time stored. Example: sent at 1000, received at
        // 1500, Age 30 s and now 61500 give 30000 + 500 + 60000 = 90500 ms.
        long ageMillis = receivedAge + responseDuration + residentDuration;

        long freshnessLifetime = 0L;
        Date date2 = this.lastModified;

        // Freshness comes from the response max-age first, then Expires minus the served time,
        // then a Last-Modified heuristic.
        if (responseCaching.maxAgeSeconds != -1)
            freshnessLifetime = TimeUnit.SECONDS.toMillis((long)responseCaching.maxAgeSeconds);
        else if (this.expires != null) {
            // Without a Date header, Expires is measured from when the response was received; an
            // Expires in the past gives lifetime 0.
            long servedMillis = this.servedDate != null ? this.servedDate.getTime() : this.receivedResponseMillis;
            freshnessLifetime = this.expires.getTime() - servedMillis;
            if (freshnessLifetime <= 0L) freshnessLifetime = 0L;
        } else if (date2 != null) {
            HttpUrl firstPartyUrl = this.request.url;
            String query = null;
            if (firstPartyUrl.queryNamesAndValues != null) {
                StringBuilder qsb = new StringBuilder();
                EpgCacheStore.appendQueryParams(firstPartyUrl.queryNamesAndValues, qsb);
                query = qsb.toString();
            }
            if (query == null) {
                long servedMillis = this.servedDate != null ? this.servedDate.getTime() : this.sentRequestMillis;
                long deltaMillis = servedMillis - date2.getTime();
                // The heuristic is a tenth of the gap between Last-Modified and serving: a
                // resource unchanged for 100 days stays fresh for 10 days. URLs with a query get
                // no heuristic lifetime.
                if (deltaMillis > 0L) freshnessLifetime = deltaMillis / 10L;
            }
        }

        if (requestCaching.maxAgeSeconds != -1)
            freshnessLifetime = Math.min(freshnessLifetime, TimeUnit.SECONDS.toMillis(requestCaching.maxAgeSeconds));

        long minFreshMillis = requestCaching.minFreshSeconds != -1 ? TimeUnit.SECONDS.toMillis(requestCaching.minFreshSeconds) : 0L;
        long maxStaleMillis = 0L;

        // max-stale is honoured only for responses not marked must-revalidate.
        if (!responseCaching.mustRevalidate && requestCaching.maxStaleSeconds != -1) {
            maxStaleMillis = TimeUnit.SECONDS.toMillis(requestCaching.maxStaleSeconds);
        }

        // With max-age 120 s (120000 ms), the 90500 ms example is served from cache. min-fresh
        // adds to the age side and max-stale to the lifetime side.
        if (!responseCaching.noCache && ageMillis + minFreshMillis < freshnessLifetime + maxStaleMillis) {
            return new CacheCandidate(null, localCacheResponse);
        }

        String conditionName;
        String conditionValue;
        // Validators are tried in order: ETag, Last-Modified, then the served Date. With none of
        // them the cached copy cannot be revalidated, so a plain request is sent.
        if (this.etag != null) {
            conditionName = "If-None-Match";
            conditionValue = this.etag;
        } else if (date2 != null) {
            conditionName = "If-Modified-Since";
            conditionValue = this.lastModifiedString;
        } else if (this.servedDate != null) {
            conditionName = "If-Modified-Since";
            conditionValue = this.servedDateString;
        } else {
            return new CacheCandidate(localRequest, null);
        }

        RequestBuilder conditionalRequestBuilder = localRequest.newBuilder();
        HeaderNameUtil.checkName(conditionName);
        HeaderNameUtil.checkValue(conditionValue, conditionName);
        conditionalRequestBuilder.headers.set(conditionName, conditionValue);

        Request conditionalRequest = conditionalRequestBuilder.build();
        return new CacheCandidate(conditionalRequest, localCacheResponse);
    }
}
