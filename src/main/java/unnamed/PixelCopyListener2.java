/*
 * Runs when PixelCopy finishes for a channel's player view. On success it logs when debug logging
 * is on and launches ThumbnailUploadCoroutine on ScopeHolder.scope with the channel, the bitmap
 * and the application context. On any other status it only logs the failure code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.PixelCopy;

import androidx.media3.ui.PlayerView;

/**
 * Callback nach einem PixelCopy-Aufruf: reicht das kopierte Bitmap eines Kanals
 * zur asynchronen Weiterverarbeitung weiter.
 */
public final class PixelCopyListener2 implements PixelCopy.OnPixelCopyFinishedListener {
    public final PlayerView playerView;
    public final Channel channel;
    public final Bitmap bitmap;
    public PixelCopyListener2(PlayerView pv, Channel ch, Bitmap bmp) {
        this.playerView = pv;
        this.channel = ch;
        this.bitmap = bmp;
    }

    @Override
    public final void onPixelCopyFinished(int status) {
        if (status == PixelCopy.SUCCESS) {
            if (DebugLog.isActive()) {
                LogFormatter.appendAndLog(new StringBuilder("✓ PixelCopy erfolgreich für '"), channel.name, "'", 'D', "DASH_DEBUG_THUMB");
            }
            // Bitmap asynchron weiterverarbeiten
            Context ctx = playerView.getContext().getApplicationContext();
            // The application context is passed rather than the view's own, so the launched work
            // does not hold on to the view's context.
            CoroutineLauncher.startCoroutineWithDefaults(ScopeHolder.scope, null, new ThumbnailUploadCoroutine(channel, bitmap, ctx, null), 3 );

        } else {
            if (DebugLog.isActive()) FormatHelpers.logFormatted("✗ PixelCopy fehlgeschlagen (code=", status, ") — evtl. secure surface?", 'W', "DASH_DEBUG_THUMB");
        }
    }
}
