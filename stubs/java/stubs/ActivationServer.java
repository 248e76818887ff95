package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ActivationServer: stand-in for the licence/activation server (AppConfig.apiUrl, setting
 * "com.drasatix.player.api_url"). It ALWAYS refuses: every request, whatever its path, method or body,
 * gets HTTP 403 ("blocked / invalid code"). There is no success path, no key material, no decryption.
 *
 * The app's only call: ActivationRequestCoroutine POSTs a form {secure_payload, payload_sig} with
 * User-Agent "ViPDashPlayer/0.638 ..." to AppConfig.apiUrl; on 401/403/404 it runs DeviceBlockedCoroutine
 * ("zugang gesperrt oder code ungültig"). The app pins certificates for HTTPS; this stand-in speaks plain
 * HTTP on 127.0.0.1 (set api_url to url()).
 *
 * Tests: new ActivationServer().start(); url(); requests() (method + path + form field names, in order);
 * stop(). Command line: java -cp <classes> stubs.ActivationServer [port]
 */
public final class ActivationServer {
    private final int wantedPort;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;
    private ExecutorService pool;

    public ActivationServer() { this(0); }

    public ActivationServer(int port) { this.wantedPort = port; }

    public ActivationServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        pool = Executors.newCachedThreadPool();
        server.setExecutor(pool);
        server.createContext("/", ex -> {
            try {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                StringBuilder fields = new StringBuilder();
                for (String kv : body.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) fields.append(fields.length() == 0 ? "" : ",").append(kv, 0, i);
                }
                requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " [" + fields + "]");
                byte[] out = "forbidden\n".getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                ex.sendResponseHeaders(403, out.length);
                try (OutputStream os = ex.getResponseBody()) { os.write(out); }
            } finally {
                ex.close();
            }
        });
        server.start();
        return this;
    }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    /** Requests seen so far, e.g. "POST / [secure_payload,payload_sig]". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        ActivationServer s = new ActivationServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("ActivationServer (always 403) on " + s.url());
        Thread.currentThread().join();
    }
}
