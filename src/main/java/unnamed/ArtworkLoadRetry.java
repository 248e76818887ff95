/*
 * Reacts to the outcome of one artwork image load for an ImageView. On success it logs the loaded
 * artwork name and runs onLoaded. On a load failure it logs the error message and invokes
 * onFinalFailure. On cancellation it either posts a new ImageLoadTask or gives up through
 * onFailure. The fields are set once in the constructor; the three attempt numbers appear only in
 * log text, except that attempt also decides whether a retry is allowed. Log output is written
 * only while SupportLogger.isActive() returns true.
 */
package unnamed;

import android.widget.ImageView;

public final class ArtworkLoadRetry implements ArtworkListener {
    /**
     * target, onSuccess and artworkPath are never used directly here; they are only handed on to
     * the retry task built in onCancelled.
     */
    public final int attempt; public final ImageView imageView; public final ThunkSupplier onFailure; public final String artworkPath; public final coil.request.CachePolicy target; public final Runnable onSuccess; public final ThunkSupplier onFinalFailure; public final int loadAttempt; public final Runnable onLoaded; public final int xmlAttempt; public final String artworkName;
    public ArtworkLoadRetry(final int i, final ImageView imageView, final ThunkSupplier thunkSupplier, final String s, final coil.request.CachePolicy target, final Runnable runnable, final ThunkSupplier thunkSupplier2, final int n, final Runnable runnable2, final int n2, final String artworkName) {
        this.attempt = i;
        this.imageView = imageView;
        this.onFailure = thunkSupplier;
        this.artworkPath = s;
        this.target = target;
        this.onSuccess = runnable;
        this.onFinalFailure = thunkSupplier2;
        this.loadAttempt = n;
        this.onLoaded = runnable2;
        this.xmlAttempt = n2;
        this.artworkName = artworkName;
    }

    /**
     * Only an attempt value below 2 on a view that is still attached leads to a retry; every other
     * case ends in onFailure.
     */
    @Override
    public final void onCancelled() {
        final SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            Strings.logFormatted("[BG-LIVE-DECIDE] ⊘ attempt=", this.attempt, " cancelled", 'W', "DASH_DEBUG_ICON");
        }
        // Retry after a short delay while the view is still attached
        if (this.attempt < 2 && this.imageView.isAttachedToWindow()) {
            final coil.request.CachePolicy target = this.target; final int attempt = this.attempt;
            final ImageView imageView = this.imageView;
            // The task is posted with the unchanged attempt number, 300 ms later, on the view's
            // own message queue. The return is needed so that onFailure does not also run for this
            // cancellation.
            imageView.postDelayed(new ImageLoadTask(attempt, target, this.onFailure, imageView, this.onSuccess, this.artworkPath), 300L);
            return;
        }
        final SupportLogger supportLogger2 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] ⊘ Retries erschöpft → PixelCopy/Logo-Fallback");
        }
        // This is reached when attempt is 2 or more, or when the view has been detached.
        this.onFailure.invoke();
    }

    @Override
    public final void onLoadSuccess() {
        final SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            final StringBuilder sb = new StringBuilder("[BG-LIVE-DECIDE] ✓ attempt=");
            sb.append(this.xmlAttempt);
            sb.append(" XML-Artwork geladen: '");
            TextAndLayoutHelper.appendAndLog(sb, this.artworkName, "'", 'D', "DASH_DEBUG_ICON");
        }
        this.onLoaded.run();
    }

    @Override
    public final void onLoadFailure(final ErrorResponse errorResponse) {
        final SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] ✗ attempt=" + this.loadAttempt + " Load fehl: " + errorResponse.error.getMessage() + " → PixelCopy/Logo");
        }
        this.onFinalFailure.invoke();
    }
}
