/*
 * Wraps a native recording library and the FFmpeg libraries loaded with it behind a handle-based
 * API. startRecord returns a native handle that the other methods take to read bytes written,
 * wait, check completion or cancel. Each public method checks isLoaded first and returns a fixed
 * fallback when loading failed, so callers keep working without the native code.
 */
package com.drasatix.player.playback;

import android.util.Log;

import java.util.LinkedHashMap;

import unnamed.CryptoProviderUtil;
import unnamed.SupportLogger;

public final class NativeFFmpeg {
    public static final NativeFFmpeg INSTANCE = new NativeFFmpeg();
    public static volatile boolean isLoaded = false;

    static {
        try {
            // The libraries load in this order with dashrec last; any UnsatisfiedLinkError is
            // logged and leaves isLoaded false.
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("avcodec");
            System.loadLibrary("avformat");
            System.loadLibrary("dashrec");
            isLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            SupportLogger helper = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                helper.log('E', "DASH_DEBUG_PVR", "libdashrec/libav* konnten nicht geladen werden".concat(trace == null ? "" : trace));
            }
        }
    }

    private final native long nativeStartRecord(String url, String outputPath, String[] keys, String[] values, String channelName, String programTitle, String quality, boolean useBackend, int mode);
    private final native long nativeGetBytesWritten(long handle);
    private final native int nativeWaitForCompletion(long handle, long timeoutMs);
    private final native boolean nativeIsCompleted(long handle);
    private final native void nativeCancel(long handle);

    public final long startRecord(int mode, String url, String outputPath, String channelName, String programTitle, String quality, LinkedHashMap<String, String> headers, boolean useBackend) {
        // A return of -1 means no recording was started because the libraries are absent.
        if (!isLoaded) return -1L;
        // Both arrays come from the same LinkedHashMap in iteration order, so index i of keys and
        // of values forms one header pair; headers must not be null.
        String dKeys[] = headers.keySet().toArray(new String[0]);
        String dValues[] = headers.values().toArray(new String[0]);
        // Null names become empty strings, while url, outputPath and quality are passed on
        // unchanged.
        String cName = channelName != null ? channelName : "";
        String pName = programTitle != null ? programTitle : "";
        return nativeStartRecord(url, outputPath, dKeys, dValues, cName, pName, quality, useBackend, mode);
    }

    public final long getBytesWritten(long handle) {
        return isLoaded ? nativeGetBytesWritten(handle) : 0;
    }

    public final int waitForCompletion(long handle) {
        // A timeout of 0 is passed to the native wait; without the library the method returns 1 at
        // once.
        return isLoaded ? nativeWaitForCompletion(handle, 0) : 1;
    }

    public final boolean isCompleted(long handle) {
        return isLoaded && nativeIsCompleted(handle);
    }

    public final void cancelRecord(long handle) {
        if (isLoaded) {
            nativeCancel(handle);
        }
    }
}
