package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.KeyStore;
import java.util.Enumeration;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * Process-wide state of the remote-control servers: the running HTTP server and the optional HTTPS
 * one on the next port, the UI listeners handed to each new server, and helpers for the LAN
 * address and the TLS socket factory.
 */
public final class ServerState {
    /** Setting (system property, or string in the "app_config" preferences) naming a PKCS12 file. */
    public static final String KEY_TLS_KEYSTORE = "com.drasatix.player.remote_tls_keystore";
    /** Setting holding that keystore's password. */
    public static final String KEY_TLS_PASSWORD = "com.drasatix.player.remote_tls_password";

    private static volatile ServerState instance;

    public final Context appContext;
    public final AppSettings settings;

    public volatile boolean running;
    public volatile RemoteApiServer httpServer;
    public volatile RemoteApiServer httpsServer;
    /** The device's public IP address as last found by PublicIpFetcher; null when unknown. */
    public volatile String publicIp;

    // Listeners handed to every server started later (see ServerStartAction).
    public volatile MainActionCallback epgRepository;
    public volatile MainActionCallback backupStore;
    public volatile MainActionCallback channelStore;
    public volatile MainActionCallback onRecordingDeleted;
    public volatile MainActionCallback groupRepository;
    public volatile MainActionCallback profileRepository;

    private ServerState(Context appContext) {
        this.appContext = appContext;
        this.settings = new AppSettings(appContext);
    }

    public static ServerState getInstance(Context context) {
        ServerState current = instance;
        if (current == null) {
            synchronized (ServerState.class) {
                current = instance;
                if (current == null) {
                    Context app = context.getApplicationContext();
                    current = new ServerState(app != null ? app : context);
                    instance = current;
                }
            }
        }
        return current;
    }

    /**
     * Stops the HTTP and then the HTTPS server and drops both (the stop step of the remote switch,
     * RemoteServerToggleListener); a server not running is skipped.
     */
    public void stop() {
        RemoteApiServer http = httpServer;
        if (http != null) {
            http.stop();
        }
        httpServer = null;
        RemoteApiServer https = httpsServer;
        if (https != null) {
            https.stop();
        }
        httpsServer = null;
        running = false;
    }

    /**
     * The device's IPv4 address on the local network (the first site-local address of an
     * interface that is up), or null when there is none.
     */
    public String getHost() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) return null;
            String fallback = null;
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();
                if (!nif.isUp() || nif.isLoopback()) continue;
                Enumeration<InetAddress> addresses = nif.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!(address instanceof Inet4Address) || address.isLoopbackAddress()) continue;
                    if (address.isSiteLocalAddress()) return address.getHostAddress();
                    if (fallback == null) fallback = address.getHostAddress();
                }
            }
            return fallback;
        } catch (Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_REMOTE", "[Remote] LAN-Adresse nicht ermittelbar: " + e.getMessage());
            return null;
        }
    }

    private String setting(String key) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            value = appContext.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
        }
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /**
     * The TLS server socket factory for the HTTPS server, built from the PKCS12 keystore named by
     * the remote_tls_keystore setting (with remote_tls_password). No keystore is created here:
     * without that setting, or when it cannot be read, the result is null and only HTTP runs.
     */
    public SSLServerSocketFactory createSslFactory() {
        String path = setting(KEY_TLS_KEYSTORE);
        if (path == null) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_REMOTE", "[Remote] Kein TLS-Keystore konfiguriert");
            return null;
        }
        String password = setting(KEY_TLS_PASSWORD);
        char[] secret = password != null ? password.toCharArray() : new char[0];
        try (InputStream in = new FileInputStream(new File(path))) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, secret);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, secret);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl.getServerSocketFactory();
        } catch (Exception e) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_REMOTE", "[Remote] TLS-Keystore nicht lesbar: " + e.getMessage());
            return null;
        }
    }
}
