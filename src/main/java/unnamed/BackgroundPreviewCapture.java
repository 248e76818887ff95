/*
 * Grabs a single preview frame for a stream URL, either by running a muted ExoPlayer inside a
 * PlayerView moved off screen or by PixelCopy from an existing SurfaceView. capture builds a plain
 * or HTTP data source (with parsed headers), arms a timeout and attaches listeners that all report
 * through one shared closure. release tears the player down and clears the capturing flag so the
 * next capture can start. Both capture paths first check lastFrame and lastUrl and return the
 * cached bitmap for a repeat URL. Posted tasks and PixelCopy results run on the main-looper
 * handler.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.ui.PlayerView;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Captures a single frame from a stream URL using a headless ExoPlayer on an off-screen PlayerView,
 * or from the main player's SurfaceView via PixelCopy.
 */
public final class BackgroundPreviewCapture {

    private static final String TAG = "BgPreviewCapture";
    private static final int THUMB_W = 640;
    private static final int THUMB_H = 360;
    /**
     * Delay for the timeout task posted in capture; it is longer than the 8-second HTTP timeouts
     * and the 8-second fallback in waitForFirstFrame.
     */
    private static final long FRAME_TIMEOUT_MS = 15_000L;

    public final PlayerView  playerView;
    /**
     * Bound to the main looper, so the timeout, the 8-second fallback and PixelCopy results are
     * all delivered on the UI thread.
     */
    public final Handler     handler = new Handler(Looper.getMainLooper());

    /**
     * Non-null only from a capture start until release sets it back to null.
     */
    public ExoPlayer         player;
    /**
     * Stops captures from overlapping: capture sets it before building the player, and only
     * release clears it.
     */
    public boolean           capturing;
    /**
     * Kept so release can remove the pending timeout from the handler.
     */
    public FrameCaptureTask timeoutTask;

    // ── Caching ──
    public Bitmap  lastFrame;
    public String  lastUrl;

