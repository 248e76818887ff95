/*
 * Gathers unrelated helpers behind one class whose instances differ only by an int version, which
 * two switch statements read. Static helpers probe the Xtream stream format, normalize Tvh
 * connections, build HTTP requests, switch a VPN tunnel per playlist, detect the soft keyboard and
 * lazily create one shared coil ImageLoader. A logo cache state lives in static fields: a map from
 * playlist id to cached URLs and a set of permanently failed URLs. loadState fills both from a
 * JSON file on first use, the query and invalidate methods read or change them, and saveState
 * writes them back.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.room.migration.AutoMigrationSpec;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.SSLSocket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instance carries nothing but its version; every other field is static, so all instances see
 * the same cache state, VPN references and image loader.
 */
public class StreamManager implements kotlin.coroutines.CoroutineContext.Key, ResourceProvider, SelectionCallback, SocketAdapterFactory, AutoMigrationSpec {
    /**
     * Assigned once by getImageLoader; volatile so that its unlocked first read sees a fully
     * published loader.
     */
    public static volatile coil.ImageLoader imageLoader = null;
    public static Object sharedState = null;
    /**
     * Created on demand by getSharedInstance with version 10, which is separate from every
     * VERSION_ constant below.
     */
    public static volatile StreamManager sharedInstance = null;
    /**
     * Global set of URLs marked as permanently failed, shared by every playlist; null until
     * loadState or getFailedUrls runs.
     */
    public static volatile LinkedHashSet failedUrls = null;
    /**
     * Maps a Long playlist id to the set of its cached logo URLs; null means the state file has
     * not been read yet in this process.
     */
    public static volatile LinkedHashMap playlistState = null;
    /**
     * Guards only the creation of sharedInstance.
     */
    public static final Object lock = new Object();
    /**
     * Cleared by resetVpnNetwork; the callback is unregistered only when both it and
     * connectivityManager are set.
     */
    public static volatile VpnNetworkCallback vpnNetworkCallback = null;
    public static volatile android.net.Network vpnNetwork = null;
    public static volatile ConnectivityManager connectivityManager = null;

    /**
     * Selects the branch taken in onPostMigrate and toString; no other method reads it.
     */
    public final int version;

    /** The holder of the VPN network state; resetVpnNetwork() is synchronized on it. */
    public static final StreamManager INSTANCE = new StreamManager(0);
    public static volatile StreamManager VERSION_1 = new StreamManager(1);
    public static final StreamManager VERSION_2 = new StreamManager(2);
    /**
     * Also serves as the monitor that getImageLoader locks while creating the shared loader.
     */
    public static final StreamManager VERSION_3 = new StreamManager(3);
    public static final StreamManager VERSION_4 = new StreamManager(4);
    public static final StreamManager VERSION_5 = new StreamManager(5);
    public static final StreamManager VERSION_6 = new StreamManager(6);
    public static final StreamManager VERSION_7 = new StreamManager(7);
    public static final StreamManager VERSION_9 = new StreamManager(9);
    public static final StreamManager VERSION_11 = new StreamManager(11);
    public static final StreamManager VERSION_12 = new StreamManager(12);
    public static final StreamManager VERSION_13 = new StreamManager(13);
    /**
     * The toString of this instance returns "coil.request.NullRequestData".
     */
    public static final StreamManager VERSION_14 = new StreamManager(14);
    public static final StreamManager VERSION_15 = new StreamManager(15);
    public static final StreamManager VERSION_16 = new StreamManager(16);
    public static final StreamManager VERSION_17 = new StreamManager(17);
    public static final StreamManager VERSION_18 = new StreamManager(18);
    public static final StreamManager VERSION_20 = new StreamManager(20);
    public static final StreamManager VERSION_21 = new StreamManager(21);
    public static final StreamManager VERSION_22 = new StreamManager(22);

    public StreamManager(int version) {
        this.version = version;
    }

    /**
     * The check and the creation both run under lock, so concurrent first callers all receive the
     * same instance.
     */
    public static StreamManager getSharedInstance() {
        StreamManager instance;
        synchronized (lock) {
            if (StreamManager.sharedInstance == null) {
                StreamManager.sharedInstance = new StreamManager(10);
            }
            instance = StreamManager.sharedInstance;
        }
        return instance;
    }

