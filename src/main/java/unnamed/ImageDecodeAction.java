/*
 * ImageFetcher that wraps image data already in memory into a fetch result. Mode picks how data is
 * read: 0 as a Bitmap, 1 as a ByteBuffer, any other value as a Drawable. DecodeOptions supplies
 * the context plus the bitmap config, size, scale and inexact-size flag used when converting.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ImageDecodeAction implements ImageFetcher {
    public final int mode;
    public final Object data;
    public final DecodeOptions decoderHolder;

    public ImageDecodeAction(Object obj, DecodeOptions decodeOptions, int i) {
        this.mode = i;
        this.data = obj;
        this.decoderHolder = decodeOptions;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        boolean equal;
        Object obj = this.data;
        DecodeOptions decodeOptions = this.decoderHolder;
        switch (this.mode) {
            case 0:
                // The bitmap is used as is, so the flag is false, unlike the rasterized case
                // below.
                return new DrawableFetchResult(new BitmapDrawable(decodeOptions.context.getResources(), (Bitmap) obj), false, 2);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                try {
                    Buffer2 buffer = new Buffer2();
                    // Whether the copy succeeds or throws, the ByteBuffer's position is then set
                    // back to 0 so the caller can read it again from the start.
                    buffer.write(byteBuffer);
                    ((Buffer) byteBuffer).position(0);
                    Context context = decodeOptions.context;
                    return new SourceFetchResult(new BufferSource(buffer, null), null, 2);
                } catch (Throwable th) {
                    ((Buffer) byteBuffer).position(0);
                    throw th;
                }
            default:
                Drawable drawable = (Drawable) obj;
                Bitmap.Config defaultConfig = BitmapDefaults.defaultConfig;
                // Vector drawables are rasterized into a bitmap first.
                if ((drawable instanceof VectorDrawable) || (drawable instanceof CompatVectorDrawable)) {
                    equal = true;
                } else {
                    equal = false;
                }
                // The flag passed to DrawableFetchResult records whether that conversion took
                // place; other drawables come back unchanged with false.
                if (equal) {
                    // All conversion settings come from DecodeOptions, so the bitmap follows the
                    // request's config, size and scale.
                    Bitmap bitmap = CommonUtils.toBitmap(drawable, decodeOptions.bitmapConfig, decodeOptions.size, decodeOptions.scale, decodeOptions.allowInexactSize);
                    Resources resources = decodeOptions.context.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                return new DrawableFetchResult(drawable, equal, 2);
        }
    }
}
