package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.resources.MaterialResources;
import com.google.crypto.tink.subtle.Bytes;
import com.google.crypto.tink.subtle.Hkdf;

import java.security.GeneralSecurityException;

import kotlin.coroutines.CoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Shared static helpers: range clamping, index ranges, coroutine scopes and jobs, view
 * backgrounds, and the byte helpers of the crypto code.
 */
public abstract class MathUtils2 {

    // ---- clamping ----

    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    /**
     * Caps value at max; for example a seek target past the end becomes the duration.
     */
    public static long clamp(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    /**
     * Raises value to at least min; a touch left of a bar gives fraction 0.
     */
    public static float clamp(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static int coerceIn(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long clampRange(long value, long min, long max) {
        return RangesKt.coerceIn(value, min, max);
    }

    public static long coerceAtLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static int coerceAtLeast(int value, int min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long clampLong(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long atLeast(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float atLeast(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long atMost(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    public static long max(long value, long min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static float max(float value, float min) {
        return RangesKt.coerceAtLeast(value, min);
    }

    public static long min(long value, long max) {
        return RangesKt.coerceAtMost(value, max);
    }

    /**
     * A stored size as float, never below min; for example (6, 10f) gives 10f and (14, 10f) 14f.
     */
    public static float toScaledFloat(int value, float min) {
        return RangesKt.coerceAtLeast((float) value, min);
    }

    public static float scaledSize(int value, float min) {
        return RangesKt.coerceAtLeast((float) value, min);
    }

    // ---- index ranges: start inclusive, end exclusive ----

    public static IntRange until(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange indicesOf(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange createRange(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange range(int start, int end) {
        return RangesKt.until(start, end);
    }

    public static IntRange rangeUntil(int start, int end) {
        return RangesKt.until(start, end);
    }

    // ---- coroutines ----

    public static CoroutineScope createScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope newScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope createCoroutineScope(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static CoroutineScope asDispatcher(CoroutineContext context) {
        return CoroutineScopeKt.CoroutineScope(context);
    }

    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }

    public static CompletableJob createSupervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CompletableJob newSupervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CompletableJob supervisorJob() {
        return SupervisorKt.SupervisorJob(null);
    }

    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }

    public static CompletableJob createJob() {
        return JobKt.Job(null);
    }

    public static CompletableDeferred createPendingLoad() {
        return CompletableDeferredKt.CompletableDeferred(null);
    }

    /**
     * A channel holding up to capacity elements; senders suspend when it is full. The other two
     * arguments are the unused overflow slot and the defaults mask of the call site.
     */
    public static Channel createChannel(int capacity, int overflow, int defaultsMask) {
        return ChannelKt.Channel(capacity, BufferOverflow.SUSPEND, null);
    }

    // ---- views ----

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    public static void setBackgroundCompat(View view, Drawable background) {
        view.setBackground(background);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }

    /**
     * The identity hash code in hex, as used in toString output.
     */
    public static String identityHash(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    // ---- bytes ----

    public static byte[] concat(byte[]... chunks) throws GeneralSecurityException {
        return Bytes.concat(chunks);
    }

    /**
     * HKDF over keyMaterial with salt and info, giving size bytes.
     */
    public static byte[] deriveKey(byte[] keyMaterial, byte[] salt, String hkdfAlgorithm, byte[] info, int size) throws GeneralSecurityException {
        return Hkdf.computeHkdf(hkdfAlgorithm, keyMaterial, salt, info, size);
    }
}
