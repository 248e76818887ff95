package unnamed;

import android.util.Base64;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class LocalStreamProxy {
    /**
     * Copied onto every upstream request; keys and values become strings through String.valueOf.
     */
    public final java.util.Map headers;
    /**
     * Stays 0 until start binds. rewriteUrl embeds this value, so URLs built before start carry
     * port 0.
     */
    public int port = 0;

    public volatile boolean running = false;
    public ServerSocket serverSocket;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final okhttp3.OkHttpClient client;

    public LocalStreamProxy(java.util.Map headers) {
        this.headers = headers;
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(15L, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        this.client = builder.build();
        // The SupervisorJob keeps one failing child coroutine from cancelling its siblings; stop
        // cancels the whole scope.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO()
                .plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)).plus(new kotlinx.coroutines.CoroutineName("LocalStreamProxy")));
    }

    /**
     * Returns the first bandwidth="N" value. If there is none, or it does not parse, it returns
     * width times height from the first width and height attributes. Example: with no bandwidth,
     * width="1920" and height="1080" give 2073600. A missing width or height stays 0, so the
     * result is 0.
     */
    public static final long parseBitrate(String manifest) {
        RegexPattern bandwidthPattern = new RegexPattern("bandwidth=\"(\\d+)\"", 0);
        RegexMatch bandwidthMatch = bandwidthPattern.find(manifest, 0);
        if (bandwidthMatch != null) {
            String bandwidth = (String) ((MatchGroups) bandwidthMatch.getGroups()).get(1);
            if (bandwidth != null) {
                Long parsedBandwidth = IntParser.parseLongOrNull(bandwidth);
                if (parsedBandwidth != null) return parsedBandwidth.longValue();
            }
        }
        long width = 0, height = 0;

        // The \b keeps this from matching the width inside bandwidth, since d and w are both word
        // characters. Matching is case-sensitive, so maxWidth is not picked up either.
        RegexPattern widthPattern = new RegexPattern("\\bwidth=\"(\\d+)\"", 0);
        RegexMatch widthMatch = widthPattern.find(manifest, 0);
        if (widthMatch != null) {
            String wVal = (String) ((MatchGroups) widthMatch.getGroups()).get(1);
            if (wVal != null) {
                Long parsedWidth = IntParser.parseLongOrNull(wVal);
                if (parsedWidth != null) width = parsedWidth;
            }
        }

        RegexPattern heightPattern = new RegexPattern("\\bheight=\"(\\d+)\"", 0);
        RegexMatch heightMatch = heightPattern.find(manifest, 0);
        if (heightMatch != null) {
            String hVal = (String) ((MatchGroups) heightMatch.getGroups()).get(1);
            if (hVal != null) {
                Long parsedHeight = IntParser.parseLongOrNull(hVal);
                if (parsedHeight != null) height = parsedHeight;
            }
        }

        return width * height;
    }

    public final int getPort() { return this.port; }

    public final void stop() {
        this.running = false;
        try {
            ServerSocket socket = this.serverSocket;
            if (socket != null) {
                // Closing the socket makes any accept call blocked on it throw. Failures are
                // ignored, and the null check lets stop run before start.
                socket.close();
            }
        } catch (Exception ignored) {
        }

        try {
            // Once the scope's job is cancelled, coroutines launched in it later do not run, so
            // the accept loop of a later start would never run.
            kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        } catch (Exception ignored) {
        }

        // Stops the executor OkHttp uses for asynchronous calls; the synchronous execute calls in
        // handleClientSync do not go through it.
        client.dispatcher().executorService().shutdown();

        // Evicts idle pooled connections and closes their sockets; connections still carrying a
        // call stay pooled.
        client.connectionPool().evictAll();

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PVR", "[Proxy] \ud83d\uded1 Proxy beendet und " +
                    "Ressourcen freigegeben.");
        }
    }

    /**
     * Runs three regex passes, each on the previous pass's output. First, every AdaptationSet
     * block is handed, with the Representation pattern, to ActionCallback(4, ...); each block is
     * case-insensitive, spans lines and ends at the first closing tag. Second, absolute http(s)
     * values of initialization and media attributes are replaced. Third, absolute http(s) BaseURL
     * contents are replaced. The last two patterns are case-sensitive and leave relative URLs
     * untouched.
     */
    public final String rewriteManifest(String manifest) {
        RegexPattern adSetPattern = new RegexPattern("(<AdaptationSet\\b[^>]*>)(.*?)(</AdaptationSet>)", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL);
        RegexPattern repPattern = new RegexPattern("<Representation\\b[^>]*>.*?</Representation>|<Representation\\b[^>]*/>", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL);

        String updatedManifest = adSetPattern.replace(manifest, new ActionCallback(4, repPattern));

        RegexPattern urlPattern = new RegexPattern("((?:initialization|media)=\")(https?://[^\"]+)(\")", 0);
        updatedManifest = urlPattern.replace(updatedManifest, new StringTemplateFunction(this, 0));

        RegexPattern baseUrlPattern = new RegexPattern("(<BaseURL>\\s*)(https?://[^<]+?)(\\s*</BaseURL>)", 0);
        updatedManifest = baseUrlPattern.replace(updatedManifest, new StringTemplateFunction(this, 1));

        return updatedManifest;
    }

    public final String rewriteUrl(String url) {
        RegexPattern urlPattern = new RegexPattern("^(https?)://([^/]+)(/.*)?$", 0);
        RegexMatch matchResult = urlPattern.find(url, 0);

        if (matchResult == null) return url;

        String protocol = (String) ((MatchGroups) matchResult.getGroups()).get(1);
        String host = (String) ((MatchGroups) matchResult.getGroups()).get(2);
        String path = StringUtils2.orDefault((String) ((MatchGroups) matchResult.getGroups()).get(3), "/");

        String base64Origin = Base64.encodeToString(
                (protocol + "://" + host).getBytes(java.nio.charset.StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP
        );

        return "http://127.0.0.1:" + this.port + "/P/" + base64Origin + "/" + path;
    }

    /**
     * Serves one client connection and closes it. The request "GET /P/{origin}/{path}" ({origin}:
     * URL-safe Base64 of "scheme://host", as rewriteUrl builds it) is fetched from origin + path
     * with this proxy's client and headers (plus the client's Range header) and answered with the
     * upstream status, type and body. DASH manifests go through rewriteManifest, so that their
     * segment URLs also use the proxy.
     */
    public final void handleClientSync(Socket client) {
        try (Socket socket = client) {
            // ISO-8859-1 maps each byte to one char, so header bytes are read without decoding
            // errors.
            java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(
                    socket.getInputStream(), java.nio.charset.StandardCharsets.ISO_8859_1));
            String requestLine = reader.readLine();
            if (requestLine == null) {
                return;
            }
            String range = null;
            String line;
            // Reads headers up to the blank line and keeps only Range. The header name is matched
            // case-insensitively, and a later Range line overwrites an earlier one.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Range")) {
                    range = line.substring(colon + 1).trim();
                }
            }
            // The target is the second space-separated token. A request line without one gives an
            // empty target, which upstreamUrl rejects, so the client gets a 404 with an empty
            // body.
            String[] parts = requestLine.split(" ");
            String upstreamUrl = upstreamUrl(parts.length > 1 ? parts[1] : "");
            java.io.OutputStream out = socket.getOutputStream();
            if (upstreamUrl == null) {
                writeHead(out, 404, "Not Found", "text/plain", 0L);
                out.flush();
                return;
            }
            okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(upstreamUrl);
            for (Object entry : this.headers.entrySet()) {
                java.util.Map.Entry header = (java.util.Map.Entry) entry;
                request.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            // header() replaces a value of the same name, so the client's Range overrides a
            // configured Range.
            if (range != null) {
                request.header("Range", range);
            }
            try (okhttp3.Response response = this.client.newCall(request.build()).execute()) {
                okhttp3.ResponseBody body = response.body();
                String contentType = response.header("Content-Type", "application/octet-stream");
                // A response counts as a manifest when its type contains dash+xml or its URL
                // contains .mpd anywhere, query included; both checks ignore case.
                boolean manifest = contentType.toLowerCase(java.util.Locale.ROOT).contains("dash+xml")
                        || upstreamUrl.toLowerCase(java.util.Locale.ROOT).contains(".mpd");
                if (manifest && body != null) {
                    // The manifest is read whole and rewritten. Content-Length comes from the
                    // rewritten UTF-8 bytes, because rewriting changes the length.
                    byte[] rewritten = rewriteManifest(body.string()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                    writeHead(out, response.code(), response.message(), contentType, rewritten.length);
                    out.write(rewritten);
                } else {
                    // Other bodies are streamed in 16 KiB chunks. contentLength is -1 when
                    // upstream sent no length; writeHead then omits Content-Length, and the client
                    // reads until the connection closes.
                    writeHead(out, response.code(), response.message(), contentType, body != null ? body.contentLength() : 0L);
                    if (body != null) {
                        java.io.InputStream upstream = body.byteStream();
                        byte[] buffer = new byte[16384];
                        int read;
                        while ((read = upstream.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
            }
            out.flush();
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PVR", "[Proxy] Anfrage fehlgeschlagen: " + e.getMessage());
            }
        }
    }

    /** origin + path for a "/P/{origin}/{path}" target, or null for any other target. */
    private static String upstreamUrl(String target) {
        if (!target.startsWith("/P/")) {
            return null;
        }
        // Example: for /P/{token}/seg.m4s, the first '/' after index 3 ends the token. The token
        // decodes to the origin, and seg.m4s becomes /seg.m4s. A target with no '/' after the
        // token gives null.
        int slash = target.indexOf('/', 3);
        if (slash < 0) {
            return null;
        }
        String origin;
        try {
            // Android's Base64.decode throws IllegalArgumentException on malformed input; here
            // that becomes null and so a 404.
            origin = new String(Base64.decode(target.substring(3, slash), Base64.URL_SAFE | Base64.NO_WRAP),
                    java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String path = target.substring(slash + 1);
        return origin + (path.startsWith("/") ? path : "/" + path);
    }

    private static void writeHead(java.io.OutputStream out, int code, String message, String contentType, long length)
            throws java.io.IOException {
        StringBuilder head = new StringBuilder();
        // An empty reason phrase is replaced by OK, so the status line always has three parts.
        head.append("HTTP/1.1 ").append(code).append(' ').append(message.isEmpty() ? "OK" : message).append("\r\n");
        head.append("Content-Type: ").append(contentType).append("\r\n");
        if (length >= 0) {
            head.append("Content-Length: ").append(length).append("\r\n");
        }
        head.append("Connection: close\r\n\r\n");
        out.write(head.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    public final void start() {
        try {
            ServerSocket ss = new ServerSocket();
            // Port 0 lets the system pick a free port, and binding to loopback means only
            // connections from the same device reach it. getLocalPort reads back the chosen port.
            ss.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName("127.0.0.1"), 0));
            this.serverSocket = ss;
            this.port = ss.getLocalPort();
            this.running = true;

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PVR", "[Proxy] \ud83d\udfe2 Gestartet auf " +
                        "Port: " + this.port);
            }

            // The accept loop runs as a coroutine of this proxy's IO scope and receives that
            // coroutine's scope, this proxy and the bound socket.
            kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> {
                        SocketAcceptLoopKt.acceptProxyClients(scope, LocalStreamProxy.this, ss);
                        return kotlin.Unit.INSTANCE;
                    });
            return;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T checks nothing, so the original throwable, checked or
        // not, propagates unchanged. The return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
