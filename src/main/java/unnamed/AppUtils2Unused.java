// Members of AppUtils2 that nothing calls; kept out of the build, see README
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
import java.util.Arrays;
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
 * Static helpers of AppUtils2 with no caller in the tree (continuation holder, sized queue,
 * kotlinx segment end marker) and the future-state hooks of the AbstractFuture atomic helper,
 * which no class in the build implements (only AtomicHelper, outside the build).
 */
abstract class AppUtils2Unused {
    /**
     * Clears the callback of a continuation holder.
     * 
     * @param holder The continuation holder to clear
     */
    public static void clearCallbacks(ContinuationHolder holder) {
        holder.setCallback(null);
    }

    /**
     * Invokes the callback in a continuation holder with the provided parameter.
     * 
     * @param holder The continuation holder containing the callback
     * @param param Input parameter to pass to the callback
     * @return Result of the callback invocation
     */
    public static Object invokeCallback(ContinuationHolder holder, SuspendLambda param) {
        return holder.invoke(null, param);
    }

    /**
     * Creates a new queue with capacity 10.
     * 
     * @return A new queue instance
     */
    public static SizedQueue createQueue() {
        return new SizedQueue(10);
    }

    /**
     * Casts a segment object, throwing if it's the end marker.
     * 
     * @param segment The object to cast
     * @return Cast segment object
     * @throws IllegalStateException if segment is END_MARKER
     */
    public static final kotlinx.coroutines.internal.Segment castToSegment(Object segment) {
        // The end marker is matched by identity.
        if (segment == DialogUtils.END_MARKER) {
            throw new IllegalStateException("Does not contain segment");
        }
        return (kotlinx.coroutines.internal.Segment) segment;
    }

    /**
     * Checks if an object is the sentinel END_MARKER.
     * 
     * @param segment The object to check
     * @return true if segment is END_MARKER
     */
    public static final boolean isEndMarker(Object segment) {
        return segment == DialogUtils.END_MARKER;
    }

    public abstract boolean compareAndSetListener(FutureState future, ListenerNode expect, ListenerNode update);

    public abstract void setNext(WaiterNode waiter, WaiterNode next);

    public abstract void setThread(WaiterNode waiter, Thread thread);

    public abstract boolean compareAndSetValue(FutureState future, Object expect, Object update);

    public abstract boolean compareAndSetWaiter(FutureState future, WaiterNode expect, WaiterNode update);
}
