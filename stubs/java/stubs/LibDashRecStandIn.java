package stubs;

import com.drasatix.player.playback.NativeFFmpeg;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * LibDashRecStandIn: stand-in (a Robolectric shadow of NativeFFmpeg) for the native recorder libdashrec (not loadable on the JVM): for a plain stream
 * (mode 0) it fetches the URL with the given headers and writes the bytes to the output path,
 * as the native recorder does for a .ts stream.
 */
@Implements(NativeFFmpeg.class)
public class LibDashRecStandIn {
    public static final AtomicLong nextHandle = new AtomicLong(1);
    public static final Map<Long, AtomicLong> written = new ConcurrentHashMap<>();
    public static final Map<Long, AtomicBoolean> done = new ConcurrentHashMap<>();
    public static final Map<Long, AtomicBoolean> cancelled = new ConcurrentHashMap<>();
    public static volatile Map<String, String> lastHeaders;

    @Implementation
    protected long nativeStartRecord(String url, String outputPath, String[] keys, String[] values, String channelName,
            String programTitle, String quality, boolean useBackend, int mode) {
        long handle = nextHandle.getAndIncrement();
        written.put(handle, new AtomicLong());
        done.put(handle, new AtomicBoolean());
        cancelled.put(handle, new AtomicBoolean());
        Map<String, String> headers = new java.util.LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) headers.put(keys[i], values[i]);
        lastHeaders = headers;
        Thread t = new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                headers.forEach(c::setRequestProperty);
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(outputPath)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (!cancelled.get(handle).get() && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        written.get(handle).addAndGet(n);
                    }
                }
            } catch (Exception e) {
                System.out.println("[libdashrec stand-in] " + e);
            } finally {
                done.get(handle).set(true);
            }
        });
        t.setDaemon(true);
        t.start();
        return handle;
    }

    @Implementation
    protected long nativeGetBytesWritten(long handle) {
        return written.get(handle).get();
    }

    @Implementation
    protected int nativeWaitForCompletion(long handle, long timeoutMs) {
        while (!done.get(handle).get()) Thread.yield();
        return cancelled.get(handle).get() ? 255 : 0;
    }

    @Implementation
    protected boolean nativeIsCompleted(long handle) {
        return done.get(handle).get();
    }

    @Implementation
    protected void nativeCancel(long handle) {
        cancelled.get(handle).set(true);
    }
}
