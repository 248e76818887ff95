/*
 * Stateless singleton factory that pairs an image view target with a drawable source in a new
 * ResultDispatcher2; all instances compare equal and share one hash code.
 */
package unnamed;

public final class ImageOptions {
    public static final ImageOptions INSTANCE = new ImageOptions();

    public final ResultDispatcher2 create(ImageViewTarget imageViewTarget, DrawableSource drawableSource) {
        return new ResultDispatcher2(imageViewTarget, drawableSource);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ImageOptions;
    }

    @Override
    public final int hashCode() {
        return ImageOptions.class.hashCode();
    }
}
