package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import kotlin.coroutines.CoroutineContext;

/**
 * Shared static helpers: coroutine context joining, argument checks, log-message building and the
 * view styling steps of the dialogs built in code.
 */
public abstract class UiUtils {

    // ---- coroutine contexts ----

    public static CoroutineContext combineContexts(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    public static CoroutineContext combineContext(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }

    // ---- checks ----

    /**
     * Returns value; a negative value throws, naming the argument.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    // ---- log messages ----

    public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static String appendFourToString(StringBuilder sb, String s1, String s2, String s3, String s4) {
        appendFour(sb, s1, s2, s3, s4);
        return sb.toString();
    }

    /**
     * Example: ("a '", "x", "' (n=", 5) gives a builder holding "a 'x' (n=5".
     */
    public static StringBuilder builderWithLong(String prefix, String value, String middle, long number) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(middle);
        sb.append(number);
        return sb;
    }

    /**
     * Logs the builder's text plus s1 and s2 under tag at level c.
     */
    public static void appendAndLog(StringBuilder sb, String s1, String s2, char c, String tag) {
        sb.append(s1);
        sb.append(s2);
        SupportLogger.log(c, tag, sb.toString());
    }

    /**
     * Logs s1 + s2 + s3 under tag at level c.
     */
    public static void concatAndLog(String s1, String s2, String s3, char c, String tag) {
        SupportLogger.log(c, tag, new StringBuilder(s1).append(s2).append(s3).toString());
    }

    // ---- view styling ----

    /**
     * Sets the text from resId and returns the theme's current colours.
     */
    public static ThemeColors applyTextResource(ThemeManager theme, TextView view, int resId) {
        view.setText(resId);
        return theme.getCurrentTheme();
    }

    /**
     * Sets the colour and the text size read from dimenRes, in the given unit (0 is pixels).
     */
    public static void styleTextSize(TextView view, int color, int dimenRes, int unit) {
        view.setTextColor(color);
        view.setTextSize(unit, view.getContext().getResources().getDimension(dimenRes));
    }

    /**
     * Sets typeface and gravity, and returns the pixel size of dimenRes.
     */
    public static int styleTypeface(TextView view, Typeface typeface, int gravity, int dimenRes) {
        view.setTypeface(typeface);
        view.setGravity(gravity);
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Sets colour, text size (dimenRes in the given unit) and gravity, and returns the view's
     * resources.
     */
    public static Resources styleText(TextView view, int color, int dimenRes, int unit, int gravity) {
        view.setTextColor(color);
        Resources resources = view.getContext().getResources();
        view.setTextSize(unit, resources.getDimension(dimenRes));
        view.setGravity(gravity);
        return resources;
    }

    public static int viewDimension(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Only the bottom padding comes from the resource, as a pixel size.
     */
    public static void setPaddingWithDimension(View view, int bottomRes, int left, int top, int right) {
        int bottom = view.getContext().getResources().getDimensionPixelSize(bottomRes);
        view.setPadding(left, top, right, bottom);
    }
}
