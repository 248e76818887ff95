package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.BaseInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.drasatix.player.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import okhttp3.Protocol;

/**
 * AppUtils2 - shared static helpers.
 * 
 * This class provides utility methods for:
 * - Task and state handling
 * - Layout calculations
 * - View transitions and animations
 * - Collection utilities
 * - Device capability detection
 * - Binary data and compression
 * 
 * Subclasses implement the abstract hooks declared at the end.
 */
public abstract class AppUtils2 {
    
    // ========== Sentinel Constants ==========
    //
    // Unique marker objects used to tell special states apart from ordinary values.
    
    /// Marker for a resume token state
    public static final Variant resumeTokenSentinel = new Variant("RESUME_TOKEN", 12);
    
    /// Marker for a removed task state
    public static final Variant removedTaskSentinel = new Variant("REMOVED_TASK", 12);
    
    /// Marker for a closed empty state
    public static final Variant closedEmptySentinel = new Variant("CLOSED_EMPTY", 12);
    
    /// Marker standing in for null
    public static final Variant nullSentinel = new Variant("NULL", 12);
    
    /// Uninitialized state sentinel
    public static final Variant uninitializedSentinel = new Variant("UNINITIALIZED", 12);
    
    // ========== Sentinel Keys ==========
    //
    // Keys used to look up values in creation extras.
    
    /// Key for SavedStateRegistry owner lookup
    public static final androidx.lifecycle.viewmodel.CreationExtras.Key savedStateRegistryOwnerKey = androidx.lifecycle.SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY;
    
    /// Key for ViewModel store owner lookup
    public static final androidx.lifecycle.viewmodel.CreationExtras.Key viewModelStoreOwnerKey = androidx.lifecycle.SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY;
    
    /// Key for default arguments bundle
    public static final androidx.lifecycle.viewmodel.CreationExtras.Key defaultArgsKey = androidx.lifecycle.SavedStateHandleSupport.DEFAULT_ARGS_KEY;
    
    // ========== Compression Markers ==========
    //
    // Byte patterns used as markers in binary data formats.
    
    /// Signature bytes (0xFD 0x37 0x7A 0x58 0x5A 0x00)
    public static final byte[] signatureBytes = {-3, 55, 122, 88, 90, 0};
    
    /// Pair marker (0x59 0x5A = "YZ")
    public static final byte[] pairBytes = {89, 90};
    
    // ========== Task Queue & State Management ==========
    
    /**
     * Passes null to the job's cancel call.
     * 
     * @param job The job to cancel
     */
    public static void clearListener(kotlinx.coroutines.Job job) {
        job.cancel(null);
    }
    
    
    
    /**
     * Logs a task event with its queue name, padded message and task name.
     * 
     * @param task The task being logged
     * @param queue The queue holding the task
     * @param message The event description
     */
    public static final void logTask(okhttp3.internal.concurrent.Task task, okhttp3.internal.concurrent.TaskQueue queue, String message) {
        // %-22s left-aligns the message in 22 characters so task names line up.
        okhttp3.internal.concurrent.TaskRunner.Companion.getLogger().fine(queue.getName$okhttp() + " " + String.format("%-22s", message) + ": " + task.getName());
    }
    
    // ========== Boxing ==========
    
    public static final Long boxLong(long value) {
        // The constructor bypasses the value cache, so each call returns a distinct object.
        return new Long(value);
    }
    
    public static final Boolean boxBoolean(boolean value) {
        // Autoboxing always returns one of the two shared Boolean constants.
        return value;
    }
    
    public static final Integer boxInt(int value) {
        // The constructor bypasses the value cache, so each call returns a distinct object.
        return new Integer(value);
    }
    
    // ========== Collection & Capacity Management ==========
    
