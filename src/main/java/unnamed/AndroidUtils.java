/*
 * Independent static helpers with no shared state. They turn WireGuard config text into a
 * WgConfig, close a Closeable while ignoring IOException, memory-map a content URI, search a
 * view's children for an id, copy a raw resource to a file, create a uniquely named file in the
 * cache directory, and build WorkManager's implementation. Of these, only copyRawResource depends
 * on another helper, using closeQuietly on every exit path.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.room.Room;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.drasatix.player.R;
import com.wireguard.config.Config;
import com.wireguard.config.Interface;
import com.wireguard.config.Peer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.ExecutorService;

public abstract class AndroidUtils {
    /**
     * Parses the text as UTF-8 with the WireGuard Config parser and reads only the interface and
     * the first peer. Returns null when there is no peer or when parsing or any later step throws.
     * Errors are logged only while SupportLogger is active.
     */
    public static WgConfig parseWireGuardConfig(String str) {
        String str2 = "";
        WgConfig wgConfig = null;
        try {
            Config parse = Config.parse(new ByteArrayInputStream(str.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            Interface intf = parse.getInterface();
            // Any peers after the first are ignored.
            Peer peer = (Peer) CollectionUtils3.firstOrNull(parse.getPeers());
            if (peer == null) {
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_VPN", "WG-Config enthält keinen [Peer]-Block!");
                }
                return null;
            }
            // Addresses, DNS servers and allowed IPs are each flattened into a single string, with
            // ", " between elements; for example, two addresses become "first, second".
            String joinToString = CollectionUtils3.joinToString(intf.getAddresses(), ", ", null, null, new TextFunction(13), 30);
            String joinToString2 = CollectionUtils3.joinToString(intf.getDnsServers(), ", ", null, null, new TextFunction(14), 30);
            // A config without an endpoint gives an empty endpoint string instead of null.
            String str3 = (String) peer.getEndpoint().map(new OptionalMapper(new TextFunction(15))).orElse("");
            String base64 = peer.getPublicKey().toBase64();
            String joinToString3 = CollectionUtils3.joinToString(peer.getAllowedIps(), ", ", null, null, new TextFunction(16), 30);
            // A missing keepalive or MTU stays null rather than taking a default value.
            Integer valueOf = peer.getPersistentKeepalive().isPresent() ? (Integer) peer.getPersistentKeepalive().get() : null;
            Integer valueOf2 = intf.getMtu().isPresent() ? (Integer) intf.getMtu().get() : null;
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VPN", "WG-Config geparst: endpoint=" + str3 + ", addresses=" + joinToString);
            }
            // The raw input text is kept as the last WgConfig argument, next to the parsed fields.
            wgConfig = new WgConfig(joinToString, joinToString2, valueOf2, str3, base64, joinToString3, valueOf, str);
        } catch (Exception exc) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String message = "Fehler beim Parsen der WireGuard-Config: " + exc.getMessage();
                String stackTrace = "\n" + Log.getStackTraceString(exc);
                SupportLogger.log('E', "DASH_DEBUG_VPN", message + (stackTrace != null ? stackTrace : str2));
            }
        }
        return wgConfig;
    }

    /**
     * A null argument is ignored. An IOException from close is swallowed, while other throwables
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * Opens the URI read-only through the content resolver and maps the channel's whole current
     * size read-only. The stream and the descriptor are closed on every path, and a mapping stays
     * valid after its channel closes. Returns null when the provider gives no descriptor or when
     * opening or mapping throws an IOException.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        try {
            ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r", null);
            if (openFileDescriptor == null) {
                if (openFileDescriptor != null) {
                    openFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer map;
            try {
                FileInputStream fileInputStream = new FileInputStream(openFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    map = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                } catch (Throwable th) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                    throw th;
                }
                fileInputStream.close();
            } catch (Throwable th) {
                try {
                    openFileDescriptor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            openFileDescriptor.close();
            return map;
        } catch (IOException unused) {
            return null;
        }
    }

    /**
     * Searches only the children, never the given view itself, and returns the first match in
     * child order. Each child's findViewById covers that child and its whole subtree. A view that
     * is not a ViewGroup gives null.
     */
    public static View findViewByIdInTree(int i, View view) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View findViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (findViewById != null) {
                return findViewById;
            }
        }
        return null;
    }

    /**
     * Overwrites the file, because append is false, with the resource's bytes copied in 1 KB
     * blocks. Returns true only when the copy completes and false on an IOException during
     * writing. The prior StrictMode thread policy is restored on every path, and the input stream
     * is closed in the finally block.
     */
    public static boolean copyRawResource(File file, Resources resources, int i) {
        InputStream inputStream = null;
        boolean z = false;
        try {
            inputStream = resources.openRawResource(i);
            StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file, false);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                // The flag is set only after read returns -1, so a partial copy never reports
                // success.
                z = true;
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(allowThreadDiskWrites);
            } catch (IOException e) {
                e.getMessage();
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(allowThreadDiskWrites);
            } catch (Throwable th) {
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(allowThreadDiskWrites);
                throw th;
            }
            return z;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Builds names of the form ".font<pid>-<tid>-<n>" and tries n from 0 to 99. It returns the
     * first file that createNewFile atomically creates; for example, pid 1234 and tid 1240 first
     * try ".font1234-1240-0". Returns null if there is no cache directory or if all 100 attempts
     * fail.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(".font");
        sb.append(android.os.Process.myPid());
        sb.append("-");
        sb.append(android.os.Process.myTid());
        sb.append("-");
        String sb2 = sb.toString();
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, sb2 + i);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException unused) {
            }
        }
        return null;
    }

    /**
     * Builds WorkManager's implementation (its database, task executor, processor and the system
     * job and greedy schedulers) for the given configuration.
     */
    public static final androidx.work.impl.WorkManagerImpl createWorkDatabase(Context context, androidx.work.Configuration workFactoryConfig) {
        return androidx.work.impl.WorkManagerImplExtKt.createWorkManager(context, workFactoryConfig);
    }
}
