package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.Reader;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import okhttp3.OkHttpClient;

/**
 * Shared helpers of the dialogs and screens: showing dialogs, the text/padding styling steps of
 * the code-built dialogs, the shared HTTP client, permission checks and comparators.
 */
public final class DialogUtils {

    private DialogUtils() {
    }

    // ---- showing dialogs ----

    /**
     * Shows the dialog unless its activity is already finishing or destroyed. Returns whether the
     * dialog is showing afterwards; a window that cannot be added (BadTokenException) counts as not
     * shown.
     */
    public static boolean showSafely(Dialog dialog) {
        Activity activity = findActivity(dialog.getContext());
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return false;
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            return false;
        }
        return dialog.isShowing();
    }

    public static boolean isAlive(Dialog dialog) {
        return showSafely(dialog);
    }

    public static boolean isActive(Dialog dialog) {
        return showSafely(dialog);
    }

    public static boolean isShowing(Dialog dialog) {
        return showSafely(dialog);
    }

    public static void styleDialog(Dialog dialog) {
        showSafely(dialog);
    }

    public static void styleAlertDialog(Dialog dialog) {
        showSafely(dialog);
    }

    public static void showDialog(Dialog dialog) {
        showSafely(dialog);
    }

    public static void show(Dialog dialog) {
        showSafely(dialog);
    }

    public static void showCentered(Dialog dialog) {
        showSafely(dialog);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    // ---- building the code-made dialogs ----

    /** A dialog without title bar (Window.FEATURE_NO_TITLE is 1). */
    public static Dialog createDialog(Context context, int windowFeature) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(windowFeature);
        return dialog;
    }

    public static LinearLayout createLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /** Adds the finished view to the layout and returns a new TextView for the next row. */
    public static TextView addAndCreate(LinearLayout layout, View view, Context context) {
        layout.addView(view);
        return new TextView(context);
    }

    /** Sets the text from a string resource and returns the current theme colours. */
    public static ThemeColors bindText(ThemeManager themeManager, TextView textView, int stringRes) {
        textView.setText(textView.getContext().getString(stringRes));
        return themeManager.getCurrentTheme();
    }

    /** Text colour and a size from a dimension resource, in the given TypedValue unit. */
    public static void styleText(TextView textView, int color, int dimenRes, int unit) {
        textView.setTextColor(color);
        textView.setTextSize(unit, textView.getContext().getResources().getDimension(dimenRes));
    }

    /** Like styleText plus gravity; returns the resources for the caller's next lookup. */
    public static Resources styleBody(TextView textView, int color, int dimenRes, int unit, int gravity) {
        styleText(textView, color, dimenRes, unit);
        textView.setGravity(gravity);
        return textView.getContext().getResources();
    }

    /** Typeface and gravity; returns the pixel size of the dimension resource (the bottom gap). */
    public static int styleTitle(TextView textView, Typeface typeface, int gravity, int dimenRes) {
        textView.setTypeface(typeface);
        textView.setGravity(gravity);
        return textView.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int dimensionPx(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int paddingPx(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Start padding from a dimension resource, the other three in pixels. */
    public static void setButtonPadding(View view, int startDimenRes, int top, int end, int bottom) {
        view.setPadding(view.getContext().getResources().getDimensionPixelSize(startDimenRes), top, end, bottom);
    }

    // ---- HTTP ----

    public static OkHttpClient httpClient() {
        return HttpClients.shared();
    }

    public static OkHttpClient instance() {
        return HttpClients.shared();
    }

    /** A client of its own (own timeouts per call) that shares the pool of the shared client. */
    public static OkHttpClient createHttpClient() {
        return HttpClients.shared().newBuilder().build();
    }

    // ---- permissions ----

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    // ---- misc ----

    public static String readText(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** Orders by the first comparator, ties broken by the second. */
    public static Comparator comparing(Comparator first, Comparator second) {
        return ComparisonsKt.then(first, second);
    }

    public static Comparator compareBy(Comparator first, Comparator second) {
        return ComparisonsKt.then(first, second);
    }

    public static Comparator chainComparators(Comparator first, Comparator second) {
        return ComparisonsKt.then(first, second);
    }

    public static Comparator thenComparing(Comparator first, Comparator second) {
        return ComparisonsKt.then(first, second);
    }

    public static void handleException(CoroutineContext context, Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }

    /** ArraySet lookup: index of the key with this hash, or the one's complement of its insert slot. */
    public static int findIndex(androidx.collection.ArraySet set, Object key, int hash) {
        int count = set.get_size$collection();
        if (count == 0) {
            return ~0;
        }
        int[] hashes = set.getHashes$collection();
        int lo = 0;
        int hi = count - 1;
        int index = -1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midHash = hashes[mid];
            if (midHash < hash) {
                lo = mid + 1;
            } else if (midHash > hash) {
                hi = mid - 1;
            } else {
                index = mid;
                break;
            }
        }
        if (index < 0) {
            return ~lo;
        }
        Object[] values = set.getArray$collection();
        if (java.util.Objects.equals(key, values[index])) {
            return index;
        }
        int end = index + 1;
        while (end < count && hashes[end] == hash) {
            if (java.util.Objects.equals(key, values[end])) {
                return end;
            }
            end++;
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (java.util.Objects.equals(key, values[i])) {
                return i;
            }
        }
        return ~end;
    }
}
