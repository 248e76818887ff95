package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * WebDavServer: a small WebDAV server on 127.0.0.1 (stand-in for the user's NAS / cloud WebDAV share).
 * It stores what is PUT in a folder and serves that folder at the server root ("/").
 *
 * The app's calls (src/main/java/unnamed/...):
 *  PUT <dir>/ViPDashPlayer_Backup_<time>.vbk, octet-stream body ......... WebDavBackupTask (backup)
 *  PROPFIND Depth: 1 (displayname, resourcetype) ......................... WebDavDirectoryLister (restore list via
 *                         RestoreFromWebDavCoroutine, movie library WebDavScanTask, thumbnails WebDavThumbScanner)
 *  PROPFIND Depth: 1 (displayname, getcontentlength, getlastmodified) .... ArtworkRepository.scanWebDav (REC/ folder)
 *  GET <href> (restore file, movies with Range) .......................... WebDavLoadCoroutine, LoadSourceContentJob, player
 *  MKCOL <dir>/meta ...................................................... ArtworkRepository.ensureMetaDirectory
 *  DELETE <file> ......................................................... ArtworkRepository.deleteFile, WebDavThumbScanner
 * Basic auth with the user/password given (wrong or missing credentials -> 401); an empty user means no auth.
 *
 * Answers: PUT 201 (new) / 204 (replaced) / 409 (parent folder missing); GET/HEAD with Range; PROPFIND 207
 * multistatus for Depth 0 or 1 (infinity is treated as 1) with href, displayname, getcontentlength,
 * getlastmodified (RFC 1123), getcontenttype, resourcetype, in the default namespace xmlns="DAV:" (read by the
 * app's namespace-aware XmlPullParser and by ArtworkRepository's regexes); hrefs are percent-encoded, "&" and "+"
 * included (ArtworkRepository decodes with URLDecoder); MKCOL 201 / 405 (exists) / 409; DELETE 204 (recursive)
 * / 404; OPTIONS with "DAV: 1".
 *
 * Tests: new WebDavServer(dir, "user", "pass").start(); url(); stop().
 * Command line: java -cp <classes> stubs.WebDavServer <folder> [user] [pass] [port]
 */
public final class WebDavServer {
    private static final DateTimeFormatter HTTP_DATE =
            DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

    private final Path root;
    private final String user;
    private final String pass;
    private final int wantedPort;
    private HttpServer server;
    private ExecutorService pool;

    public WebDavServer(Path root, String user, String pass) { this(root, user, pass, 0); }

    public WebDavServer(Path root, String user, String pass, int port) {
        this.root = root.toAbsolutePath().normalize();
        this.user = user == null ? "" : user;
        this.pass = pass == null ? "" : pass;
        this.wantedPort = port;
    }

    public WebDavServer start() throws IOException {
        Files.createDirectories(root);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                try { text(ex, 500, "error: " + e); } catch (Exception ignored) { }
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!user.isEmpty() && !authorized(ex)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"webdav\"");
            text(ex, 401, "Unauthorized");
            return;
        }
        String path = ex.getRequestURI().getPath();
        Path f = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!f.startsWith(root)) { text(ex, 403, "Forbidden"); return; }
        switch (ex.getRequestMethod()) {
            case "OPTIONS":
                ex.getResponseHeaders().set("DAV", "1");
                ex.getResponseHeaders().set("Allow", "OPTIONS, GET, HEAD, PUT, DELETE, MKCOL, PROPFIND");
                ex.sendResponseHeaders(200, -1);
                return;
            case "GET":
            case "HEAD":
                if (Files.isRegularFile(f)) sendFile(ex, f);
                else if (Files.isDirectory(f)) text(ex, 405, "Use PROPFIND to list a collection");
                else text(ex, 404, "Not Found");
                return;
            case "PUT": {
                if (Files.isDirectory(f)) { text(ex, 405, "Is a collection"); return; }
                if (!Files.isDirectory(f.getParent())) { text(ex, 409, "Parent collection missing"); return; }
                boolean existed = Files.exists(f);
                Path tmp = Files.createTempFile(f.getParent(), ".put", ".tmp");
                try (InputStream in = ex.getRequestBody()) {
                    Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
                    Files.move(tmp, f, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                } finally {
                    Files.deleteIfExists(tmp);
                }
                ex.sendResponseHeaders(existed ? 204 : 201, -1);
                return;
            }
            case "MKCOL":
                // The MKCOL body is read and ignored, whereas RFC 4918 requires a 415 answer for a
                // MKCOL body the server does not understand.
                ex.getRequestBody().readAllBytes();
                if (Files.exists(f)) { text(ex, 405, "Already exists"); return; }
                if (!Files.isDirectory(f.getParent())) { text(ex, 409, "Parent collection missing"); return; }
                Files.createDirectory(f);
                ex.sendResponseHeaders(201, -1);
                return;
            case "DELETE":
                if (!Files.exists(f)) { text(ex, 404, "Not Found"); return; }
                if (f.equals(root)) { text(ex, 403, "Will not delete the root"); return; }
                try (Stream<Path> s = Files.walk(f)) {
                    for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(p);
                }
                ex.sendResponseHeaders(204, -1);
                return;
            case "PROPFIND": {
                // The body naming the wanted properties is dropped, so every entry carries the
                // same fixed property set whatever was asked. An RFC 4918 server returns only the
                // requested properties and lists unknown ones under a 404 propstat.
                ex.getRequestBody().readAllBytes();
                if (!Files.exists(f)) { text(ex, 404, "Not Found"); return; }
                String depth = ex.getRequestHeaders().getFirst("Depth");
                List<Path> items = new ArrayList<>();
                items.add(f);
                if (Files.isDirectory(f) && !"0".equals(depth == null ? "1" : depth.trim())) {
                    try (Stream<Path> s = Files.list(f)) {
                        s.filter(p -> !(p.getFileName().toString().startsWith(".put") && p.getFileName().toString().endsWith(".tmp")))
                                .sorted().forEach(items::add);
                    }
                }
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<multistatus xmlns=\"DAV:\">\n");
                for (Path p : items) xml.append(response(p));
                xml.append("</multistatus>\n");
                byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
                ex.sendResponseHeaders(207, body.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(body); }
                return;
            }
            // COPY, MOVE, PROPPATCH, LOCK and UNLOCK all end here with 405, although RFC 4918
            // requires every class 1 WebDAV resource to support COPY, MOVE and PROPPATCH.
            default:
                ex.getResponseHeaders().set("Allow", "OPTIONS, GET, HEAD, PUT, DELETE, MKCOL, PROPFIND");
                text(ex, 405, "Method Not Allowed");
        }
    }

    private String response(Path p) throws IOException {
        boolean dir = Files.isDirectory(p);
        String rel = root.relativize(p).toString().replace('\\', '/');
        String href;
        try {
            href = new URI(null, null, "/" + rel + (dir && !rel.isEmpty() ? "/" : ""), null).toASCIIString()
                    .replace("&", "%26").replace("+", "%2B");
        } catch (Exception e) {
            href = "/" + rel;
        }
        StringBuilder sb = new StringBuilder("<response><href>").append(xml(href)).append("</href><propstat><prop>");
        sb.append("<displayname>").append(xml(p.equals(root) ? "" : p.getFileName().toString())).append("</displayname>");
        sb.append("<getlastmodified>").append(HTTP_DATE.format(Files.getLastModifiedTime(p).toInstant())).append("</getlastmodified>");
        if (dir) {
            sb.append("<resourcetype><collection/></resourcetype>");
        } else {
            sb.append("<resourcetype/>");
            sb.append("<getcontentlength>").append(Files.size(p)).append("</getcontentlength>");
            sb.append("<getcontenttype>").append(contentType(p.getFileName().toString())).append("</getcontenttype>");
        }
        return sb.append("</prop><status>HTTP/1.1 200 OK</status></propstat></response>\n").toString();
    }

    private boolean authorized(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) return false;
        try {
            return new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).equals(user + ":" + pass);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp4": case "m4v": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "ts": return "video/mp2t";
            case "avi": return "video/x-msvideo";
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "json": return "application/json";
            case "xml": return "application/xml";
            case "m3u": case "m3u8": return "audio/x-mpegurl";
            default: return "application/octet-stream";
        }
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void text(HttpExchange ex, int code, String msg) throws IOException {
        byte[] b = (msg + "\n").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        if (ex.getRequestMethod().equals("HEAD")) { ex.sendResponseHeaders(code, -1); return; }
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    /** GET/HEAD of a file, honouring a single "Range: bytes=a-b" (players seek with ranges). */
    private static void sendFile(HttpExchange ex, Path f) throws IOException {
        long len = Files.size(f), start = 0, end = len - 1;
        int code = 200;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", contentType(f.getFileName().toString()));
        ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(Files.getLastModifiedTime(f).toInstant()));
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) start = Math.max(0, len - Long.parseLong(m.group(2)));
            else { start = Long.parseLong(m.group(1)); if (!m.group(2).isEmpty()) end = Math.min(end, Long.parseLong(m.group(2))); }
            if (start >= len || start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long n = end - start + 1;
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, n <= 0 ? -1 : n);
        try (RandomAccessFile raf = new RandomAccessFile(f.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            raf.seek(start);
            byte[] buf = new byte[65536];
            while (n > 0) {
                int r = raf.read(buf, 0, (int) Math.min(buf.length, n));
                if (r < 0) break;
                out.write(buf, 0, r);
                n -= r;
            }
        } catch (IOException clientGone) {
            // the player closed the connection mid-file
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: WebDavServer <folder> [user] [pass] [port]");
            System.exit(2);
        }
        WebDavServer s = new WebDavServer(Paths.get(args[0]), args.length > 1 ? args[1] : "", args.length > 2 ? args[2] : "",
                args.length > 3 ? Integer.parseInt(args[3]) : 0).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("WebDavServer on " + s.url() + " serving " + s.root);
        Thread.currentThread().join();
    }
}
