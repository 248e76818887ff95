/*
 * Builds and updates views for the player's dialogs. An instance holds the context and handler,
 * plus an AppDatabase and AppSettings created at construction. The static helpers take the
 * instance as an argument to reach its context. sizeDialog sizes and places a dialog window,
 * createLayoutOption builds a focusable tile holding a small outlined preview, and the two update
 * methods rewrite a TextView from a value held in a Kotlin LongRef, so a caller can change the
 * value and call them again to refresh the text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;
import com.drasatix.player.database.AppDatabase;

import java.util.Arrays;

public final class DialogViewHelper {
    public final Context context;
    public final Handler handler;
    public final AppSettings settingsStore;
    public final AppDatabase database;

    public DialogViewHelper(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.database = AppDatabase.Companion.getDatabase(context);
        this.settingsStore = new AppSettings(context);
    }

    /**
     * When the dialog has no window, the method does nothing.
     */
    public static void sizeDialog(Dialog dialog, double widthFraction, int minWidth, boolean topGravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = window.getContext().getResources().getDisplayMetrics();
            // Width is a fraction of the screen's pixel width, floored at minWidth. For example,
            // 1080 px × 0.4 gives 432, and with minWidth 500 the window gets 500. The height of -2
            // is WRAP_CONTENT.
            int width = (int) (metrics.widthPixels * widthFraction);
            window.setLayout(width >= minWidth ? width : minWidth, -2);
            int gravity = Gravity.CENTER;
            if (topGravity) {
                gravity = Gravity.TOP;
            }
            window.setGravity(gravity);
            // Transparent window background and no dimming, so only the dialog's own views are
            // drawn over the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static final LinearLayout createLayoutOption(DialogViewHelper dialogViewHelper, ThemeManager themeManager, boolean showCorner, View.OnClickListener onClick) {
        LinearLayout option = new LinearLayout(dialogViewHelper.context);
        option.setOrientation(LinearLayout.VERTICAL);
        option.setGravity(Gravity.CENTER);
        // The 360×260 tile size is in raw pixels, not dp; only the margins come from dimension
        // resources.
        ViewGroup.MarginLayoutParams optionParams = new LinearLayout.LayoutParams(360, 260);
        optionParams.setMargins(CommonUtils.marginPx(option, R.dimen.padding_m), CommonUtils.marginPx(option, R.dimen.padding_s),
                CommonUtils.marginPx(option, R.dimen.padding_m), CommonUtils.marginPx(option, R.dimen.padding_s));
        option.setLayoutParams(optionParams);
        option.setFocusable(true);
        option.setClickable(true);
        option.setFocusableInTouchMode(false);
        // Focus stays on the tile rather than its children, so key navigation moves between whole
        // options and the focus listener sees the tile itself gain and lose focus.
        option.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        option.setBackground(ThemeManager.themeLock.forContext(option.getContext()).getSelectorDrawable(option.getContext()));
        option.setOnFocusChangeListener(new FocusBackgroundListener2(7));
        option.setOnClickListener(onClick);
        Context context = dialogViewHelper.context;
        // Preview frame outlined in the accent colour
        FrameLayout preview = new FrameLayout(context);
        preview.setLayoutParams(new LinearLayout.LayoutParams(240, 135));
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.TRANSPARENT);
        border.setStroke(6, themeManager.getCurrentTheme().accentColor);
        border.setCornerRadius(8.0F);
        preview.setBackground(border);
        // Both preview variants use the theme's accent colour: true adds a filled box in the
        // bottom-end corner, false draws a vertical line through the centre.
        if (showCorner) {
            // Small filled box in the bottom-end corner
            View box = new View(context);
            ViewGroup.MarginLayoutParams boxParams = new FrameLayout.LayoutParams(75, 45, Gravity.BOTTOM | Gravity.END);
            boxParams.setMargins(0, 0, box.getContext().getResources().getDimensionPixelSize(R.dimen.padding_s),
                    box.getContext().getResources().getDimensionPixelSize(R.dimen.padding_s));
            box.setLayoutParams(boxParams);
            GradientDrawable boxBackground = new GradientDrawable();
            boxBackground.setColor(themeManager.getCurrentTheme().accentColor);
            boxBackground.setCornerRadius(4.0F);
            box.setBackground(boxBackground);
            preview.addView(box);
        } else {
            // Vertical divider through the centre
            View divider = new View(context);
            divider.setLayoutParams(new FrameLayout.LayoutParams(6, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            divider.setBackgroundColor(themeManager.getCurrentTheme().accentColor);
            preview.addView(divider);
        }
        option.addView(preview);
        return option;
    }

    public static final void updateSleepTimerText(kotlin.jvm.internal.Ref.LongRef sleepSeconds, TextView textView, DialogViewHelper dialogViewHelper) {
        long seconds = sleepSeconds.element;
        // Example: 3725 s gives 1 h, 2 min and 5 s, shown as "1:02:05". 125 s has zero hours, so
        // the hour part is dropped and it shows "2:05". Minutes are only zero-padded when hours
        // are shown.
        int hours = (int) (seconds / 3600);
        int minutes = (int) ((seconds % 3600) / 60);
        int secs = (int) (seconds % 60);
        String format = hours > 0 ? String.format("%d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(secs)}, 3)) : String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minutes), Integer.valueOf(secs)}, 2));
        textView.setText(dialogViewHelper.context.getString(R.string.sleep_timer_remaining, format));
    }

    public static final void updateOffsetText(kotlin.jvm.internal.Ref.LongRef offset, TextView textView, ThemeManager themeManager, DialogViewHelper dialogViewHelper) {
        long offsetMs = offset.element;
        // Positive offsets get a "+"; negative ones already carry "-" and zero has no sign. So 250
        // shows "+250 ms" and -120 shows "-120 ms".
        textView.setText((offsetMs > 0 ? "+" : "") + offsetMs + " ms");
        // A zero offset uses the accent colour; any nonzero offset uses the warning colour.
        textView.setTextColor(offset.element == 0 ? themeManager.getCurrentTheme().accentColor : dialogViewHelper.context.getColor(R.color.color_warning));
    }
}
