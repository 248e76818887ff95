/*
 * Serves media through the upstream source, except that with rewrites on a path ending in ".mpd"
 * (any case) is buffered, rewritten and served from memory. open chooses the mode per request, and
 * a non-null manifestBytes marks the in-memory mode. read, getUri and close check that marker to
 * pick between the buffer and upstream. Callers must call open before read, and close clears the
 * marker so the next open starts fresh.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The data source HttpDataSourceFactory hands to the player for a channel. Everything is read
 * through the upstream OkHttp source; when manifest rewrites are enabled, a DASH manifest (.mpd)
 * is read whole, passed through AudioTrackProber.probeAudioTracks (which drops audio tracks whose
 * initialization segment does not answer) and served from memory.
 */
public final class SmartProxyDataSource implements DataSource {
    /** Time allowed to each audio track probe. */
    public static final long PROBE_TIMEOUT_MS = 3000L;

    public final DataSource upstream;
    public final Channel channel;
    public final okhttp3.OkHttpClient client;
    public final String userAgent;
    public final boolean rewriteManifests;

    /**
     * Holds the rewritten manifest for the current open, or null when upstream serves the data.
     */
    private byte[] manifestBytes;
    private int readPosition;
    private int bytesRemaining;
    private Uri manifestUri;

    public SmartProxyDataSource(DataSource upstream, Channel channel, okhttp3.OkHttpClient client, String userAgent, boolean rewriteManifests) {
        this.upstream = upstream;
        this.channel = channel;
        this.client = client;
        this.userAgent = userAgent;
        this.rewriteManifests = rewriteManifests;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String url = dataSpec.uri.toString();
        String path = dataSpec.uri.getPath();
        // Only the path is tested, so a query string after ".mpd" does not stop the match;
        // "/live/Index.MPD" matches after lowercasing.
        if (!this.rewriteManifests || path == null || !path.toLowerCase(java.util.Locale.ROOT).endsWith(".mpd")) {
            return this.upstream.open(dataSpec);
        }
        // The whole manifest is read from its start, rewritten, and the requested range served.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // The rewrite needs the whole document, so the requested range is widened to the full
            // file here and applied to the rewritten bytes afterwards.
            this.upstream.open(dataSpec.buildUpon().setPosition(0L).setLength(C.LENGTH_UNSET).build());
            byte[] buffer = new byte[16384];
            int n;
            while ((n = this.upstream.read(buffer, 0, buffer.length)) != C.RESULT_END_OF_INPUT) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Upstream is released here even when reading fails, which is why close in memory mode
            // does not close it again.
            this.upstream.close();
        }
        String manifest = new String(out.toByteArray(), StandardCharsets.UTF_8);
        String rewritten = AudioTrackProber.probeAudioTracks(manifest, url, PROBE_TIMEOUT_MS, this.userAgent, cookieHeader());
        this.manifestBytes = rewritten.getBytes(StandardCharsets.UTF_8);
        this.manifestUri = dataSpec.uri;
        // Clamping keeps arraycopy in bounds: with a 1000-byte manifest, position 200 and length
        // 500 give readPosition 200, available 800 and bytesRemaining 500; position 1500 gives
        // readPosition 1000 and 0 remaining.
        this.readPosition = (int) Math.min(dataSpec.position, this.manifestBytes.length);
        int available = this.manifestBytes.length - this.readPosition;
        // An unset length serves everything from readPosition, so open always returns a concrete
        // byte count.
        this.bytesRemaining = dataSpec.length == C.LENGTH_UNSET ? available : (int) Math.min(dataSpec.length, available);
        return this.bytesRemaining;
    }

    /** The "Cookie" entry of the channel's pipe-separated custom headers ("Key=Value|..."), or "". */
    private String cookieHeader() {
        String headers = this.channel.customHeaders;
        if (headers == null) {
            return "";
        }
        // Scans the header pairs in order and returns the value of the first whose trimmed key
        // equals "cookie" ignoring case.
        Iterator it = StringUtils2.split(headers, new String[]{"|"}, 0, 6).iterator();
        while (it.hasNext()) {
            List pair = StringUtils2.split((String) it.next(), new String[]{"="}, 2, 2);
            if (pair.size() == 2 && StringMatcher.matchesIgnoreCase(StringUtils2.trim((String) pair.get(0)).toString(), "cookie")) {
                return StringUtils2.trim((String) pair.get(1)).toString();
            }
        }
        return "";
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.manifestBytes == null) {
            return this.upstream.read(buffer, offset, length);
        }
        // A zero-length request returns 0 even at the end of the data, before the end-of-input
        // check.
        if (length == 0) {
            return 0;
        }
        if (this.bytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Reads never pass bytesRemaining, so the range set in open is respected across calls.
        int count = Math.min(length, this.bytesRemaining);
        System.arraycopy(this.manifestBytes, this.readPosition, buffer, offset, count);
        this.readPosition += count;
        this.bytesRemaining -= count;
        return count;
    }

    @Override
    public Uri getUri() {
        return this.manifestBytes != null ? this.manifestUri : this.upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // Only the buffer and URI are dropped here; readPosition and bytesRemaining are set again
        // by the next open.
        if (this.manifestBytes != null) {
            this.manifestBytes = null;
            this.manifestUri = null;
            return;
        }
        this.upstream.close();
    }
}
