package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/*
 * Helpers for image requests: default options, inexact-size check and
 * resolution of fallback/placeholder drawables.
 */
public abstract class ImageRequestUtils {

    /**
     * Default options used for every request.
     */
    public static final RequestDefaults defaultOptions;

    static {
        BackgroundDispatcher backgroundDispatcher = BackgroundDispatchers.DEFAULT;
        MainThreadDispatcher mainDispatcher = MainDispatcherHolder.dispatcher.immediate;
        WorkDispatcher workDispatcher = WorkDispatcher.INSTANCE;
        TransitionFactory transition = TransitionFactory.NONE;
        Bitmap.Config bitmapConfig = BitmapDefaults.defaultBitmapConfig;
        coil.request.CachePolicy enabled = coil.request.CachePolicy.ENABLED;
        // The same workDispatcher fills three consecutive dispatcher slots, and the same ENABLED
        // value fills the last three slots.
        defaultOptions = new RequestDefaults(mainDispatcher, workDispatcher, workDispatcher, workDispatcher, transition, 3,
                bitmapConfig, true, false, null, null, null, enabled, enabled, enabled);
    }

    /**
     * Checks by precision whether the request may be served with an inexact size.
     * Precision ordinal 0 never allows it, 1 always does, 2 decides by the size resolver.
     */
    public static final boolean canReuseRequest(ImageLoadRequest request) {
        // Any ordinal other than 0, 1 or 2 throws NoMatchingBranchException instead of returning a
        // default.
        int precision = UnboxedEnums.ordinal(request.precision);
        boolean result = false;
        // Precision 0 skips everything and returns the initial false.
        if (precision != 0) {
            if (precision != 1) {
                if (precision != 2) {
                    throw new NoMatchingBranchException();
                }
                DefinedOptions defined = request.defined;
                ImageSizeResolver sizeResolver = request.sizeResolver;
                // A screen-size fallback without an explicit size resolver is always inexact.
                if (defined.sizeResolver != null || !(sizeResolver instanceof ScreenSizeResolver)) {
                    // Otherwise target and size resolver must reference the same ImageView.
                    ImageTarget target = request.target;
                    // Without a target, or with a resolver that is not an ImageViewSizeResolver,
                    // the answer is false.
                    if (target == null || !(sizeResolver instanceof ImageViewSizeResolver)) {
                        return result;
                    }
                    ImageView imageView = target.imageView;
                    // The views are compared by identity, so two distinct but equal views still
                    // give false.
                    if (imageView == null || imageView != ((ImageViewSizeResolver) sizeResolver).view) {
                        return result;
                    }
                }
            }
            // Reached for precision 1 unconditionally, and for precision 2 once the checks above
            // pass.
            result = true;
        }
        return result;
    }

    /** Resolves a fallback or placeholder drawable. [resId] takes precedence over [drawable]. */
    public static final Drawable resolveFallbackDrawable(ImageLoadRequest request, Integer resId, Drawable drawable) {
        // A non-null resId wins even when drawable is set. A resId of 0 yields null; it does not
        // fall back to drawable.
        if (resId != null) {
            if (resId.intValue() == 0) {
                return null;
            }
            Context context = request.context;
            int id = resId;
            Drawable resolved = ContextCompatHelper.getDrawableCompat(context, id);
            // An id that cannot be resolved is an error, not a silent null.
            if (resolved == null) {
                String message = StringHelpers.prefixWith(id, "Invalid resource ID: ");
                throw new IllegalStateException(message.toString());
            }
            return resolved;
        }
        // With no resId the given drawable is returned unchanged, which may be null.
        return drawable;
    }
}
