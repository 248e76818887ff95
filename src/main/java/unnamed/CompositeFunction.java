/*
 * Fits one of two conversions to the Converter interface, chosen by the mode given at
 * construction. Mode 0 passes a Track through the target FragmentedMp4Extractor's modifyTrack, and
 * any other mode hands the target and a Bitmap to SizeLimitedBitmapLoader.a0.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.session.SizeLimitedBitmapLoader;

public final class CompositeFunction implements Converter {
    public final Object target;
    public final int mode;

    public CompositeFunction(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override // unnamed.Converter
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 0:
                return ((FragmentedMp4Extractor) this.target).modifyTrack((Track) obj);
            // Any mode other than 0 lands here, so the target must then be a
            // SizeLimitedBitmapLoader or the cast throws ClassCastException.
            default:
                return SizeLimitedBitmapLoader.a0((SizeLimitedBitmapLoader) this.target, (Bitmap) obj);
        }
    }
}
