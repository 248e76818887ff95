// Cases of DispatchTask that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import com.drasatix.player.R;
import java.util.LinkedHashMap;
import java.util.Locale;
import jcifs.smb.SmbFile;

final class DispatchTaskUnused implements SuccessCallback {
    public final int taskId;
    public final Object payload;

    DispatchTaskUnused(final int taskId, final Object payload) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        try {
            final UnitValue unitValue = UnitValue.INSTANCE;
            final Object payload = this.payload;
            switch (this.taskId) {
                case 0: {
                    final BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
                    final GuardedExecutor decodeInputs = (GuardedExecutor) payload;
                    // The recording wrapper keeps I/O failures that BitmapFactory would otherwise
                    // show only as a null result. So the recorded exception is checked after each
                    // pass over the stream.
                    final ExceptionRecordingSource exceptionRecordingSource = new ExceptionRecordingSource(decodeInputs.config.source());
                    final BufferedByteSource bufferedByteSource = new BufferedByteSource(exceptionRecordingSource);
                    bitmapFactoryOptions.inJustDecodeBounds = true;
                    // The bounds pass reads through peek(), so it consumes none of the bytes that
                    // the full decode at the end still needs.
                    final InputStreamAdapter inputStream = new InputStreamAdapter(bufferedByteSource.peek(), 1);
                    BitmapFactory.decodeStream(inputStream, null, bitmapFactoryOptions);
                    final Exception pendingException = exceptionRecordingSource.exception;
                    if (pendingException != null) {
                        throw pendingException;
                    }
                    bitmapFactoryOptions.inJustDecodeBounds = false;
                    final Paint defaultPaint = PaintCache.defaultPaint;
                    final String outMimeType = bitmapFactoryOptions.outMimeType;
                    final java.util.Set supportedTypes = MimeTypes.SUPPORTED_TYPES;
                    OrientationInfo orientationInfo;
                    // Index 0 ignores EXIF orientation. Index 1 reads it only for MIME types in
                    // SUPPORTED_TYPES, and index 2 always reads it.
                    switch (LogFormatter.toIndex(decodeInputs.limit)) {
                        case 0:
                            orientationInfo = OrientationInfo.DEFAULT;
                            break;
                        case 1:
                            if (outMimeType == null || !MimeTypes.SUPPORTED_TYPES.contains(outMimeType)) {
                                orientationInfo = OrientationInfo.DEFAULT;
                                break;
                            }
                            // supported types are read like case 2
                        case 2: {
                            final boolean verbose = ExifReader.VERBOSE;
                            final SizeTrackingInputStream sizeTrackingInputStream = new SizeTrackingInputStream(new InputStreamAdapter(bufferedByteSource.peek(), 1));
                            final ExifReader exifReader = new ExifReader(sizeTrackingInputStream);
                            final ExifTag tag = exifReader.getTag("Orientation");
                            int orientation;
                            if (tag != null) {
                                try {
                                    orientation = tag.getIntValue(exifReader.byteOrder);
                                }
                                catch (final NumberFormatException ex) {
                                    // A malformed Orientation value is treated as 1, meaning no
                                    // transform.
                                    orientation = 1;
                                }
                            }
                            else {
                                orientation = 1;
                            }
                            // In the EXIF orientation scheme, values 2, 4, 5 and 7 are the
                            // mirrored variants.
                            final boolean mirrored = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5;
                            final ExifTag tag2 = exifReader.getTag("Orientation");
                            int rotationOrientation;
                            if (tag2 != null) {
                                try {
                                    rotationOrientation = tag2.getIntValue(exifReader.byteOrder);
                                }
                                catch (final NumberFormatException ex2) {
                                    rotationOrientation = 1;
                                }
                            }
                            else {
                                rotationOrientation = 1;
                            }
                            int rotationDegrees;
                            // Mirrored and plain values share a rotation. For example, 7 and 6
                            // both give 90 degrees, and the mirror is applied separately.
                            switch (rotationOrientation) {
                                case 6:
                                case 7:
                                    rotationDegrees = 90;
                                    break;
                                case 3:
                                case 4:
                                    rotationDegrees = 180;
                                    break;
                                case 5:
                                case 8:
                                    rotationDegrees = 270;
                                    break;
                                default:
                                    rotationDegrees = 0;
                                    break;
                            }
                            orientationInfo = new OrientationInfo(mirrored, rotationDegrees);
                            break;
                        }
                        default:
                            throw new kotlin.NoWhenBranchMatchedException();
                    }
                    final Exception pendingException2 = exceptionRecordingSource.exception;
                    if (pendingException2 != null) {
                        throw pendingException2;
                    }
                    bitmapFactoryOptions.inMutable = false;
                    final DecodeOptions settings = decodeInputs.settings;
                    final ColorSpace colorSpace = settings.colorSpace;
                    if (colorSpace != null) {
                        bitmapFactoryOptions.inPreferredColorSpace = colorSpace;
                    }
                    bitmapFactoryOptions.inPremultiplied = settings.premultiplied;
                    final int rotationDegrees2 = orientationInfo.rotationDegrees;
                    Bitmap.Config config = settings.preferredConfig;
                    // Rotating or mirroring means drawing into a new bitmap through a software
                    // Canvas, which cannot draw a HARDWARE bitmap. A null config is also replaced
                    // so the copy has a defined format.
                    if ((orientationInfo.mirrored || rotationDegrees2 > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // JPEG carries no alpha, so when allowed it can drop to 16 bits per pixel
                    // without losing transparency.
                    if (settings.allowRgb565 && config == Bitmap.Config.ARGB_8888 && StringUtils.equal(bitmapFactoryOptions.outMimeType, "image/jpeg")) {
                        config = Bitmap.Config.RGB_565;
                    }
                    // A wide-gamut F16 source keeps F16 unless HARDWARE was asked for.
                    if (bitmapFactoryOptions.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                        config = Bitmap.Config.RGBA_F16;
                    }
                    bitmapFactoryOptions.inPreferredConfig = config;
                    final coil.decode.ImageSource.Metadata descriptor = decodeInputs.config.getMetadata();
                    final boolean isDensityImage = descriptor instanceof DensityImage;
                    final Context context = settings.context;
                    final ScaleType scaleType = settings.scaleType;
                    // Density-tagged sources at original size let BitmapFactory scale from the
                    // source density to the screen density, with no sampling.
                    if (isDensityImage && StringUtils.equal(scaleType, ScaleType.ORIGINAL)) {
                        bitmapFactoryOptions.inSampleSize = 1;
                        bitmapFactoryOptions.inScaled = true;
                        bitmapFactoryOptions.inDensity = ((DensityImage) descriptor).density;
                        bitmapFactoryOptions.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
                    }
                    else {
                        final int outWidth = bitmapFactoryOptions.outWidth;
                        if (outWidth > 0 && bitmapFactoryOptions.outHeight > 0) {
                            int srcWidth;
                            // For 90 and 270 degrees the displayed width is the stored height, so
                            // the target size is compared against the dimensions after rotation.
                            if (rotationDegrees2 != 90 && rotationDegrees2 != 270) {
                                srcWidth = outWidth;
                            }
                            else {
                                srcWidth = bitmapFactoryOptions.outHeight;
                            }
                            int srcHeight;
                            if (rotationDegrees2 == 90 || rotationDegrees2 == 270) {
                                srcHeight = bitmapFactoryOptions.outWidth;
                            }
                            else {
                                srcHeight = bitmapFactoryOptions.outHeight;
                            }
                            final int fitMode = settings.fitMode;
                            final int dstWidth = StringUtils.equal(scaleType, ScaleType.ORIGINAL) ? srcWidth : BitmapDefaults.resolveSize(scaleType.width, fitMode);
                            final int dstHeight = StringUtils.equal(scaleType, ScaleType.ORIGINAL) ? srcHeight : BitmapDefaults.resolveSize(scaleType.height, fitMode);
                            // Sample sizes are powers of two. For example, 4000x3000 with a
                            // 1000x1000 target gives 4 and 2.
                            final int widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth);
                            final int heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight);
                            int sampleSize;
                            switch (LogFormatter.toIndex(fitMode)) {
                                case 0:
                                    // Index 0 takes the smaller sample, so the image still covers
                                    // the target, and then scales down to it. In the example,
                                    // sample 2 and scale max(0.5, 0.667) = 0.667.
                                    sampleSize = Math.min(widthSampleSize, heightSampleSize);
                                    break;
                                case 1:
                                    // Index 1 takes the larger sample, so the image fits inside
                                    // the target. In the example, sample 4 and scale min(1.0,
                                    // 1.333) = 1.0, which means no scaling.
                                    sampleSize = Math.max(widthSampleSize, heightSampleSize);
                                    break;
                                default:
                                    throw new kotlin.NoWhenBranchMatchedException();
                            }
                            // A source smaller than the target gives 0 from the integer division
                            // and highestOneBit, so the sample is raised to the minimum of 1.
                            if (sampleSize < 1) {
                                sampleSize = 1;
                            }
                            bitmapFactoryOptions.inSampleSize = sampleSize;
                            final double sampled = sampleSize;
                            final double widthScale = dstWidth / (srcWidth / sampled);
                            final double heightScale = dstHeight / (srcHeight / sampled);
                            double scale;
                            switch (LogFormatter.toIndex(fitMode)) {
                                case 0:
                                    scale = Math.max(widthScale, heightScale);
                                    break;
                                case 1:
                                    scale = Math.min(widthScale, heightScale);
                                    break;
                                default:
                                    throw new kotlin.NoWhenBranchMatchedException();
                            }
                            if (settings.noUpscale && scale > 1.0) {
                                scale = 1.0;
                            }
                            final boolean unscaled = scale == 1.0;
                            bitmapFactoryOptions.inScaled = !unscaled;
                            if (!unscaled) {
                                if (scale > 1.0) {
                                    // BitmapFactory scales by inTargetDensity / inDensity. Pinning
                                    // one side at Integer.MAX_VALUE keeps the ratio precise and
                                    // keeps the rounded side within int range, because scale is
                                    // above 1 here and at most 1 in the other branch.
                                    bitmapFactoryOptions.inDensity = AppUtils.roundToInt(Integer.MAX_VALUE / scale);
                                    bitmapFactoryOptions.inTargetDensity = Integer.MAX_VALUE;
                                }
                                else {
                                    bitmapFactoryOptions.inDensity = Integer.MAX_VALUE;
                                    bitmapFactoryOptions.inTargetDensity = AppUtils.roundToInt(Integer.MAX_VALUE * scale);
                                }
                            }
                        }
                        else {
                            // Without known bounds no sampling or scaling is attempted.
                            bitmapFactoryOptions.inSampleSize = 1;
                            bitmapFactoryOptions.inScaled = false;
                        }
                    }
                    Bitmap decoded;
                    try {
                        decoded = BitmapFactory.decodeStream(new InputStreamAdapter(bufferedByteSource, 1), null, bitmapFactoryOptions);
                    }
                    catch (final Throwable t) {
                        // The source is closed on both paths, and on failure the original
                        // throwable is the one that propagates.
                        AppUtils3.closeFinally(bufferedByteSource, t);
                        throw t;
                    }
                    AppUtils3.closeFinally(bufferedByteSource, null);
                    final Exception pendingException3 = exceptionRecordingSource.exception;
                    if (pendingException3 != null) {
                        throw pendingException3;
                    }
                    if (decoded == null) {
                        throw new IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                    }
                    // The decoded bitmap is tagged with the screen density so the drawable is
                    // shown at its pixel size.
                    decoded.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                    if (orientationInfo.mirrored || rotationDegrees2 > 0) {
                        final Matrix matrix = new Matrix();
                        final float centerX = decoded.getWidth() / 2.0f;
                        final float centerY = decoded.getHeight() / 2.0f;
                        if (orientationInfo.mirrored) {
                            // Mirroring comes before rotation, and both pivot on the centre, so
                            // the order matches the EXIF transforms.
                            matrix.postScale(-1.0f, 1.0f, centerX, centerY);
                        }
                        if (rotationDegrees2 > 0) {
                            matrix.postRotate((float)rotationDegrees2, centerX, centerY);
                        }
                        final RectF rectF = new RectF(0.0f, 0.0f, (float)decoded.getWidth(), (float)decoded.getHeight());
                        matrix.mapRect(rectF);
                        // Turning about the centre can leave the bounds partly negative. For
                        // example, 400x300 turned 90 degrees maps to left 50, top -50, and the
                        // translate moves it back to the origin.
                        if (rectF.left != 0.0f || rectF.top != 0.0f) {
                            matrix.postTranslate(-rectF.left, -rectF.top);
                        }
                        Bitmap bitmap;
                        // For 90 and 270 degrees the target bitmap takes swapped dimensions.
                        if (rotationDegrees2 != 90 && rotationDegrees2 != 270) {
                            final int width = decoded.getWidth();
                            final int height = decoded.getHeight();
                            final Bitmap.Config config2 = decoded.getConfig();
                            bitmap = Bitmap.createBitmap(width, height, (config2 == null) ? Bitmap.Config.ARGB_8888 : config2);
                        }
                        else {
                            final int height2 = decoded.getHeight();
                            final int width2 = decoded.getWidth();
                            final Bitmap.Config config3 = decoded.getConfig();
                            bitmap = Bitmap.createBitmap(height2, width2, (config3 == null) ? Bitmap.Config.ARGB_8888 : config3);
                        }
                        new Canvas(bitmap).drawBitmap(decoded, matrix, PaintCache.defaultPaint);
                        // The source bitmap is no longer used once it has been drawn into the
                        // copy, so it is recycled.
                        decoded.recycle();
                        decoded = bitmap;
                    }
                    final Resources resources = context.getResources();
                    final BitmapDrawable drawable = new BitmapDrawable(resources, decoded);
                    // The flag is true whenever the result differs in size from the source.
                    final boolean sampledOrScaled = bitmapFactoryOptions.inSampleSize > 1 || bitmapFactoryOptions.inScaled;
                    return new DecodeResult(drawable, sampledOrScaled);
                }
                case 4: {
                    final EpgMatcher epgMatcher = (EpgMatcher) payload;
                    final java.util.Map<String, String> aliasTable = (java.util.Map<String, String>) epgMatcher.aliasTable;
                    // The capacity leaves room for every original key plus one space-free variant
                    // per key.
                    final LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>(aliasTable.size() * 2);
                    linkedHashMap.putAll(aliasTable);
                    for (final java.util.Map.Entry<String, String> entry : aliasTable.entrySet()) {
                        final String s = entry.getKey();
                        final String s2 = entry.getValue();
                        // Each alias also gets a variant with all spaces removed, such as "News
                        // 24" becoming "News24". Existing keys are never overwritten, and when two
                        // keys collapse to the same variant, the first one in iteration order
                        // wins.
                        final String replace = StringMatcher.replace(s, " ", "", false);
                        if (!replace.equals(s) && !linkedHashMap.containsKey(replace)) {
                            linkedHashMap.put(replace, s2);
                        }
                    }
                    return linkedHashMap;
                }
                case 11: {
                    final AsyncRefreshTrigger refreshTrigger = (AsyncRefreshTrigger) payload;
                    final LaunchScope scope = CoroutineLauncher.scopeOf(refreshTrigger.owner);
                    CoroutineLauncher.launch(scope, IoDispatcherHolder.dispatcher, new RefreshJob(refreshTrigger, null), 2);
                    return unitValue;
                }
                case 14: {
                    return ((ReportHolder) payload).state;
                }
                case 17: {
                    final Object instance = AppSettings.migrationRunning;
                    return new AppSettings(((ProfileStore) payload).context).getActiveProfileId();
                }
                default: {
                    ((DeferredCallback) payload).invoke();
                    return unitValue;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
