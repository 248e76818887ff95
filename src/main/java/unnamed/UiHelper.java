/*
 * Mixes static UI helpers with an abstract set of callbacks for dragging views. adjustFontWeight
 * derives a typeface with the system font weight adjustment applied. createTextButton builds a
 * focusable, clickable bold button with a rounded translucent background and density-scaled sizes.
 * The instance methods are hooks for capture, position clamping, fling and edge events; subclasses
 * must supply the abstract ones, while the rest default to doing nothing or returning zero.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class UiHelper {
    public static Typeface adjustFontWeight(Configuration configuration, Typeface typeface) {
        // Only API 31 and later have fontWeightAdjustment. Integer.MAX_VALUE (undefined) and 0
        // mean no adjustment, so null is returned then, as it is for a null typeface.
        if (Build.VERSION.SDK_INT >= 31 && configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0) {
            if (typeface != null) {
                // The adjusted weight is clamped to 1..1000, and italic is kept. For example,
                // weight 400 with adjustment 300 gives 700, and weight 900 with 300 is capped at
                // 1000.
                return Typeface.create(typeface, AppUtils2.clampInt(configuration.fontWeightAdjustment + typeface.getWeight(), 1, 1000), typeface.isItalic());
            }
        }
        return null;
    }

    public static TextView createTextButton(Context context, ThemeManager themeManager, float density, String text, String color, ThunkSupplier thunkSupplier) {
        TextView button = new TextView(context);
        button.setText(text);
        // Color.parseColor throws IllegalArgumentException if the color string cannot be parsed.
        button.setTextColor(Color.parseColor(color));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTypeface(Typeface.DEFAULT_BOLD);
        button.setGravity(Gravity.CENTER);
        // Sizes are dp values scaled by density. At density 2.0 the padding is 32 by 20 px, the
        // corners are 16 px and the bottom margin is 12 px.
        int padding = (int) (16 * density);
        int paddingVertical = (int) (10 * density);
        button.setPadding(padding, paddingVertical, padding, paddingVertical);
        GradientDrawable drawable = new GradientDrawable();
        // White at alpha 30 gives a faint light tint over whatever lies behind the button.
        drawable.setColor(Color.argb(30, 255, 255, 255));
        drawable.setCornerRadius(8 * density);
        button.setBackground(drawable);
        button.setFocusable(true);
        button.setClickable(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.bottomMargin = (int) (6 * density);
        button.setLayoutParams(lp);
        button.setOnClickListener(new ActionClickListener4(thunkSupplier, 4));
        button.setOnFocusChangeListener(new FocusBackgroundListener(themeManager, context, density, 1));
        return button;
    }

    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }

    public abstract void onViewFling(View view, float zerovel, float yvel);

    public abstract void onEdgeLocked(int edgeFlags);

    public void onIdle() {
    }

    public abstract void onViewPositionChanged(View changedView, int left, int top);

    public void onViewCaptured(int capturedChildIndex, View activePointerId) {
    }

    public abstract int clampViewPositionHorizontal(int left, View child);

    /**
     * By default no horizontal drag range is reported.
     */
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    public abstract int clampViewPositionVertical(int top, View child);

    public int getEdgeCount() {
        return 0;
    }

    public abstract boolean tryCaptureView(int pointerId, View child);
}
