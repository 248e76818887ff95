package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * UpdateServer: stand-in for the app's update server (AppConfig.updateCheckUrl, setting
 * "com.drasatix.player.update_check_url") and the APK host. It serves what it is given and signs nothing.
 *
 * The app's calls:
 *  - CheckForUpdateJob / CheckForUpdateSuspend: GET <updateCheckUrl> (HttpURLConnection, Cache-Control:
 *    no-cache), needs 200 and a JSON object: versionCode (int, required), versionName, apkUrlArm64, apkUrlArm32.
 *  - ApkDownloadCoroutine: GET <apkUrl>; the app refuses any URL that is not https://, needs 200 (redirects are
 *    not followed), reads Content-Length for progress, then checks that the APK signature matches the app.
 *
 * Served here:
 *  GET /update.json  the version file: if it is JSON ("{...") it is sent unchanged; otherwise it is read as
 *                    properties (versionCode=..., versionName=...) and sent as
 *                    {"versionCode":N,"versionName":"...","apkUrlArm64":<apk URL>,"apkUrlArm32":<apk URL>}
 *  GET /<apk name>   the APK file, application/vnd.android.package-archive, with Content-Length
 * HTTPS: give a PKCS12 key store (e.g. made with keytool) to serve https:// (the app only downloads APKs over
 * https; the client must trust that certificate). Without it, plain http.
 *
 * Tests: new UpdateServer(versionFile, apk).start(); versionUrl(); apkUrl(); stop().
 * Command line: java -cp <classes> stubs.UpdateServer <versionFile> <apkFile> [port] [keystore.p12 password]
 */
public final class UpdateServer {
    private final Path versionFile;
    private final Path apk;
    private final int wantedPort;
    private final Path keyStore;
    private final char[] keyStorePassword;
    private HttpServer server;
    private ExecutorService pool;

    public UpdateServer(Path versionFile, Path apk) { this(versionFile, apk, 0, null, null); }

    public UpdateServer(Path versionFile, Path apk, int port, Path keyStoreP12, char[] password) {
        this.versionFile = versionFile;
        this.apk = apk;
        this.wantedPort = port;
        this.keyStore = keyStoreP12;
        this.keyStorePassword = password;
    }

    public UpdateServer start() throws IOException {
        InetSocketAddress addr = new InetSocketAddress("127.0.0.1", wantedPort);
        if (keyStore != null) {
            try {
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = Files.newInputStream(keyStore)) { ks.load(in, keyStorePassword); }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, keyStorePassword);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                HttpsServer https = HttpsServer.create(addr, 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ctx));
                server = https;
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException("cannot use key store " + keyStore + ": " + e, e);
            }
        } else {
            server = HttpServer.create(addr, 0);
        }
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Exception e) {
                try { send(ex, 500, "text/plain", ("error: " + e).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return (keyStore != null ? "https" : "http") + "://127.0.0.1:" + server.getAddress().getPort();
    }

    public String versionUrl() { return url() + "/update.json"; }

    public String apkUrl() { return url() + "/" + URLEncoder.encode(apk.getFileName().toString(), StandardCharsets.UTF_8).replace("+", "%20"); }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = ex.getRequestMethod().equals("GET") || ex.getRequestMethod().equals("HEAD");
        if (!get) { send(ex, 405, "text/plain", "method not allowed\n".getBytes(StandardCharsets.UTF_8)); return; }
        if (path.equals("/update.json")) {
            send(ex, 200, "application/json; charset=utf-8", versionJson().getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/" + apk.getFileName().toString())) {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            long len = Files.size(apk);
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            ex.sendResponseHeaders(200, len == 0 ? -1 : len);
            try (OutputStream out = ex.getResponseBody()) { Files.copy(apk, out); }
        } else {
            send(ex, 404, "text/plain", ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The version file as given if it is JSON, else the JSON built from its properties and the APK URL. */
    private String versionJson() throws IOException {
        String text = Files.readString(versionFile, StandardCharsets.UTF_8);
        if (text.trim().startsWith("{")) return text;
        Properties p = new Properties();
        p.load(new java.io.StringReader(text));
        String code = p.getProperty("versionCode");
        if (code == null || !code.trim().matches("\\d+")) throw new IOException("versionCode missing or not a number in " + versionFile);
        String apkUrl = apkUrl();
        return "{\"versionCode\":" + code.trim()
                + ",\"versionName\":\"" + esc(p.getProperty("versionName", "")) + "\""
                + ",\"apkUrlArm64\":\"" + esc(apkUrl) + "\""
                + ",\"apkUrlArm32\":\"" + esc(apkUrl) + "\"}";
    }

    private static String esc(String s) { return s.replace("\\", "\\\\").replace("\"", "\\\""); }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: UpdateServer <versionFile> <apkFile> [port] [keystore.p12 password]");
            System.exit(2);
        }
        UpdateServer s = new UpdateServer(Paths.get(args[0]), Paths.get(args[1]), args.length > 2 ? Integer.parseInt(args[2]) : 0,
                args.length > 4 ? Paths.get(args[3]) : null, args.length > 4 ? args[4].toCharArray() : null).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("UpdateServer on " + s.url() + "  version: " + s.versionUrl() + "  apk: " + s.apkUrl());
        Thread.currentThread().join();
    }
}