    /**
     * Determines the optimal hash table capacity to avoid rehashing.
     * Accounts for the default load factor of 0.75 typically used in hash tables.
     * 
     * When expectedSize < 3: Returns expectedSize + 1
     * When expectedSize >= 2^30: Returns Int.MAX_VALUE
     * Otherwise: Returns ceil(expectedSize / 0.75)
     * 
     * @param expectedSize The number of entries expected in the map
     * @return The recommended initial capacity
     */
    public static int hashCapacity(int expectedSize) {
        // Negative sizes also land in this branch, so the non-negativity check sits here. Sizes 0
        // to 2 give size + 1.
        if (expectedSize < 3) {
            UiUtils.checkNonNegative(expectedSize, "expectedSize");
            return expectedSize + 1;
        }
        // Below 2^30 the capacity is ceil(size / 0.75), so 12 gives 16 and 3 gives 4. Larger sizes
        // return Integer.MAX_VALUE.
        if (expectedSize < (Integer.MAX_VALUE / 2) + 1) {
            return (int) Math.ceil(expectedSize / 0.75);
        }
        return Integer.MAX_VALUE;
    }
    
    
    /**
     * Copies a float array to a new array with specified new length.
     * 
     * @param original The source float array
     * @param newLength The desired length of the new array
     * @return A new float array with copied elements
     * @throws IllegalArgumentException if newLength is negative
     * @throws ArrayIndexOutOfBoundsException if original.length < 0
     */
    public static float[] copyOfFloats(float[] original, int newLength) {
        if (newLength < 0) throw new IllegalArgumentException();
        if (original.length < 0) throw new ArrayIndexOutOfBoundsException();
        
        // New slots default to 0, so a longer newLength pads with zeros and a shorter one
        // truncates.
        float[] result = new float[newLength];
        int copyLength = Math.min(newLength, original.length);
        System.arraycopy(original, 0, result, 0, copyLength);
        return result;
    }
    
    // ========== Validation & Assertions ==========
    
    /**
     * Throws IllegalArgumentException with the given message if the condition is false.
     * 
     * @param message Error message for the exception
     * @param condition Boolean condition to verify
     * @throws IllegalArgumentException if condition is false
     */
    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
    
    /**
     * Throws NullPointerException if the given value is null.
     * 
     * @param value The value to check
     * @param message Error message for the exception
     * @throws NullPointerException if value is null
     */
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
    
    /**
     * Throws IllegalArgumentException if the value is negative.
     * 
     * @param value The value to check
     * @throws IllegalArgumentException if value < 0
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }
    
    // ========== Numeric & Layout Calculations ==========
    
    /**
     * Calculates cumulative spacing between elements.
     * 
     * Formula: total = offset + spacing × max(0, count - 1)
     * 
     * @param offset Initial offset
     * @param spacing Spacing between consecutive items
     * @param count Number of items
     * @return Total occupied space including spacing
     */
    public static float computeTotalSpacing(float offset, float spacing, int count) {
        // Count 0 or 1 adds no spacing. An offset of 10, spacing of 4 and count of 3 give 18.
        return offset + spacing * Math.max(0, count - 1);
    }
    
    /**
     * Returns start plus half of end when count is positive, otherwise start.
     * 
     * @param start Starting point
     * @param end Length whose half is added
     * @param count Number of items
     * @return The computed coordinate
     */
    public static float computeCenter(float start, float end, int count) {
        if (count > 0) {
            // start 10 and end 6 give 13. A count of 0 or less returns start unchanged.
            return start + end / 2;
        }
        return start;
    }
    
    /**
     * Returns end plus half of offset when count is positive, otherwise start.
     * 
     * @param start Value returned when count is not positive
     * @param end Base coordinate
     * @param offset Length whose half is added
     * @param count Number of items
     * @return Calculated coordinate
     */
    public static float computeOffset(float start, float end, float offset, int count) {
        if (count > 0) {
            // start is used only when count is 0 or less. end 10 and offset 6 give 13.
            return offset / 2 + end;
        }
        return start;
    }
    
    /**
     * Clamps a float value to a specified range.
     * 
     * @param value The value to clamp
     * @param min Minimum allowed value
     * @param max Maximum allowed value
     * @return Value clamped to [min, max]
     */
    public static float clampFloat(float value, float min, float max) {
        // min is tested first, so if min exceeds max a low value yields min.
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }
    
    /**
     * Clamps an integer value to a specified range.
     * 
     * @param value The value to clamp
     * @param min Minimum allowed value
     * @param max Maximum allowed value
     * @return Value clamped to [min, max]
     */
    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    // ========== Transition & Animation Utilities ==========
    
