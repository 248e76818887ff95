/*
 * Collects the options for one image load and turns them into an ImageLoadRequest in build(). A
 * builder starts either empty with RequestDefaultsHolder.DEFAULT or as a copy of an existing
 * request, with that request's parameters and headers copied into new containers. build() fills
 * each field the caller left null from RequestDefaults, from the ImageView target or from the
 * context. setTarget and setSize clear lifecycle, sizeSpec and scaleType, so build() works them
 * out again for the new target or size.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.LinkedHashMap;

public final class ImageRequestBuilder {
    public final Context context;
    /**
     * Null means not set, and build() then uses requestDefaults.allowConversion;
     * setAllowConversion forces TRUE.
     */
    public Boolean allowConversion;
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final MemoryCacheSource memoryCache;
    public final LinkedHashMap parameters;
    public final HeadersBuilder headers;
    /**
     * Explicit size from setSize; when non-null, build() uses it ahead of sizeSpec and any
     * resolver derived from the target.
     */
    public WrappedValue sizeResolver;
    /**
     * 0 means not yet resolved; build() then derives 1 or 2 from the target view's scale type.
     */
    public int scaleType;
    public ImageScale placeholder;
    public ImageScale error;
    public ImageScale fallback;
    public Object data;
    /**
     * Null makes build() search the context chain for a lifecycle.
     */
    public ProviderHolder lifecycle;
    public ResultTransformer sizeSpec;
    public ImageOptions precision;
    public Integer dimension;
    public final TransformationList transformations;
    public ArtworkListener listener;
    public ImageViewRequestTarget target;
    public RequestDefaults defaults;

    public ImageRequestBuilder(Context context) {
        this.context = context;
        this.defaults = RequestDefaultsHolder.DEFAULT;
        this.data = null;
        this.target = null;
        this.listener = null;
        this.transformations = TransformationList.EMPTY;
        this.precision = null;
        this.memoryCache = null;
        this.parameters = null;
        this.allowHardware = true;
        this.allowConversion = null;
        this.allowRgb565 = true;
        this.placeholder = null;
        this.error = null;
        this.fallback = null;
        this.headers = null;
        this.dimension = null;
        this.sizeResolver = null;
        this.lifecycle = null;
        this.sizeSpec = null;
        this.scaleType = 0;
    }

    /**
     * lifecycle, sizeSpec and scaleType are kept only when the request was built with this very
     * Context object (reference comparison). Otherwise they are cleared, and build() derives them
     * again from the new context.
     */
    public ImageRequestBuilder(ImageLoadRequest imageRequest, Context context) {
        this.context = context;
        this.defaults = imageRequest.defaults;
        this.data = imageRequest.data;
        this.target = imageRequest.target;
        this.listener = imageRequest.listener;
        RequestExtras requestExtras = imageRequest.extras;
        this.transformations = imageRequest.transformations;
        this.precision = requestExtras.precision;
        this.memoryCache = imageRequest.memoryCache.createMemoryCache();
        RequestParameters parameters = imageRequest.parameters;
        // A new LinkedHashMap, so puts on this builder leave the source request's parameter map
        // unchanged.
        this.parameters = new LinkedHashMap(parameters.values);
        this.allowHardware = imageRequest.allowHardware;
        this.allowConversion = requestExtras.allowConversion;
        this.allowRgb565 = imageRequest.allowRgb565;
        this.placeholder = requestExtras.placeholder;
        this.error = requestExtras.error;
        this.fallback = requestExtras.fallback;
        HeadersBuilder headersBuilder = new HeadersBuilder(imageRequest.headers);
        this.headers = headersBuilder;
        this.dimension = imageRequest.dimension;
        this.sizeResolver = requestExtras.sizeResolver;
        if (imageRequest.context == context) {
            this.lifecycle = imageRequest.lifecycle;
            this.sizeSpec = imageRequest.sizeSpec;
            this.scaleType = imageRequest.scaleType;
            return;
        }
        this.lifecycle = null;
        this.sizeSpec = null;
        this.scaleType = 0;
    }

    public final void setAllowConversion() {
        this.allowConversion = Boolean.TRUE;
    }

    /**
     * The old lifecycle, size spec and scale type may come from the previous target, so they are
     * cleared for build() to derive again.
     */
    public final void setTarget(ImageView imageView) {
        this.target = new ImageViewRequestTarget(imageView);
        this.lifecycle = null;
        this.sizeSpec = null;
        this.scaleType = 0;
    }

    public final void setDimension(int i) {
        this.dimension = i;
    }

    public final ImageLoadRequest build() {
        Object obj = this.data;
        // Null data is replaced with NoneData.INSTANCE, so the built request never holds null
        // data.
        if (obj == null) {
            obj = NoneData.INSTANCE;
        }
        Object obj2 = obj;
        ImageViewRequestTarget imageViewTarget3 = this.target;
        ArtworkListener artworkListener = this.listener;
        RequestDefaults requestDefaults = this.defaults;
        Bitmap.Config defaultBitmapConfig = requestDefaults.config;
        int bitmapMode = requestDefaults.bitmapMode;
        ImageOptions imageOptions = this.precision;
        if (imageOptions == null) {
            imageOptions = requestDefaults.precision;
        }
        MemoryCacheSource memoryCache = this.memoryCache;
        MemoryCacheValue memoryCacheValue = memoryCache != null ? memoryCache.get() : null;
        // With no cache source, or a source whose get() returns null, the request gets
        // BitmapDefaults.defaultHeaders.
        if (memoryCacheValue == null) {
            memoryCacheValue = BitmapDefaults.defaultHeaders;
        } else {
            Bitmap.Config config = BitmapDefaults.defaultConfig;
        }
        LinkedHashMap linkedHashMap = this.parameters;
        // Parameter keys go through HeaderNameUtil.normalizeKeys before wrapping; a builder with
        // no parameter map gets RequestParameters.EMPTY.
        RequestParameters parameters = linkedHashMap != null ? new RequestParameters(HeaderNameUtil.normalizeKeys(linkedHashMap)) : null;
        if (parameters == null) {
            parameters = RequestParameters.EMPTY;
        }
        Boolean bool = this.allowConversion;
        // A tri-state value: an explicit TRUE or FALSE wins, and null falls back to the defaults.
        boolean z = bool != null ? bool.booleanValue() : requestDefaults.allowConversion;
        boolean flags = requestDefaults.flags;
        ImageScale imageScale = this.placeholder;
        if (imageScale == null) {
            imageScale = requestDefaults.placeholder;
        }
        ImageScale imageScale2 = this.error;
        if (imageScale2 == null) {
            imageScale2 = requestDefaults.error;
        }
        ImageScale imageScale3 = this.fallback;
        if (imageScale3 == null) {
            imageScale3 = requestDefaults.fallback;
        }
        Transformation2 transformation2 = requestDefaults.memoryPolicy;
        Transformation2 transformation22 = requestDefaults.diskPolicy;
        Transformation2 transformation23 = requestDefaults.networkPolicy;
        Transformation2 transformation24 = requestDefaults.readPolicy;
        ProviderHolder providerHolder = this.lifecycle;
        // The lookup starts at the target view's context, or at the builder's own context when
        // there is no target.
        if (providerHolder == null) {
            ImageViewRequestTarget currentTarget = this.target;
            Context context = currentTarget != null ? currentTarget.view.getContext() : this.context;
            // Walk the ContextWrapper chain until a context provides a lifecycle
            while (true) {
                if (context instanceof LifecycleHost) {
                    providerHolder = ((LifecycleHost) context).getLifecycle();
                } else {
                    if (context instanceof ContextWrapper) {
                        context = ((ContextWrapper) context).getBaseContext();
                        continue;
                    }
                    // A context that is neither a LifecycleHost nor a ContextWrapper ends the
                    // search with no lifecycle.
                    providerHolder = null;
                }
                // A host that returns null and a chain with no host both end with
                // DefaultLifecycle.INSTANCE.
                if (providerHolder == null) {
                    providerHolder = DefaultLifecycle.INSTANCE;
                }
                break;
            }
        }
        // Order of choice: the explicit sizeResolver first, then the copied sizeSpec, then one
        // derived from the target or the screen.
        ResultTransformer sizeSource = this.sizeResolver;
        if (sizeSource == null) {
            sizeSource = this.sizeSpec;
            if (sizeSource == null) {
                ImageViewRequestTarget currentTarget = this.target;
                if (currentTarget != null) {
                    ImageView view = currentTarget.view;
                    ImageView.ScaleType viewScaleType = view != null ? view.getScaleType() : null;
                    // For CENTER and MATRIX the request asks for TargetSize.ORIGINAL. Every other
                    // scale type, and a null view, gets an ImageViewSizeResolver for the view.
                    if (view != null && (viewScaleType == ImageView.ScaleType.CENTER || viewScaleType == ImageView.ScaleType.MATRIX)) {
                        sizeSource = new WrappedValue(TargetSize.ORIGINAL);
                    } else {
                        sizeSource = new ImageViewSizeResolver(view, true);
                    }
                } else {
                    // With no target, the size comes from a ScreenSizeResolver built on the
                    // builder's context.
                    sizeSource = new ScreenSizeResolver(this.context);
                }
            }
        }
        int scaleType = this.scaleType;
        // With no target the mode is 2. With a target, a scale type that maps to 1 to 4 gives 2,
        // and any other, including a null scale type (mapped to -1), gives 1.
        if (scaleType == 0) {
            ImageViewRequestTarget currentTarget = this.target;
            ImageView view2 = currentTarget != null ? currentTarget.view : null;
            if (view2 != null) {
                Bitmap.Config defaultConfig = BitmapDefaults.defaultConfig;
                ImageView.ScaleType viewScaleType = view2.getScaleType();
                int mapped = viewScaleType == null ? -1 : ScaleTypeMappings.$SwitchMap$android$widget$ImageView$ScaleType[viewScaleType.ordinal()];
                scaleType = mapped == 1 || mapped == 2 || mapped == 3 || mapped == 4 ? 2 : 1;
            } else {
                scaleType = 2;
            }
        }
        HeadersBuilder headersBuilder = this.headers;
        // Headers are handled like parameters: keys are normalised, and a null builder gives
        // RequestHeaders.EMPTY.
        RequestHeaders headers = headersBuilder != null ? new RequestHeaders(HeaderNameUtil.normalizeKeys(headersBuilder.map)) : null;
        if (headers == null) {
            headers = RequestHeaders.EMPTY;
        }
        // The raw builder values, with null where nothing was set, go into RequestExtras. A
        // builder copied from this request then gets back only what was set explicitly, and the
        // defaults are applied again at its own build.
        Integer dimension = this.dimension;
        WrappedValue sizeResolver2 = this.sizeResolver;
        ImageOptions imageOptions2 = this.precision;
        Boolean bool2 = this.allowConversion;
        ImageScale imageScale4 = this.placeholder;
        ImageScale imageScale5 = this.error;
        ImageScale imageScale6 = this.fallback;
        return new ImageLoadRequest(this.context, obj2, imageViewTarget3, artworkListener, defaultBitmapConfig, bitmapMode, this.transformations, imageOptions, memoryCacheValue, parameters, this.allowHardware, z, flags, this.allowRgb565, imageScale, imageScale2, imageScale3, transformation2, transformation22, transformation23, transformation24, providerHolder, sizeSource, scaleType, headers, dimension, new RequestExtras(sizeResolver2, imageOptions2, bool2, imageScale4, imageScale5, imageScale6), this.defaults);
    }

    /**
     * A new size makes the old lifecycle, size spec and scale type stale, so they are cleared just
     * as in setTarget.
     */
    public final void setSize(TargetSize size) {
        this.sizeResolver = new WrappedValue(size);
        this.lifecycle = null;
        this.sizeSpec = null;
        this.scaleType = 0;
    }

    /**
     * Fixes precision to ImageOptions.INSTANCE, so build() no longer takes
     * requestDefaults.precision.
     */
    public final void setPrecisionExact() {
        this.precision = ImageOptions.INSTANCE;
    }
}