    /**
     * @param playerView PlayerView that hosts the headless player.
     */
    public BackgroundPreviewCapture(PlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Capture a single frame from the given URL.
     *
     * @param url              stream URL
     * @param waitForRealFrame whether to capture via {@link #waitForFirstFrame}
     * @param headers          optional request headers (may be null)
     * @param onCapture        callback with the captured Bitmap, or null on failure
     */
    public final void capture(
            String url,
            boolean waitForRealFrame,
            String headers,
            ValueFunction onCapture) {
        // ── Return cached frame for same URL ──
        Bitmap cached = lastFrame;
        // A cache hit needs the same URL and a bitmap that is not recycled; the callback then runs
        // synchronously and no player is built.
        if (java.util.Objects.equals(url, lastUrl) && cached != null && !cached.isRecycled()) {
            onCapture.invoke(cached);
            return;
        }

        // A request made while another is running gets null at once; it is not queued.
        if (capturing) {
            onCapture.invoke(null);
            return;
        }
        // Set before anything that can throw; both catch blocks below call release, which clears
        // it again.
        capturing = true;

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', TAG, "\u25b6 Capture: " + StringUtils2.truncate(80, url) + "" + waitForRealFrame);
        }

        try {
            Context ctx = playerView.getContext();

            DefaultMediaSourceFactory mediaSourceFactory;
            String urlLower = url.toLowerCase(Locale.ROOT);
            if (StringMatcher.contains(false, urlLower, "")) {
                mediaSourceFactory = new DefaultMediaSourceFactory(new androidx.media3.datasource.DefaultDataSource.Factory(ctx));
            } else {
                // HTTP source with 8-second connect and read timeouts, so a dead server fails
                // before the 15-second frame timeout.
                DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                        .setConnectTimeoutMs(8_000)
                        .setReadTimeoutMs(8_000);
                // Null or empty header text leaves the factory defaults in place.
                if (headers != null && headers.length() != 0) {
                    // Headers are either a JSON object or "key=value" pairs separated by "|"
                    try {
                        // Any parse error, such as invalid JSON, is swallowed below and the
                        // capture continues without custom headers; a partly filled map is dropped
                        // with it because it is applied only at the end.
                        Map<String, String> headerMap = new LinkedHashMap<>();
                        String trimmedHeaders = StringUtils2.trim(headers).toString();
                        // A "{" anywhere selects JSON, where each top-level key becomes a header;
                        // for example {"User-Agent":"A"} gives one entry. Otherwise the text is
                        // read as pairs separated by "|".
                        if (StringMatcher.contains(false, trimmedHeaders, "{")) {
                            JSONObject json = new JSONObject(trimmedHeaders);
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                headerMap.put(key, json.getString(key));
                            }
                        } else {
                            Iterator pairs = StringUtils2.split(trimmedHeaders, new String[]{"|"}, 0, 6).iterator();
                            while (pairs.hasNext()) {
                                List parts = StringUtils2.split((String) pairs.next(), new String[]{"="}, 2, 2);
                                // A pair without "=" gives fewer than two parts and is skipped,
                                // not an error.
                                if (parts.size() == 2) {
                                    headerMap.put(StringUtils2.trim((String) parts.get(0)).toString(),
                                            StringUtils2.trim((String) parts.get(1)).toString());
                                }
                            }
                        }
                        // An empty map leaves the factory's default request properties untouched.
                        if (!headerMap.isEmpty()) {
                            httpFactory.setDefaultRequestProperties(headerMap);
                        }
                    } catch (Exception ignored) { }
                }
                mediaSourceFactory = new DefaultMediaSourceFactory(httpFactory);
            }

            // Build the headless ExoPlayer
            player = new ExoPlayer.Builder(ctx)
                    .setMediaSourceFactory(mediaSourceFactory)
                    .setReleaseTimeoutMs(500L)
                    .build();
            // Muted and set to play when ready, so frames are decoded as soon as the media is
            // prepared.
            player.setVolume(0f);
            player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.setPlayWhenReady(true);

            // The player renders into this view; release later detaches it, hides the view and
            // resets the -10000 offsets.
            playerView.setPlayer(player);
            playerView.setUseController(false);
            // Move the view off-screen while keeping it visible
            playerView.setTranslationX(-10000f);
            playerView.setTranslationY(-10000f);
            playerView.setVisibility(View.VISIBLE);

            // Shared flag handed to the closure that every listener, the fallback and the timeout
            // invoke.
            final BooleanRef done = new BooleanRef();
            ClosureFunction captureOnce = new ClosureFunction(done, this, url, onCapture, 0);

            FrameCaptureTask timeout = new FrameCaptureTask(this, captureOnce);
            this.timeoutTask = timeout;
            // Armed before prepare, so a stream that stalls while loading also reaches the
            // timeout.
            handler.postDelayed(timeout, FRAME_TIMEOUT_MS);

            // FirstFrameListener is always attached; waitForRealFrame only decides which second
            // listener is added.
            player.addListener(new FirstFrameListener(captureOnce));
            if (waitForRealFrame) {
                waitForFirstFrame(captureOnce);
            } else {
                player.addListener(new PreviewFrameListener(this, captureOnce));
            }

            // Media is set and prepared last, after the timeout and all listeners are in place.
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();

        } catch (OutOfMemoryError e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', TAG, "Init OOM \u2014 Capture verworfen statt App-Crash");
            }
            // release has its own catch so that a second failure while memory is short still lets
            // onCapture receive null.
            try { release(); } catch (Throwable ignored) { }
            System.gc();
            onCapture.invoke(null);
        } catch (Exception e) {
            if (SupportLogger.isActive()) {
                LogUtils.logConcat("Init failed: ", e.getMessage(), 'E', TAG);
            }
            // release removes the timeout if it was armed and clears capturing, so a failed start
            // leaves nothing pending.
            release();
            onCapture.invoke(null);
        }
    }

    /**
     * Two flags are shared between the playback listener and the fallback task. The listener is
     * added only when a player exists, but the fallback is posted either way.
     */
    public final void waitForFirstFrame(ClosureFunction callback) {
        final BooleanRef frameRendered = new BooleanRef();
        final BooleanRef realFrameTaken = new BooleanRef();

        if (player != null) {
            player.addListener(new PreviewPlaybackListener(frameRendered, this, realFrameTaken, callback));
        }

        // Fallback after 8 seconds, which is before the 15-second timeout from capture.
        handler.postDelayed(new PreviewCaptureTask(realFrameTaken, callback, this, 0), 8000L);
    }

    /**
     * Release the headless player and clean up all resources.
     */
    public final void release() {
        // The timeout is removed first so it cannot run after the player has been torn down.
        if (timeoutTask != null) handler.removeCallbacks(timeoutTask);
        timeoutTask = null;
        // Errors from release are ignored so that the view reset and the capturing flag below
        // still happen.
        try {
            if (player != null) player.release();
        } catch (Exception ignored) {}
        player = null;

        // Reset view
        PlayerView pv = playerView;
        // Detaches, hides and moves the view back from its off-screen offset.
        pv.setPlayer(null);
        pv.setVisibility(View.INVISIBLE);
        pv.setTranslationX(0f);
        pv.setTranslationY(0f);

        // Cleared last, which lets the next capture start.
        capturing = false;
    }

    // ── Live preview via PixelCopy ─────────────────────────────────────
    // Uses android.view.PixelCopy to copy the pixels of the player's
    // SurfaceView into a bitmap.

    public final void captureFromSurface(View playerView, String url, ValueFunction onBitmap) {
        // The cache is consulted only for a non-null URL; a null URL always goes to PixelCopy.
        if (url != null) {
            Bitmap cached = lastFrame;
            if (!java.util.Objects.equals(url, lastUrl) || cached == null || cached.isRecycled()) {
                cached = null;
            }
            if (cached != null) {
                onBitmap.invoke(cached);
                return;
            }
        }

        try {
            // Searches the view passed in, which shadows the playerView field here.
            SurfaceView surfaceView = findSurfaceView(playerView);
            if (surfaceView == null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', TAG, "PixelCopy: no SurfaceView in playerView");
                }
                onBitmap.invoke(null);
                return;
            }

            // A zero size or invalid surface means nothing has been drawn yet, so null is returned
            // without calling PixelCopy.
            if (surfaceView.getWidth() <= 0 || surfaceView.getHeight() <= 0
                    || !surfaceView.getHolder().getSurface().isValid()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', TAG, "PixelCopy: surface not ready");
                }
                onBitmap.invoke(null);
                return;
            }

            // Fixed 640x360 ARGB_8888 target of 640*360*4 = 921,600 bytes; PixelCopy scales the
            // surface content into it.
            Bitmap bitmap = Bitmap.createBitmap(THUMB_W, THUMB_H, Bitmap.Config.ARGB_8888);

            try {
                // Asynchronous: this method returns at once and the listener later receives the
                // result on the handler.
                PixelCopy.request(
                    surfaceView,
                    bitmap,
                    new PixelCopyListener(url, this, bitmap, onBitmap),
                    handler);
            } catch (IllegalArgumentException iae) {
                // PixelCopy throws this synchronously, for instance when the surface stops being
                // valid after the check above.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', TAG, "PixelCopy IAE: " + iae.getMessage());
                }
                onBitmap.invoke(null);
            }
        } catch (OutOfMemoryError e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', TAG, "captureFromMainPlayerView OOM \u2014 verworfen statt App-Crash");
            }
            System.gc();
            onBitmap.invoke(null);
        } catch (Exception e2) {
            if (SupportLogger.isActive()) {
                LogUtils.logConcat("captureFromMainPlayerView error: ", e2.getMessage(), 'E', TAG);
            }
            onBitmap.invoke(null);
        }
    }

    /** Grab a frame from the TextureView. */
    public final Bitmap grabTextureFrame() {
        // Reads the playerView field, unlike captureFromSurface. It returns null when there is no
        // TextureView, on out-of-memory or on any other error, so callers must check for null.
        try {
            androidx.media3.ui.PlayerView pv = playerView;
            TextureView textureView = findTextureView(pv);
            if (textureView == null) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', TAG, "No TextureView found!");
                }
                return null;
            }

            // Scales the TextureView's current content to 640x360; the result can be null when no
            // content is available.
            Bitmap bitmap = textureView.getBitmap(THUMB_W, THUMB_H);
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', TAG, "getBitmap: "
                        + (bitmap != null ? bitmap.getWidth() : null) + ""
                        + (bitmap != null ? bitmap.getHeight() : null));
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', TAG, "getBitmap OOM \u2014 Frame verworfen statt App-Crash");
            }
            System.gc();
            return null;
        } catch (Exception e2) {
            if (SupportLogger.isActive()) {
                LogUtils.logConcat("getBitmap error: ", e2.getMessage(), 'E', TAG);
            }
            return null;
        }
    }

    /** Recursively find the first TextureView inside a ViewGroup tree. */
    public static android.view.TextureView findTextureView(View v) {
        // Depth-first search: the view itself first, then its children in index order; the first
        // match wins.
        if (v instanceof TextureView) return (TextureView) v;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                android.view.TextureView tv = findTextureView(vg.getChildAt(i));
                if (tv != null) return tv;
            }
        }
        return null;
    }

    /** Recursively find the first SurfaceView inside a ViewGroup tree. */
    public static SurfaceView findSurfaceView(View v) {
        // Same depth-first order as findTextureView, returning the first SurfaceView found.
        if (v instanceof SurfaceView) return (SurfaceView) v;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                SurfaceView sv = findSurfaceView(vg.getChildAt(i));
                if (sv != null) return sv;
            }
        }
        return null;
    }

}
