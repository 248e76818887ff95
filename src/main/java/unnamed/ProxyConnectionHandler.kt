/*
 * Serves one client connection of the local stream proxy. The request path carries the upstream
 * base URL in Base64, followed by the rest of the path. The handler rebuilds the upstream request
 * from the client headers plus the proxy's own headers. It then either rewrites a DASH manifest in
 * memory or streams the reply through unchanged. Every reply is sent with Connection: close, so
 * each socket handles exactly one request.
 */
package unnamed

import android.util.Base64
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Socket
import java.util.Locale
import unnamed.Request

/**
 * Pro-Verbindung: liest Request-Zeile + echte Request-Header, ruft das
 * Ziel via OkHttp auf, gibt die Antwort zurueck. DASH-Manifeste werden vor der
 * Rueckgabe ueber [LocalStreamProxy.rewriteManifest] umgeschrieben.
 */
internal class ProxyConnectionHandler(
    private val proxy: LocalStreamProxy,
    private val socket: Socket
) {
    fun run() {
        // Any exception, including a bad Base64 segment or a failed upstream call, ends the
        // connection without writing a reply; use closes the socket either way.
        try { socket.use { handle(it) } } catch (e: Exception) {}
    }

    private fun handle(socket: Socket) {
        // A client that sends nothing for 30 seconds makes readLine throw, which run swallows.
        socket.soTimeout = 30_000
        val reader = BufferedReader(InputStreamReader(socket.getInputStream()))
        val requestLine = reader.readLine() ?: return
        // A request line such as "GET /P/x/y HTTP/1.1" splits into method, path and version; fewer
        // than two parts is dropped without a reply.
        val parts = requestLine.split(" ", limit = 3)
        if (parts.size < 2) return
        val method = parts[0]
        // Pfad: /P/<Base64-Basis-URL>/<Rest>
        val segments = parts[1].split("/", limit = 4)
        // With limit 4, "/P/abc/seg/1.ts" splits into "", "P", "abc" and "seg/1.ts", so the rest
        // keeps its slashes and query string.
        if (segments.size < 4 || segments[1] != "P") { writeNotFound(socket); return }
        // Basis-URL als URL-safe Base64 ohne Zeilenumbrueche.
        val base = String(Base64.decode(segments[2], Base64.URL_SAFE or Base64.NO_WRAP), Charsets.UTF_8)
        val name = segments[3]
        // A decoded base ending in "/live" plus "seg/1.ts" gives ".../live/seg/1.ts"; a base
        // already ending in "/live/" gets no doubled slash.
        val target = if (base.endsWith("/")) base + name else "$base/$name"

        // Host/Accept-Encoding/Connection vom Client ignorieren.
        val builder = Request.Builder().url(target)
        var line: String? = reader.readLine()
        // The blank line that ends the HTTP header block, or end of stream, stops the loop; any
        // request body is never read.
        while (!line.isNullOrBlank()) {
            // Splitting only at the first colon keeps values that contain colons intact; lines
            // without a colon are skipped.
            val sep = line.split(":", limit = 2).takeIf { it.size == 2 }
            if (sep != null) {
                val hName = sep[0].trim()
                val hValue = sep[1].trim()
                if (!hName.equals("Host", ignoreCase = true) &&
                    !hName.equals("Accept-Encoding", ignoreCase = true) &&
                    !hName.equals("Connection", ignoreCase = true)) {
                    builder.addHeader(hName, hValue)
                }
            }
            line = reader.readLine()
        }
        // Per-Source-Request-Headers gehen ans Ziel; Host/Accept-Encoding/Connection
        // werden auch hier uebersprungen.
        for ((hName, hValue) in proxy.headers) {
            if (hName.equals("Host", ignoreCase = true) ||
                hName.equals("Accept-Encoding", ignoreCase = true) ||
                hName.equals("Connection", ignoreCase = true)) continue
            builder.addHeader(hName, hValue)
        }
        // header() replaces any earlier value, so these two always win over client or proxy
        // headers.
        builder.header("Accept-Encoding", "identity")
        builder.header("Connection", "close")

        // Only HEAD is passed on as a method; every other method goes upstream as the builder's
        // default.
        if (method == "HEAD") builder.method("HEAD", null)

        // Blocks this thread until the upstream reply headers arrive.
        val response = proxy.client.newCall(builder.build()).execute()
        response.use { resp ->
            val out = socket.getOutputStream()
            val contentType = resp.header("Content-Type").orEmpty().lowercase(Locale.US)
            // The query string is cut off first, so "a.mpd?t=1" still counts as DASH; the content
            // type can mark a manifest too.
            val isDash = name.substringBefore("?").endsWith(".mpd", ignoreCase = true) ||
                    contentType.contains("dash+xml") || contentType.contains("xml+dash")

            if (method == "GET" && isDash) {
                // Extrahieren + Umschreiben, Server-gesetzte content-framing
                // Header droppen, Content-Length neu setzen.
                val rewritten = proxy.rewriteManifest(String(resp.body?.bytes() ?: ByteArray(0), Charsets.UTF_8)).toByteArray(Charsets.UTF_8)
                out.write("HTTP/1.1 ${resp.code} ${resp.message}\r\n".toByteArray(Charsets.UTF_8))
                for (kv in resp.headers) {
                    val n = kv.first.lowercase(Locale.US)
                    // Content-Length is dropped because rewriting changes the size, and the new
                    // length is written below.
                    if (n == "transfer-encoding" || n == "connection" || n == "content-length") continue
                    out.write("${kv.first}: ${kv.second}\r\n".toByteArray(Charsets.UTF_8))
                }
                out.write("Content-Length: ${rewritten.size}\r\n".toByteArray(Charsets.UTF_8))
                out.write("Connection: close\r\n\r\n".toByteArray(Charsets.UTF_8))
                out.write(rewritten)
            } else {
                // Passthrough-Modus: der Body wird gestreamt, nicht im RAM gepuffert.
                out.write("HTTP/1.1 ${resp.code} ${resp.message}\r\n".toByteArray(Charsets.UTF_8))
                for (kv in resp.headers) {
                    val n = kv.first.lowercase(Locale.US)
                    // Here the upstream Content-Length is kept, since the body bytes pass through
                    // unchanged.
                    if (n == "transfer-encoding" || n == "connection") continue
                    out.write("${kv.first}: ${kv.second}\r\n".toByteArray(Charsets.UTF_8))
                }
                out.write("Connection: close\r\n\r\n".toByteArray(Charsets.UTF_8))
                // For HEAD and other non-GET methods, only the status line and headers are sent.
                if (method == "GET") {
                    val body = resp.body
                    if (body != null) {
                        body.byteStream().copyTo(out)
                    }
                }
            }
            out.flush()
        }
    }

    /**
     * Sent for any path that lacks the "/P/" prefix or the base and rest segments.
     */
    private fun writeNotFound(socket: Socket) {
        socket.getOutputStream().write("HTTP/1.1 404 Not Found\r\nConnection: close\r\n\r\n".toByteArray(Charsets.UTF_8))
    }
}