    /**
     * Creates an animator for translating a view during slide transitions.
     * 
     * When the transition view carries a stored position, the start translation
     * is derived from it instead of the given start values.
     * 
     * @param view The view to animate
     * @param values Transition values holding the tagged view
     * @param positionX Current X position of the view
     * @param positionY Current Y position of the view
     * @param startX Starting X translation
     * @param startY Starting Y translation
     * @param endX Ending X translation
     * @param endY Ending Y translation
     * @param interpolator Easing function for animation
     * @param transition Transition managing this animation
     * @return ObjectAnimator for the translation, or null if no movement
     */
    public static ObjectAnimator createTranslationAnimator(
            View view, androidx.transition.TransitionValues values, int positionX, int positionY,
            float startX, float startY, float endX, float endY,
            BaseInterpolator interpolator, androidx.transition.Transition transition) {
        
        // The current translations are read before they are overwritten below. The listener
        // receives these original values.
        float viewX = view.getTranslationX();
        float viewY = view.getTranslationY();
        
        int[] viewPosition = (int[]) values.view.getTag(R.id.transition_position);
        
        // When the tag holds a position, the start is the stored position minus the current
        // position plus the current translation. A stored x of 120, positionX 100 and translation
        // 5 start at 25.
        float actualStartX = viewPosition != null
            ? viewPosition[0] - positionX + viewX
            : startX;
        float actualStartY = viewPosition != null
            ? viewPosition[1] - positionY + viewY
            : startY;
        
        // The start translation is applied before the early return, so the view is placed even
        // when no animator is created.
        view.setTranslationX(actualStartX);
        view.setTranslationY(actualStartY);
        
        // Returns null when start and end coincide on both axes. In that case no listener is
        // attached.
        if (actualStartX == endX && actualStartY == endY) {
            return null;
        }
        
        PropertyValuesHolder xProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, actualStartX, endX);
        PropertyValuesHolder yProperty = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, actualStartY, endY);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, xProperty, yProperty);
        
        SlideTransitionListener listener = new SlideTransitionListener(
            view, 
            values.view, 
            viewX, 
            viewY
        );
        
        transition.addListener(listener);
        animator.addListener(listener);
        animator.setInterpolator(interpolator);
        
        return animator;
    }
    
    // ========== Device & Capabilities Detection ==========
    
    /**
     * Detects device performance tier based on device model, manufacturer, and specs.
     * 
     * Returns:
     * - 0: Low-end or problematic devices
     * - 1: Mid-range devices
     * - 2: High-end devices
     * 
     * Considers:
     * - Device model patterns (e.g., Nvidia Shield, Amazon devices)
     * - Known problematic device brands
     * - Available system memory and heap size
     * 
     * @param context Android application context
     * @return Device performance class (0-2), 1 if detection fails
     */
    public static int detectPerformanceClass(Context context) {
        try {
            // Lowercasing with Locale.ROOT avoids locale-specific case rules when matching the
            // substrings below.
            String model = Build.MODEL.toLowerCase(Locale.ROOT);
            String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
            String device = Build.DEVICE.toLowerCase(Locale.ROOT);
            String brand = Build.BRAND.toLowerCase(Locale.ROOT);

            // Order matters. Top-tier matches are checked first, then low-tier names, then
            // mid-tier matches, and only then memory.
            if (StringUtils2.containsIgnoreCase(model, "shield", false) || 
                StringUtils2.containsIgnoreCase(manufacturer, "nvidia", false)) {
                return 2;
            }

            if (StringUtils2.containsIgnoreCase(model, "google tv streamer", false)) {
                return 2;
            }

            if (StringUtils2.containsIgnoreCase(brand, "amazon", false)) {
                if (StringUtils2.containsIgnoreCase(model, "stick lite", false) || 
                    StringUtils2.containsIgnoreCase(device, "sheldon", false)) {
                    return 0;
                }
            }

            if (StringUtils2.containsIgnoreCase(model, "waipu", false) || 
                StringUtils2.containsIgnoreCase(manufacturer, "waipu", false) || 
                StringUtils2.containsIgnoreCase(device, "waipu", false)) {
                return 0;
            }

            List<String> problematicBrands = ListUtils.listOf(new String[]{
                "mxq", "x96", "h96", "t95", "hk1", "tx3", 
                "tx6", "tx9", "tanix", "mecool"
            });

            for (String brandName : problematicBrands) {
                if (StringUtils2.containsIgnoreCase(model, brandName, false) || 
                    StringUtils2.containsIgnoreCase(brand, brandName, false) ||
                    StringUtils2.containsIgnoreCase(device, brandName, false)) {
                    return 0;
                }
            }

            // These names only reach this point if none of the low-tier checks above matched.
            if (StringUtils2.containsIgnoreCase(brand, "amazon", false)) {
                if (StringUtils2.containsIgnoreCase(model, "4k", false) && 
                    !StringUtils2.containsIgnoreCase(model, "max", false)) {
                    return 1;
                }

                if (StringUtils2.containsIgnoreCase(model, "cube", false)) {
                    return 1;
                }
            }

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            
            // totalMem is in bytes. Memory tiers: more than 1500 MB and at most 2100 MB gives 1,
            // above 2100 MB gives 2. A low-RAM device is always 0.
            long totalMemoryMB = memoryInfo.totalMem / (1024 * 1024);
            long maxHeapMB = Runtime.getRuntime().maxMemory() / (1024 * 1024);

            int memoryClass = 0;
            if (!activityManager.isLowRamDevice() && totalMemoryMB > 1500) {
                memoryClass = totalMemoryMB <= 2100 ? 1 : 2;
            }

            // Heap tiers: below 200 MB gives 0, 200 to 399 MB gives 1, 400 MB or more gives 2.
            int heapClass = maxHeapMB >= 200 ? (maxHeapMB < 400 ? 1 : 2) : 0;

            // The weaker tier wins. 3000 MB of RAM with a 256 MB heap gives 1.
            return Math.min(memoryClass, heapClass);
        } catch (Exception exception) {
            return 1;
        }
    }
    
    // ========== Text Editing ==========
    
    /**
     * Walks the parent chain of the text view when a connection exists and no hint
     * text is set; nothing is changed along the way.
     * 
     * @param info Editor information
     * @param inputConnection Input connection from IME
     * @param textView Initial text view
     */
    public static void walkParents(EditorInfo info, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && info.hintText == null) {
            ViewParent parent = textView.getParent();
            
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    // ========== Theme & Resource Management ==========
    
    /**
     * Extracts the resource package from an icon-like object.
     * 
     * @return The resource package, or null if it cannot be read
     */
    public static String getResPackageCompat(Object icon) {
        // From API 28 the helper is used. Older releases look up the method by name through
        // reflection.
        if (Build.VERSION.SDK_INT >= 28) {
            return ((android.graphics.drawable.Icon) icon).getResPackage();
        }
        try {
            Method method = icon.getClass().getMethod("getResPackage");
            return (String) method.invoke(icon);
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e2) {
            return null;
        } catch (NoSuchMethodException e3) {
            return null;
        }
    }
    
    /**
     * Extracts the resource ID from an icon-like object.
     * 
     * @return The resource ID, or 0 if it cannot be read
     */
    public static int getResIdCompat(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((android.graphics.drawable.Icon) icon).getResId();
        }
        try {
            Method method = icon.getClass().getMethod("getResId");
            return (int) method.invoke(icon);
        } catch (IllegalAccessException e) {
            return 0;
        } catch (InvocationTargetException e2) {
            return 0;
        } catch (NoSuchMethodException e3) {
            return 0;
        }
    }
    
    // ========== Type Casting & Marker Detection ==========
    
    /**
     * Compares segment arrays for structural equality by type and parameter count.
     * 
     * @param segments1 First segment array
     * @param segments2 Second segment array
     * @return true if both arrays have same length and matching segment structure
     */
    public static boolean sameSegments(androidx.core.graphics.PathParser.PathDataNode[] segments1, androidx.core.graphics.PathParser.PathDataNode[] segments2) {
        // androidx.core's PathParser.canMorph: null on either side counts as different; only
        // command types and parameter counts are compared.
        return androidx.core.graphics.PathParser.canMorph(segments1, segments2);
    }
    
    
    /**
     * Retrieves the type from an icon-like object.
     * 
     * @return The type identifier, or -1 if it cannot be read
     */
    public static int getTypeCompat(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((android.graphics.drawable.Icon) icon).getType();
        }
        try {
            Method method = icon.getClass().getMethod("getType");
            return (int) method.invoke(icon);
        } catch (IllegalAccessException exception) {
            Objects.toString(icon);
            return -1;
        } catch (InvocationTargetException exception2) {
            Objects.toString(icon);
            return -1;
        } catch (NoSuchMethodException exception3) {
            Objects.toString(icon);
            return -1;
        }
    }
    
    /**
     * Extracts the URI from an icon-like object.
     * 
     * @return The URI, or null if it cannot be read
     */
    public static Uri getUriCompat(Object icon) {
        if (Build.VERSION.SDK_INT >= 28) {
            return ((android.graphics.drawable.Icon) icon).getUri();
        }
        
        try {
            Method method = icon.getClass().getMethod("getUri");
            return (Uri) method.invoke(icon);
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e2) {
            return null;
        } catch (NoSuchMethodException e3) {
            return null;
        }
    }
    
    
    // ========== Segment & Key Operations ==========
    
    /**
     * Selects a context entry matching a given key.
     * 
     * If the segment's key matches the provided key, returns the empty context;
     * otherwise returns the segment itself.
     * 
     * @param segment The content segment to check
     * @param key The key to match
     * @return Either the empty context or the segment itself
     */
    public static kotlin.coroutines.CoroutineContext selectEntry(kotlin.coroutines.CoroutineContext.Element segment, kotlin.coroutines.CoroutineContext.Key key) {
        return StringUtils.matchesKey(segment.getKey(), key) ? 
            kotlin.coroutines.EmptyCoroutineContext.INSTANCE : 
            segment;
    }
    
    // ========== Saved State ==========
    
    /**
     * Registers the saved state handles provider on the owner's registry if none is present.
     * The owner's lifecycle must be in the INITIALIZED or CREATED state.
     * 
     * @param owner The registry owner, also a model store owner
     */
    public static final <T extends androidx.savedstate.SavedStateRegistryOwner & androidx.lifecycle.ViewModelStoreOwner> void enableSavedStateHandles(T owner) {
        // androidx.lifecycle's SavedStateHandleSupport: allowed only while the lifecycle is
        // INITIALIZED or CREATED, and registers the provider at most once.
        androidx.lifecycle.SavedStateHandleSupport.enableSavedStateHandles(owner);
    }
    
    /**
     * Returns the state handle for the view model key in the extras, creating it
     * from restored and default state when it does not exist yet.
     * 
     * @param extras Creation extras holding owners, default arguments and the key
     * @return The state handle for the key
     */
    public static final androidx.lifecycle.SavedStateHandle createSavedStateHandle(androidx.lifecycle.viewmodel.CreationExtras extras) {
        return androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras);
    }
    
    /**
     * Returns the view model holding the state handles of the given store owner.
     * 
     * @param owner The model store owner
     * @return The handles view model
     */
    public static final androidx.lifecycle.SavedStateHandlesVM getHandlesViewModel(androidx.lifecycle.ViewModelStoreOwner owner) {
        return androidx.lifecycle.SavedStateHandleSupport.getSavedStateHandlesVM(owner);
    }
    
    // ========== Binary Data Operations ==========
    
    /**
     * Reads a specified number of bytes from an input stream.
     * 
     * @param inputStream The stream to read from
     * @param count Number of bytes to read
     * @return Byte array containing the read data
     * @throws IllegalStateException If the stream ends early
     */
    public static byte[] readFully(InputStream inputStream, int count) throws IOException {
        // read may return fewer bytes than requested, so it repeats until count bytes arrive. A
        // count of 0 returns an empty array without reading, and a negative count throws
        // NegativeArraySizeException.
        byte[] buffer = new byte[count];
        int offset = 0;
        
        while (offset < count) {
            int bytesRead = inputStream.read(buffer, offset, count - offset);
            if (bytesRead < 0) {
                throw new IllegalStateException(HashUtils.formatMessage(count, "Not enough bytes to read: "));
            }
            offset += bytesRead;
        }
        return buffer;
    }
    
    /**
     * Reads a little-endian value from an input stream.
     * 
     * @param inputStream Stream to read from
     * @param byteCount Number of bytes to read
     * @return Long value reconstructed from little-endian bytes
     * @throws IOException If reading fails
     */
    public static long readLittleEndianLong(InputStream inputStream, int byteCount) throws IOException {
        byte[] bytes = readFully(inputStream, byteCount);
        long result = 0L;
        
        for (int i = 0; i < byteCount; i++) {
            // & 0xFF stops negative bytes from sign-extending. Bytes {0x34, 0x12} give 0x1234.
            result += (long) (bytes[i] & 0xFF) << (i * 8);
        }
        
        return result;
    }
    
    /**
     * Writes a value to an output stream in little-endian byte order.
     * 
     * @param outputStream Stream to write to
     * @param value Long value to write
     * @param byteCount Number of bytes to write
     * @throws IOException If writing fails
     */
    public static void writeLittleEndian(ByteArrayOutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        
        for (int i = 0; i < byteCount; i++) {
            // Only the low byteCount bytes are written, least significant first. 0x1234 with 2
            // bytes writes {0x34, 0x12}.
            bytes[i] = (byte) (value >> (i * 8) & 0xFF);
        }
        
        outputStream.write(bytes);
    }
    
    /**
     * Writes a 2-byte little-endian value to an output stream.
     * 
     * @param outputStream Stream to write to
     * @param value Value to write
     * @throws IOException If writing fails
     */
    public static void writeShort(ByteArrayOutputStream outputStream, int value) throws IOException {
        // Higher bits are dropped. 0x12345 writes {0x45, 0x23}.
        writeLittleEndian(outputStream, value, 2);
    }
    
    /**
     * Compresses data using DEFLATE at compression level 1.
     * 
     * @param data Uncompressed data to compress
     * @return Compressed byte array
     * @throws IOException If compression fails
     */
    public static byte[] deflate(byte[] data) throws IOException {
        // BEST_SPEED favours speed over compression ratio.
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        
        try {
            DeflaterOutputStream deflaterStream = new DeflaterOutputStream(outputStream, deflater);
            try {
                deflaterStream.write(data);
            } finally {
                // Closing finishes the DEFLATE stream and flushes the final block, so it must
                // happen before the bytes are read below.
                deflaterStream.close();
            }
            return outputStream.toByteArray();
        } finally {
            // DeflaterOutputStream does not end a Deflater passed in from outside, so it is
            // released here.
            deflater.end();
        }
    }
    
    /**
     * Decompresses data from an input stream using INFLATE.
     * 
     * Validates that the expected number of compressed bytes was consumed.
     * 
     * @param inputStream Stream containing compressed data
     * @param expectedSize Expected number of compressed input bytes
     * @param outputBufferSize Size of output buffer
     * @return Decompressed byte array
     * @throws IOException If reading fails
     * @throws IllegalStateException If expected byte count mismatch
     */
    public static byte[] inflateStream(FileInputStream inputStream, int expectedSize, int outputBufferSize) throws IOException {
        // expectedSize counts compressed bytes taken from the stream, not the size of the output.
        // The returned array is always outputBufferSize long, and any tail that inflation does not
        // fill stays zero.
        Inflater inflater = new Inflater();
        
        try {
            byte[] output = new byte[outputBufferSize];
            byte[] buffer = new byte[2048];
            int totalRead = 0;
            int outputOffset = 0;
            
            // Reading stops once the data is complete, a preset dictionary is required, or
            // expectedSize compressed bytes have been read. The two checks after the loop then
            // decide whether the result is accepted.
            while (!inflater.finished() && !inflater.needsDictionary()) {
                if (totalRead >= expectedSize) {
                    break;
                }

                int bytesRead = inputStream.read(buffer, 0, Math.min(buffer.length, expectedSize - totalRead));
                if (bytesRead < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after " + totalRead + " bytes. Expected " + expectedSize + " bytes");
                }

                // Each chunk of up to 2048 bytes replaces the inflater input. totalRead grows only
                // after inflate accepts the chunk.
                inflater.setInput(buffer, 0, bytesRead);
                
                try {
                    int decompressedBytes = inflater.inflate(output, outputOffset, outputBufferSize - outputOffset);
                    outputOffset += decompressedBytes;
                    totalRead += bytesRead;
                } catch (DataFormatException exception) {
                    throw new IllegalStateException(exception.getMessage());
                }
            }

            if (totalRead != expectedSize) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + expectedSize + " actual=" + totalRead);
            }
            
            // This also fails when the output buffer fills before the compressed data ends,
            // because inflate then stops producing output.
            if (!inflater.finished()) {
                throw new IllegalStateException("Inflater did not finish");
            }

            return output;
        } finally {
            // Frees the inflater's native memory on every path, including the error paths.
            inflater.end();
        }
    }
    
    // ========== Drawable Processing ==========
    
    /**
     * Returns null for wrapped drawables, otherwise the drawable itself.
     * 
     * @return null if wrapped, else the same drawable
     */
    public static Drawable unwrapDrawable(Drawable drawable) {
        if (drawable instanceof androidx.core.graphics.drawable.WrappedDrawable) {
            CallbackDrawable wrapper = (CallbackDrawable) ((androidx.core.graphics.drawable.WrappedDrawable) drawable);
            return null;
        }
        return drawable;
    }
    
    /**
     * Applies a color tint to a drawable.
     * 
     * @param drawable The drawable to tint
     * @param color The color to apply
     */
    public static void applyTintColor(Drawable drawable, int color) {
        drawable.setTint(color);
    }
    
    /**
     * Applies a tint color list to a drawable.
     * 
     * @param drawable The drawable to tint
     * @param colorList The color list for different states
     */
    public static void applyTintList(Drawable drawable, ColorStateList colorList) {
        drawable.setTintList(colorList);
    }
    
    /**
     * Applies a Porter-Duff blend mode for tinting.
     * 
     * @param drawable The drawable to apply blend mode to
     * @param blendMode The Porter-Duff blend mode
     */
    public static void applyTintMode(Drawable drawable, PorterDuff.Mode blendMode) {
       drawable.setTintMode(blendMode);
    }
    
    // ========== Image & Layout Scaling ==========
    
    /**
     * Computes scaling factor for content to fit target dimensions.
     * 
     * Depending on the scale type, returns the maximum or the minimum of the
     * width and height ratios.
     * 
     * @param sourceWidth Original content width
     * @param sourceHeight Original content height
     * @param targetWidth Desired content width
     * @param targetHeight Desired content height
     * @param scaleType Scale type
     * @return Scaling factor to apply
     */
    public static final double computeScale(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight, int scaleType) {
        // Double division means a zero source dimension gives infinity or NaN rather than an
        // exception. For 100x50 scaled to 200x200 the ratios are 2 and 4. The maximum covers the
        // target and the minimum fits inside it.
        double widthRatio = (double) targetWidth / sourceWidth;
        double heightRatio = (double) targetHeight / sourceHeight;
        
        switch (scaleType) {
            case 0: return Math.max(widthRatio, heightRatio);
            case 1: return Math.min(widthRatio, heightRatio);
            default: throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    // ========== Collection Operations ==========
    
    /**
     * Creates a singleton immutable list containing a single element.
     * 
     * @param element The element to wrap in a list
     * @return Immutable list with one element
     */
    public static List singletonListOf(Object element) {
        return Collections.singletonList(element);
    }
    
    /**
     * Converts a map to a readable string representation.
     * 
     * @param map The map to convert
     * @return String in format "{key1=value1, key2=value2, ...}"
     */
    public static String mapToString(java.util.Map map) {
        int mapSize = map.size();
        UiUtils.checkNonNegative(mapSize, "size");
        // 8 characters are reserved per entry, computed in long so large sizes cannot overflow
        // int, and capped at 2^30. An empty map gives "{}".
        StringBuilder builder = new StringBuilder((int) Math.min(mapSize * 8L, 1073741824L));
        builder.append('{');
        boolean firstEntry = true;
        
        for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) map.entrySet()) {
            if (!firstEntry) {
                builder.append(", ");
            }
            builder.append(entry.getKey());
            builder.append('=');
            builder.append(entry.getValue());
            firstEntry = false;
        }
        
        return builder.append('}').toString();
    }

    /**
     * Compares two maps for equality.
     * 
     * Maps are equal if they have the same entry set.
     * 
     * @param map1 First map
     * @param map2 Second map
     * @return true if maps have identical entries
     */
    public static boolean mapEquals(java.util.Map map1, Object map2) {
        // Identity short-circuits. A null or non-Map argument gives false. Entry sets compare
        // regardless of iteration order.
        return map1 == map2 || (map2 instanceof java.util.Map && map1.entrySet().equals(((java.util.Map) map2).entrySet()));
    }
    
    // ========== Array Operations ==========

    /**
     * Creates a deep copy of a path segment array.
     * 
     * @param original Original segment array
     * @return Deep copy with new segment objects
     */
    public static androidx.core.graphics.PathParser.PathDataNode[] copyPaths(androidx.core.graphics.PathParser.PathDataNode[] original) {
        return androidx.core.graphics.PathParser.deepCopyNodes(original);
    }

    // ========== Text Parsing & Validation ==========
    
    /**
     * Parses an HTTP/ICY status line into structured data.
     * 
     * Handles both standard HTTP (HTTP/1.x) and ICY formats.
     * 
     * Format: "HTTP/1.X xxx message" or "ICY xxx message"
     * 
     * @param statusLine Status line string
     * @return StatusLine containing protocol, status code and message
     * @throws ProtocolException If status line format is invalid
     */
    public static okhttp3.internal.http.StatusLine parseStatusLine(String statusLine) throws ProtocolException {
        int codeOffset;
        // ICY lines never change this default, so they are reported as HTTP_1_0.
        Protocol protocol = Protocol.HTTP_1_0;
        
        if (StringMatcher.startsWith(false, statusLine, "HTTP/1.")) {
            // "HTTP/1.x" must be followed by a space at index 8, so a valid line has at least 9
            // characters.
            if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            
            // Subtracting '0' (48) turns the minor-version digit into a number, so "HTTP/1.1"
            // gives 1. Any minor version other than 0 or 1 is rejected.
            int version = statusLine.charAt(7) - 48;
            codeOffset = 9;
            
            switch (version) {
                case 0:
                    protocol = Protocol.HTTP_1_0;
                    break;
                case 1:
                    protocol = Protocol.HTTP_1_1;
                    break;
                default:
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
        } else {
            if (!StringMatcher.startsWith(false, statusLine, "ICY ")) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeOffset = 4;
        }

        // Exactly three status-code characters must follow the protocol prefix.
        if (statusLine.length() < codeOffset + 3) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        
        int statusCode;
        try {
            statusCode = Integer.parseInt(statusLine.substring(codeOffset, codeOffset + 3));
        } catch (NumberFormatException e) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        
        String statusMessage;
        // Any text after the code must be separated by one space. "HTTP/1.1 200 OK" gives
        // (HTTP_1_1, 200, "OK"), and "ICY 200" gives an empty message.
        if (statusLine.length() > codeOffset + 3) {
            if (statusLine.charAt(codeOffset + 3) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            statusMessage = statusLine.substring(codeOffset + 4);
        } else {
            statusMessage = "";
        }
        
        return new okhttp3.internal.http.StatusLine(protocol, statusCode, statusMessage);
    }
    
    /**
     * Parses SVG-style path data string into segments.
     * 
     * Expected format uses single-letter SVG path commands with parameters (e.g., "M10,10 L20,20").
     * Handles whitespace, commas, decimals, and scientific notation.
     * 
     * @param pathData SVG path data string
     * @return Array of parsed path segments
     * @throws RuntimeException If parsing fails
     */
    public static androidx.core.graphics.PathParser.PathDataNode[] parsePathData(String pathData) {
        return androidx.core.graphics.PathParser.createNodesFromPathData(pathData);
    }
    
    // ========== Time & Duration Formatting ==========
    
    /**
     * Formats a nanosecond duration into human-readable string.
     * 
     * Selects the unit (seconds, milliseconds, microseconds) by magnitude,
     * rounding to the nearest unit, and pads the result to width 6.
     * 
     * @param nanoseconds Duration in nanoseconds
     * @return Formatted duration string with unit
     */
    public static final String formatDuration(long nanoseconds) {
        String stringValue;
        
        // Adding or subtracting half a unit before integer division rounds half away from zero,
        // since Java division truncates toward zero. Each threshold sits at the value that would
        // round up to 1000 of the smaller unit. 999_499 ns gives 999 µs, 999_500 ns gives 1 ms,
        // and -1_500_000 ns gives -2 ms. Zero takes the µs branch and prints "0 µs".
        if (nanoseconds <= -999500000L) {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds - 500000000) / 1000000000, " s ");
        } else if (nanoseconds <= -999500L) {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds - 500000) / 1000000, " ms");
        } else if (nanoseconds <= 0L) {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds - 500) / 1000, " \u00b5s");
        } else if (nanoseconds < 999500L) {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds + 500) / 1000, " \u00b5s");
        } else if (nanoseconds < 999500000L) {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds + 500000) / 1000000, " ms");
        } else {
            stringValue = Strings.appendLongAndString(new StringBuilder(), (nanoseconds + 500000000) / 1000000000, " s ");
        }
        
        // Right-aligns the value in at least 6 characters. The seconds suffix has a trailing space
        // so all units are three characters wide. Longer values are not truncated.
        return String.format("%6s", stringValue);
    }

    // ========== Adapter Creation ==========
    
    /**
     * Wraps the provider in a LazyValue.
     * 
     * @param flowProvider The value provider
     * @return New LazyValue
     */
    public static LazyValue createFlowAdapter(ThunkSupplier flowProvider) {
        return new LazyValue(flowProvider);
    }
    
    /**
     * Creates an adapter chosen by the mode index for mode 3.
     * 
     * @param flowProvider The value provider
     * @return the lazy value
     */
    public static LazyValue createAdapter(ThunkSupplier flowProvider) {
        // The synchronized lazy value (callers such as CacheStrategy read it as a LazyValue).
        return new LazyValue(flowProvider);
    }

    // ========== Abstract Hooks ==========
    //
    // Implemented by subclasses: margin and position handling for sheet-like
    // layouts, and atomic updates of future state.

    public abstract int readMargin(ViewGroup.MarginLayoutParams params);

    public abstract float toFraction(int value);

    public abstract int readOppositeMargin(ViewGroup.MarginLayoutParams params);

    public abstract int getLowerBound();

    public abstract int getUpperBound();

    public abstract int getStartLimit();

    public abstract int getEndLimit();

    public abstract boolean exceedsLimit(float value);

    public abstract int getDirection();

    public abstract void writeMargin(ViewGroup.MarginLayoutParams params, int margin);

    public abstract void writeMargins(ViewGroup.MarginLayoutParams params, int margin, int oppositeMargin);

    public abstract int getViewPosition(View view);

    public abstract int getParentSize(CoordinatorLayout parent);

    public abstract boolean isBeyondEdge(View view);

    public abstract boolean exceedsThreshold(float first, float second);

    public abstract boolean isPastEdge(View view, float value);
}
