/*
 * Coil listener for one overlay artwork load. It carries the showGeneration token that was current
 * when the load started. A success counts only if that token still matches, and then the view is
 * hidden and the success Runnable runs. An error or a cancel is logged as a warning and hands
 * control to its fallback thunk.
 */
package unnamed;

import android.widget.ImageView;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public final class ArtworkLoadCallback implements ImageRequest.Listener {
    public final ThunkSupplier cancelCallback;
    public final ThunkSupplier errorCallback;
    /**
     * Generation captured at request time, compared with request.showGeneration when the load
     * succeeds.
     */
    public final long token;
    /**
     * Read only for its showGeneration on success.
     */
    public final EpgOverlayController request;
    public final ImageView view;
    public final Runnable successCallback;

    public ArtworkLoadCallback(ThunkSupplier cancelCallback, ThunkSupplier errorCallback, long token, EpgOverlayController request, ImageView view, Runnable successCallback) {
        this.cancelCallback = cancelCallback;
        this.errorCallback = errorCallback;
        this.token = token;
        this.request = request;
        this.view = view;
        this.successCallback = successCallback;
    }

    @Override
    public final void onSuccess(ImageRequest imageRequest, SuccessResult result) {
        // Success is applied only while the token still matches the request's current
        // showGeneration, so a stale load finishing late is ignored. Error and cancel below run
        // without this check.
        long currentToken = this.request.showGeneration;
        if (this.token == currentToken) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] ✓ XML-Artwork geladen");
            }

            ImageView imageView = this.view;
            if (imageView != null) {
                // 8 is View.GONE, so the view is hidden and takes no layout space.
                imageView.setVisibility(8);
            }

            this.successCallback.run();
        }

    }

    @Override
    public final void onError(ImageRequest imageRequest, ErrorResult error) {
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            // The throwable's message is joined after the prefix and logged at level W.
            LogUtils.logJoined("[Overlay-BG-DECIDE] ✗ XML-Artwork Load fehl: ", error.getThrowable().getMessage() + " → PixelCopy/Logo-Fallback", 'W', "DASH_DEBUG_ICON");
        }

        // Always invoked, even if the token is stale.
        this.errorCallback.invoke();
    }

    @Override
    public final void onCancel(ImageRequest imageRequest) {
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] ⊘ XML-Artwork cancelled → PixelCopy/Logo-Fallback");
        }

        // Always invoked, with no generation check.
        this.cancelCallback.invoke();
    }

}
