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

    // ---- player screen ----

    /** True while the player is in front: a player exists and no menu pane is shown (pane 1). */
    public static boolean isPlayerBusy(com.drasatix.player.MainActivity activity) {
        PaneManager paneManager = activity.paneController;
        return activity.getPlayer() != null && paneManager != null && paneManager.currentPane == 1;
    }

    /** Full screen again after a theme/display change: system bars hidden, shown by a swipe. */
    public static void resetImmersiveMode(com.drasatix.player.MainActivity activity) {
        android.view.Window window = activity.getWindow();
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false);
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView());
        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * The on-screen display of the edge gestures: kind "volume" or "brightness" and its level
     * (0..1) as an icon, a bar and a percentage in a box centred over the player. The views are
     * built on first use and kept in the holders (osdHolder the FrameLayout that fadeTask fades
     * out); every call shows the box again and restarts the 1.5 s hide delay.
     */
    public static void showVolumeOsd(com.drasatix.player.MainActivity activity, Holder barHolder, Holder iconHolder, Holder labelHolder, android.os.Handler handler, ViewFadeTask fadeTask, Holder osdHolder, float density, String kind, float value) {
        android.widget.FrameLayout osd = (android.widget.FrameLayout) osdHolder.element;
        if (osd == null) {
            osd = new android.widget.FrameLayout(activity);
            android.widget.LinearLayout box = new android.widget.LinearLayout(activity);
            box.setOrientation(android.widget.LinearLayout.VERTICAL);
            box.setGravity(android.view.Gravity.CENTER);
            int pad = (int) (16 * density);
            box.setPadding(pad, pad, pad, pad);
            box.setBackgroundResource(com.drasatix.player.R.drawable.rounded_overlay_bg);
            TextView icon = new TextView(activity);
            icon.setTextSize(2, 28.0f);
            icon.setGravity(android.view.Gravity.CENTER);
            android.widget.ProgressBar bar = new android.widget.ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            TextView label = new TextView(activity);
            label.setTextColor(android.graphics.Color.WHITE);
            label.setTextSize(2, 16.0f);
            label.setGravity(android.view.Gravity.CENTER);
            box.addView(icon);
            box.addView(bar, new android.widget.LinearLayout.LayoutParams((int) (160 * density), -2));
            box.addView(label);
            osd.addView(box, new android.widget.FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
            osd.setClickable(false);
            osd.setFocusable(false);
            activity.binding.rootLayout.addView(osd, new android.widget.FrameLayout.LayoutParams(-1, -1));
            osdHolder.element = osd;
            barHolder.element = bar;
            iconHolder.element = icon;
            labelHolder.element = label;
        }
        int percent = Math.round(Math.max(0.0f, Math.min(1.0f, value)) * 100.0f);
        ((TextView) iconHolder.element).setText("brightness".equals(kind) ? "\u2600" : "\uD83D\uDD0A");
        ((android.widget.ProgressBar) barHolder.element).setProgress(percent);
        ((TextView) labelHolder.element).setText(percent + "%");
        osd.animate().cancel();
        osd.setAlpha(1.0f);
        osd.setVisibility(View.VISIBLE);
        osd.bringToFront();
        handler.removeCallbacks(fadeTask);
        handler.postDelayed(fadeTask, 1500L);
    }

    /** The text size and colour settings of the player screen (size_details, color_details; see DetailStyle). */
    public static void applyTextSizesAndColors(AppSettings settings, PlayerOverlayBinding binding) {
        DetailStyle.applySettings(settings, binding);
    }

    /** The overlay panes and cards get the background of the display settings (transparency, rounding). */
    public static void applyCardBackgrounds(PlayerOverlayBinding binding, com.drasatix.player.MainActivity activity) {
        if (activity.dialogPresenter != null) {
            activity.dialogPresenter.applyBackgrounds();
        }
    }

    /** The player screen's widgets (switches, progress and seek bars) get the current theme's accent. */
    public static void applyWidgetTheme(PlayerOverlayBinding binding, com.drasatix.player.MainActivity activity) {
        CommonUtils.applyTheme(binding.rootLayout);
    }

    /**
     * Live-sport button of the quick actions: focused it gets the overlay background; unfocused it
     * shows the overlay selector, tinted soft red while live-sport mode is on.
     */
    public static void applyErrorStyle(PlayerOverlayBinding binding, AppSettings settings, boolean hasFocus) {
        TextView button = binding.liveSportButton;
        android.content.Context context = button.getContext();
        if (hasFocus) {
            button.setBackground(ThemeManager.themeLock.forContext(context).getOverlayBackground(context));
            button.setBackgroundTintList(null);
        } else {
            button.setBackground(ThemeManager.themeLock.forContext(context).getOverlaySelector(context));
            button.setBackgroundTintList(settings.isLiveSportMode() ? android.content.res.ColorStateList.valueOf(context.getColor(com.drasatix.player.R.color.color_error_soft)) : null);
        }
        button.setTextColor(context.getColor(com.drasatix.player.R.color.text_primary));
    }
}