    // Probes the stream with a HEAD request on the .m3u8 URL; falls back to MPEG-TS.
    public static kotlin.Pair detectStreamFormat(XtreamAccount account, String streamId) {
        try {
            String url = account.serverUrl + "/live/" + account.username + "/" + account.password + "/" + streamId + ".m3u8";
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            // A HEAD request with a null body fetches only the status and headers, so no playlist
            // body is downloaded.
            builder.method("HEAD", null);
            builder.addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; 22101320G Build/UKQ1.231003.002)");
            okhttp3.Request request = builder.build();
            okhttp3.OkHttpClient client = HttpClients.shared();
            // execute() is synchronous and blocks the caller; network and I/O errors are caught by
            // the outer handler and lead to the ts fallback.
            okhttp3.Response response = client.newCall(request).execute();
            // Stays null for a non-2xx status, which falls through to the ts fallback once the
            // response is closed.
            kotlin.Pair result = null;
            try {
                if (response.isSuccessful()) {
                    String contentType = response.headers().get("Content-Type");
                    // A missing Content-Type becomes empty, matches none of the markers below and
                    // ends in the HLS branch.
                    if (contentType == null) {
                        contentType = "";
                    }
                    // The substring checks ignore case, and any of the four markers selects HLS.
                    // For example, "application/vnd.apple.mpegurl" matches both "mpegurl" and
                    // "apple".
                    if (!kotlin.text.StringsKt.contains(contentType, "mpegurl", true) && !kotlin.text.StringsKt.contains(contentType, "apple", true)
                            && !kotlin.text.StringsKt.contains(contentType, "m3u8", true) && !kotlin.text.StringsKt.contains(contentType, "octet-stream", true)) {
                        // Reached only when no HLS marker matched: "video/mp2t" keeps ts. Any
                        // other type, such as "text/html", still picks HLS because the server
                        // answered 2xx to the .m3u8 URL.
                        if (kotlin.text.StringsKt.contains(contentType, "mp2t", true)) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                        "XtreamEngine: Server antwortet 200 auf .m3u8 aber Content-Type ist mp2t \u2192 bleibe bei .ts");
                            }
                            result = new kotlin.Pair("ts", "ts");
                        } else {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                        "XtreamEngine: Server 200 auf .m3u8 (Content-Type: " + contentType
                                        + ") \u2192 verwende HLS");
                            }
                            result = new kotlin.Pair("m3u8", "hls");
                        }
                    } else {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYLIST",
                                    "XtreamEngine: \u2705 Server unterst\u00fctzt HLS (.m3u8)");
                        }
                        result = new kotlin.Pair("m3u8", "hls");
                    }
                }
            } catch (Throwable t) {
                // closeFinally closes the response and adds any close failure to t as suppressed
                // before t is rethrown, as Kotlin's use does.
                kotlin.io.CloseableKt.closeFinally(response, t);
                throw t;
            }
            kotlin.io.CloseableKt.closeFinally(response, null);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                CryptoProviderUtil.logThree("XtreamEngine: .m3u8 Test fehlgeschlagen (", e.getMessage(), ") \u2192 Fallback .ts", 'D',
                        "DASH_DEBUG_PLAYLIST");
            }
        }
        // Reached on a non-2xx status or on any exception, giving "ts" twice instead of "m3u8" and
        // "hls".
        return new kotlin.Pair("ts", "ts");
    }

    // Normalizes the server address (scheme, default port 9981) and trims the credentials.
    public static TvhConnection parseInput(String address, String username, String password) {
        try {
            // Whitespace and trailing slashes are removed first. For example, " tv.local:9981/ "
            // becomes "tv.local:9981".
            String url = kotlin.text.StringsKt.trimEnd(kotlin.text.StringsKt.trim((CharSequence) address).toString(), '/');
            // When there is no http or https scheme (matched ignoring case), http is assumed.
            if (!kotlin.text.StringsKt.startsWith(url, "http://", true) && !kotlin.text.StringsKt.startsWith(url, "https://", true)) {
                url = "http://".concat(url);
            }
            URI uri = new URI(url);
            int port = uri.getPort();
            String trimmedPassword = "";
            if (port == -1) {
                String scheme = uri.getScheme();
                String host = uri.getHost();
                String path = uri.getPath();
                url = scheme + "://" + host + ":9981" + (path == null ? "" : path);
            }
            // Removes a trailing slash that the rebuilt path may have kept.
            String baseUrl = kotlin.text.StringsKt.trimEnd(url, '/');
            String trimmedUsername;
            // Null credentials become empty strings; buildTvhRequest sends no authentication when
            // the username is empty.
            if (username == null || (trimmedUsername = kotlin.text.StringsKt.trim((CharSequence) username).toString()) == null) {
                trimmedUsername = "";
            }
            if (password != null) {
                String value = kotlin.text.StringsKt.trim((CharSequence) password).toString();
                if (value != null) {
                    trimmedPassword = value;
                }
            }
            return new TvhConnection(baseUrl, trimmedUsername, trimmedPassword);
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.logWithValue("parseInput Fehler: ", e.getMessage(), 'E', "DASH_DEBUG_TVH");
            }
            return null;
        }
    }

    public static boolean isKeyboardVisible(Activity activity) {
        boolean visible = false;
        // A null, finishing or destroyed activity reports false. The lifecycle checks are wrapped
        // so that a throwing call also reports false.
        if (activity == null) {
            return false;
        }
        try {
            if (activity.isFinishing()) {
                return visible;
            }
            if (activity.isDestroyed()) {
                return visible;
            }
        } catch (Throwable e) {
            return visible;
        }
        int sdk = Build.VERSION.SDK_INT;
        InputMethodManager manager = null;
        // From API 30, the IME inset visibility of the decor view's root insets is the answer.
        // Root insets are null before the view is attached, and then the check below is used.
        if (sdk >= Build.VERSION_CODES.R) {
            try {
                Window window = activity.getWindow();
                View decorView;
                WindowInsets rootWindowInsets;
                if (window != null && (decorView = window.getDecorView()) != null) {
                    rootWindowInsets = decorView.getRootWindowInsets();
                } else {
                    rootWindowInsets = null;
                }
                if (rootWindowInsets != null) {
                    return rootWindowInsets.isVisible(WindowInsets.Type.ime());
                }
            } catch (Throwable ignored) {}
        }
        // Fallback when window insets are unavailable
        try {
            Object systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService instanceof InputMethodManager) {
                manager = (InputMethodManager) systemService;
            }
            // isAcceptingText is true while an editor holds the input connection, and that is
            // taken as the visibility signal.
            if (manager != null && manager.isAcceptingText()) {
                visible = true;
            }
        } catch (Throwable ignored) {}
        return visible;
    }

    /**
     * path is appended to baseUrl without a separator, so it is expected to begin with "/".
     */
    public static final okhttp3.Request buildTvhRequest(TvhConnection connection, String path) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(connection.baseUrl + path);
        builder.addHeader("Accept", "application/json");
        String username = connection.username;
        // Basic authentication is sent only for a non-empty username; an empty password still
        // yields "user:" before encoding.
        if (username.length() > 0) {
            // Base64.NO_WRAP keeps the header on one line. For example, "user" and "pw" give
            // "Basic dXNlcjpwdw==".
            String authorization = "Basic ".concat(
                    Base64.encodeToString(StringBuilders.startWith(username, ":").append(connection.password).toString().getBytes(kotlin.text.Charsets.UTF_8), Base64.NO_WRAP));
            builder.addHeader("Authorization", authorization);
        }
        return builder.build();
    }

    /**
     * Credentials and the get_short_epg action are sent as POST form fields. Each params entry is
     * added after them, and a key that repeats one of those fields is sent twice rather than
     * replacing it.
     */
    public static final okhttp3.Request buildShortEpgRequest(XtreamAccount account, Map params) {
        okhttp3.FormBody.Builder fields = new okhttp3.FormBody.Builder();
        fields.add("username", account.username);
        fields.add("password", account.password);
        fields.add("action", "get_short_epg");
        // Keys and values are cast to String, so a map holding other types fails with
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            fields.add((String) entry.getKey(), (String) entry.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(account.serverUrl + "/player_api.php");
        builder.addHeader("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; 22101320G Build/UKQ1.231003.002)");
        builder.addHeader("Accept", "*/*");
        builder.method("POST", fields.build());
        return builder.build();
    }

    /**
     * With a non-blank profile, a connected tunnel of that name is kept; otherwise the current
     * tunnel is stopped and the named profile started. A null or blank profile only disconnects an
     * active tunnel.
     */
    public static void applyAutoVpn(Context context, String vpnProfile, String playlistName) {
        String activeProfile = VpnTunnelController.INSTANCE.getTunnelName();
        boolean connected = VpnTunnelController.INSTANCE.isConnected();
        if (vpnProfile != null && !kotlin.text.StringsKt.isBlank(vpnProfile)) {
            if (connected && java.util.Objects.equals(activeProfile, vpnProfile)) {
                if (SupportLogger.isActive()) {
                    CryptoProviderUtil.logThree("Auto-VPN: Richtiges VPN-Profil bereits aktiv f\u00fcr '", playlistName, "'", 'D', "DASH_DEBUG_VPN");
                }
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_VPN", CryptoProviderUtil.concat("Auto-VPN: Starte VPN-Profil '", vpnProfile, "' f\u00fcr '", playlistName, "'"));
                }
                if (connected) {
                    // The stop is not awaited; the new tunnel is requested right after it.
                    VpnTunnelController.INSTANCE.stopAsync();
                }
                VpnProfile profile = new VpnProfileStore(context).loadProfile(vpnProfile);
                // If no profile with that name is stored, nothing is started, and a tunnel stopped
                // above stays stopped.
                if (profile != null) {
                    VpnTunnelController.INSTANCE.startTunnel(context, vpnProfile, profile.wgQuickConfig);
                }
            }
        } else if (connected) {
            if (SupportLogger.isActive()) {
                CryptoProviderUtil.logThree("Auto-VPN: Playlist '", playlistName, "' braucht kein VPN \u2192 Trenne VPN", 'D', "DASH_DEBUG_VPN");
            }
            VpnTunnelController.INSTANCE.stopAsync();
        }
    }

    /**
     * Keeps at most the first 20 characters of id after "WM-", so a name is at most 23 characters.
     * For example, a 36-character id gives "WM-" followed by its first 20 characters.
     */
    public static String buildWorkName(String id) {
        int length = id.length();
        StringBuilder sb = new StringBuilder(23);
        sb.append("WM-");
        if (length >= 20) {
            id = id.substring(0, 20);
        }
        sb.append(id);
        return sb.toString();
    }

    /**
     * This uses double-checked creation on VERSION_3's monitor. An application context that
     * implements coil.ImageLoaderFactory supplies the instance; otherwise a default builder is used.
     */
    public static final coil.ImageLoader getImageLoader(Context context) {
        coil.ImageLoader loader = imageLoader;
        if (loader == null) {
            synchronized (VERSION_3) {
                // Read again under the lock, so a loader that another thread created in the
                // meantime is reused.
                loader = imageLoader;
                if (loader == null) {
                    Context applicationContext = context.getApplicationContext();
                    coil.ImageLoaderFactory imageLoaderFactory = applicationContext instanceof coil.ImageLoaderFactory ? (coil.ImageLoaderFactory) applicationContext : null;
                    loader = imageLoaderFactory != null ? imageLoaderFactory.newImageLoader() : new coil.ImageLoader.Builder(context).build();
                    imageLoader = loader;
                }
            }
        }
        return loader;
    }

    public boolean isArrowEdgeTreatment() {
        // Depends only on the runtime type, not on version.
        return (this instanceof ArrowEdgeTreatment);
    }

    // Splits the URLs into (already cached or permanently failed, still to download).
    public synchronized kotlin.Pair splitByCacheState(Context context, long playlistId, Set urls) {
        // loadState also fills failedUrls, so getFailedUrls below does not read the file again.
        Map state = loadState(context);
        // Cached URLs are kept per playlist, but failed URLs are global: a URL that failed
        // anywhere counts as known for every playlist.
        Set cached = (Set) ((LinkedHashMap) state).get(Long.valueOf(playlistId));
        if (cached == null) {
            cached = kotlin.collections.SetsKt.emptySet();
        }
        Set failed = getFailedUrls(context);
        // LinkedHashSet keeps the input order and drops duplicates. Example: with urls {a, b, c},
        // a cached for this playlist and c failed, the pair is ({a, c}, {b}).
        Collection pending = new LinkedHashSet<>();
        Iterator iterator = urls.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            String url = (String) item;
            if (!cached.contains(url) && !failed.contains(url)) {
                pending.add(item);
            }
        }
        Collection known = new LinkedHashSet<>();
        Iterator knownIterator = urls.iterator();
        while (knownIterator.hasNext()) {
            Object item = knownIterator.next();
            String url = (String) item;
            if (!cached.contains(url) && !failed.contains(url)) {
                continue;
            }
            known.add(item);
        }
        return new kotlin.Pair(known, pending);
    }

    @Override
    public boolean shouldHandle(androidx.appcompat.view.menu.MenuBuilder menu) {
        // Never claims a menu; setSelectedState below does nothing.
        return false;
    }

    /**
     * Returns the live shared set, not a copy, so entries a caller adds are written by the next
     * saveState.
     */
    public synchronized Set getFailedUrls(Context context) {
        LinkedHashSet failed = failedUrls;
        if (failed != null) {
            return failed;
        }
        loadState(context);
        LinkedHashSet loaded = failedUrls;
        // loadState returns early without touching failedUrls when playlistState is already set,
        // so a null here is replaced by a new empty set.
        if (loaded == null) {
            loaded = new LinkedHashSet<>();
            failedUrls = loaded;
        }
        return loaded;
    }

    /**
     * Unregister errors, such as IllegalArgumentException for a callback that was never
     * registered, are logged. The references are cleared either way, and connectivityManager is
     * left as it is.
     */
    public synchronized void resetVpnNetwork() {
        try {
            VpnNetworkCallback callback = vpnNetworkCallback;
            if (callback != null) {
                ConnectivityManager manager = connectivityManager;
                if (manager != null) {
                    manager.unregisterNetworkCallback(callback);
                }
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_VPN", "NetworkCallback konnte nicht abgemeldet werden: " + e.getMessage());
            }
        }
        vpnNetwork = null;
        vpnNetworkCallback = null;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_VPN", "VPN-Netzwerk-Referenzen zur\u00fcckgesetzt");
        }
    }

    // Reads the logo cache state file once; versions 1 and 2 are accepted, only version 2 has failed URLs.
    public synchronized Map loadState(Context context) {
        // Once set, the in-memory state is returned and the file is not read again;
        // invalidatePlaylist and saveState work on this shared map.
        LinkedHashMap cachedState = playlistState;
        if (cachedState != null) {
            return cachedState;
        }
        File file = new File(context.getFilesDir(), "logo_cache_state.json");
        LinkedHashMap map = new LinkedHashMap<>();
        LinkedHashSet failed = new LinkedHashSet<>();
        // With no file, an empty state is cached, so later calls in this process do not look at
        // the disk again.
        if (!file.exists()) {
            playlistState = map;
            failedUrls = failed;
            return map;
        }
        try {
            JSONObject object = new JSONObject(kotlin.io.FilesKt.readText(file, kotlin.text.Charsets.UTF_8));
            // A missing version reads as 0. That, like any value other than 1 or 2, leaves the
            // state empty, and the next saveState replaces the file with version 2.
            int stateVersion = object.optInt("version", 0);
            if (stateVersion != 1 && stateVersion != 2) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_LOGO", "[State] Versions-Mismatch (" + stateVersion + " != 2) \u2192 ignoriere");
                }
            } else {
                JSONObject playlists = object.optJSONObject("playlists");
                if (playlists == null) {
                    playlists = new JSONObject();
                }
                Iterator<String> keys = playlists.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Keys that do not parse as numbers are skipped, and so are values that are
                    // not arrays.
                    Long playlistId = NumberParsing.toLongOrNull(key);
                    if (playlistId != null) {
                        JSONArray array = playlists.optJSONArray(key);
                        if (array == null) {
                            continue;
                        }
                        Set urls = new LinkedHashSet<>();
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            String url = array.optString(i);
                            if (url != null) {
                                // Blank entries are dropped, and duplicate URLs collapse in the
                                // set.
                                if (kotlin.text.StringsKt.isBlank(url)) {
                                    url = null;
                                }
                                if (url != null) {
                                    urls.add(url);
                                }
                            }
                        }
                        map.put(playlistId, urls);
                    }
                }
                // Only version 2 has a failed array; a version 1 file starts with no failed URLs.
                if (stateVersion == 2) {
                    JSONArray array = object.optJSONArray("failed");
                    if (array == null) {
                        array = new JSONArray();
                    }
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        String url = array.optString(i);
                        if (url != null) {
                            if (kotlin.text.StringsKt.isBlank(url)) {
                                url = null;
                            }
                            if (url != null) {
                                failed.add(url);
                            }
                        }
                    }
                }
                if (SupportLogger.isActive()) {
                    int size = map.size();
                    Iterator values = map.values().iterator();
                    int total = 0;
                    while (values.hasNext()) {
                        total += ((Set) values.next()).size();
                    }
                    SupportLogger.log('D', "DASH_DEBUG_LOGO",
                            "[State] Geladen: " + size + " Playlists, " + total + " URLs total, " + failed.size()
                            + " permanent-failed");
                }
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_LOGO", "[State] Lese-Fehler: " + e.getMessage() + " \u2192 leerer State");
            }
        }
        // Also reached after a read or parse error, so that case caches whatever had been filled
        // so far, which a later saveState writes back.
        playlistState = map;
        failedUrls = failed;
        return map;
    }

    @Override
    public void setSelectedState(androidx.appcompat.view.menu.MenuBuilder menu, boolean selected) {
    }

    @Override
    public boolean matchesSocket(SSLSocket socket) {
        // Matches by a case-sensitive prefix of the runtime class name, so classes in the
        // com.google.android.gms.org.conscrypt package and its subpackages qualify.
        return kotlin.text.StringsKt.startsWith(socket.getClass().getName(), "com.google.android.gms.org.conscrypt.", false);
    }

    @Override
    public SocketProvider buildSocketAdapter(SSLSocket socket) throws NoSuchMethodException {
        // Walks up from the socket's runtime class to the first class whose simple name is
        // OpenSSLSocketImpl and builds the adapter on that class. A chain without one ends in an
        // AssertionError.
        Class socketClass = socket.getClass();
        Class current = socketClass;
        while (!current.getSimpleName().equals("OpenSSLSocketImpl")) {
            current = current.getSuperclass();
            if (current == null) {
                throw new AssertionError("No OpenSSLSocketImpl superclass of socket of type " + socketClass);
            }
        }
        return new ReflectiveSocketAdapter(current);
    }

    public void getEdgePath(float length, float center, float interpolation, com.google.android.material.shape.ShapePath path) {
        // Draws a straight edge, a single line to (length, 0); center and interpolation are not
        // used.
        path.lineTo(length, 0.0F);
    }

    /**
     * True when every URL of every playlist is cached for that playlist or globally failed; an
     * empty map gives true.
     */
    public synchronized boolean areAllCached(Context context, LinkedHashMap urlsByPlaylist) {
        Map state = loadState(context);
        Set failed = getFailedUrls(context);
        for (Map.Entry entry : (Set<Map.Entry>) urlsByPlaylist.entrySet()) {
            long playlistId = ((Number) entry.getKey()).longValue();
            Collection urls = (Collection) entry.getValue();
            Set cached = (Set) ((LinkedHashMap) state).get(Long.valueOf(playlistId));
            if (cached == null) {
                cached = kotlin.collections.SetsKt.emptySet();
            }
            // Empty lists are skipped, but a null list is not, and iterating it throws
            // NullPointerException.
            if (urls != null && urls.isEmpty()) {
                continue;
            }
            for (String url : (Collection<String>) urls) {
                if (!cached.contains(url) && !failed.contains(url)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Drops one playlist's cached URLs and keeps the failed URLs; the file is rewritten only if
     * the playlist had an entry.
     */
    public synchronized void invalidatePlaylist(Context context, long playlistId) {
        Set removed = (Set) loadState(context).remove(Long.valueOf(playlistId));
        if (removed != null) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_LOGO",
                        "[State] Playlist " + playlistId + " invalidiert: " + removed.size() + " URLs entfernt");
            }
            saveState(context);
        }
    }

    // Writes the state to a temporary file first and then renames it over the state file.
    public synchronized void saveState(Context context) {
        LinkedHashMap state = playlistState;
        // If nothing was loaded, nothing is written, so a file not yet read is never replaced with
        // an empty state.
        if (state == null) {
            return;
        }
        LinkedHashSet failed = failedUrls;
        if (failed == null) {
            failed = new LinkedHashSet<>();
        }
        try {
            JSONObject object = new JSONObject();
            // Always written as version 2 with a failed array, so loadState reads it back in full.
            object.put("version", 2);
            JSONObject playlists = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) state.entrySet()) {
                long playlistId = ((Number) entry.getKey()).longValue();
                Iterable urls = (Set) entry.getValue();
                JSONArray array = new JSONArray();
                for (String url : (Iterable<String>) urls) {
                    array.put(url);
                }
                // Playlist ids become string keys, which loadState parses back into Long.
                playlists.put(String.valueOf(playlistId), array);
            }
            object.put("playlists", playlists);
            JSONArray array = new JSONArray();
            Iterator iterator = failed.iterator();
            while (iterator.hasNext()) {
                array.put((String) iterator.next());
            }
            object.put("failed", array);
            File file = new File(context.getFilesDir(), "logo_cache_state.json");
            File tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
            kotlin.io.FilesKt.writeText(tempFile, object.toString(), kotlin.text.Charsets.UTF_8);
            // Because the full text went to the .tmp sibling first, a failure while writing leaves
            // the previous state file in place.
            tempFile.renameTo(file);
            if (SupportLogger.isActive()) {
                int size = state.size();
                Iterator values = state.values().iterator();
                int total = 0;
                while (values.hasNext()) {
                    total += ((Set) values.next()).size();
                }
                SupportLogger.log('D', "DASH_DEBUG_LOGO",
                        "[State] Gespeichert: " + size + " Playlists, " + total + " URLs total, " + failed.size()
                        + " permanent-failed");
            }
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_LOGO", "[State] Schreib-Fehler: " + e.getMessage());
            }
        }
    }

    @Override
    public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase supportSQLiteDatabase) {
        // Only an instance built with version 27 takes the first branch; every instance declared
        // in this class takes the default.
        switch (this.version) {
            case 27:
                // Sets period_count to 1 for rows with both a nonzero enqueue time and a nonzero
                // interval. The update below then stamps the current time on rows whose interval
                // is nonzero but whose enqueue time is still 0.
                supportSQLiteDatabase.execSQL("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0");
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("last_enqueue_time", Long.valueOf(System.currentTimeMillis()));
                supportSQLiteDatabase.update("WorkSpec", android.database.sqlite.SQLiteDatabase.CONFLICT_FAIL, contentValues, "last_enqueue_time = 0 AND interval_duration <> 0 ", new Object[0]);
                return;
            default:
                // Every row whose last_enqueue_time is 0 gets -1 instead.
                supportSQLiteDatabase.execSQL("UPDATE WorkSpec SET `last_enqueue_time` = -1 WHERE `last_enqueue_time` = 0");
                return;
        }
    }

    @Override
    public String toString() {
        // Version 14 reports the fixed name "coil.request.NullRequestData"; every other version
        // falls back to Object.toString.
        switch (this.version) {
            case 14:
                return "coil.request.NullRequestData";
            default:
                return super.toString();
        }
    }

}
