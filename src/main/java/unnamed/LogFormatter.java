package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small helpers the app's code shares for building log lines and simple views: string
 * concatenation in fixed shapes, logging through SupportLogger, the trimmed text of an input
 * field, dimension lookups and enum ordinals.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Logs a + b at level under tag. */
    public static void logConcat(String a, String b, char level, String tag) {
        SupportLogger.log(level, tag, a + b);
    }

    /** Appends prefix, value and suffix to builder. */
    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /** Logs builder + a + b at level under tag. */
    public static void logBuilderConcat(StringBuilder builder, String a, String b, char level, String tag) {
        builder.append(a);
        builder.append(b);
        SupportLogger.log(level, tag, builder.toString());
    }

    /** Logs a + b + c at level under tag. */
    public static void logConcat(String a, String b, String c, char level, String tag) {
        SupportLogger.log(level, tag, a + b + c);
    }

    /** Appends suffix to builder and logs the result. */
    public static void logBlock(StringBuilder builder, String suffix, char level, String tag) {
        builder.append(suffix);
        SupportLogger.log(level, tag, builder.toString());
    }

    /** Logs builder's text followed by suffix. */
    public static void logWithSuffix(CharSequence builder, String suffix, char level, String tag) {
        SupportLogger.log(level, tag, builder.toString() + suffix);
    }

    /** Appends value and suffix to builder and logs the result. */
    public static void appendAndLog(StringBuilder builder, String value, String suffix, char level, String tag) {
        builder.append(value).append(suffix);
        SupportLogger.log(level, tag, builder.toString());
    }

    /** prefix + duration + middle + id, as a builder for further appends. */
    public static StringBuilder joinTiming(int id, long duration, String prefix, String middle) {
        return new StringBuilder(prefix).append(duration).append(middle).append(id);
    }

    /** a + b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** Appends the four parts to builder and returns the text. */
    public static String concat(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }

    /** a + b + c + d + e. */
    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /** a + b + c. */
    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    /** prefix + value + suffix. */
    public static String concatWithLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    /** prefix + value + suffix. */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding a + b + c. */
    public static StringBuilder builderOf(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** The field's text with leading and trailing whitespace removed. */
    public static String textOf(TextView field) {
        return field.getText().toString().trim();
    }

    /** Same as textOf. */
    public static String readText(TextView field) {
        return field.getText().toString().trim();
    }

    /** A dialog with the given window feature requested (1 = no title). */
    public static Dialog createDialog(Context context, int windowFeature) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(windowFeature);
        return dialog;
    }

    /** A LinearLayout with the given orientation (1 = vertical) and gravity. */
    public static LinearLayout createLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /** The dimension resource in pixels, from the view's resources. */
    public static int layoutDimension(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Same as layoutDimension. */
    public static int viewDimension(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Same as layoutDimension. */
    public static int dimensionPx(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Same as layoutDimension. */
    public static int getDimenPx(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** Same as layoutDimension. */
    public static int getDimensionPx(View view, int dimenRes) {
        return view.getContext().getResources().getDimensionPixelSize(dimenRes);
    }

    /** The enum constant's ordinal, for switches over it. */
    public static int toIndex(Enum<?> value) {
        return value.ordinal();
    }

    /** Same as toIndex. */
    public static int getFlagIndex(Enum<?> value) {
        return value.ordinal();
    }

    /** Same as toIndex. */
    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }
}
