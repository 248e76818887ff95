/*
 * Builds dialog pieces for the main activity: themed text buttons wired to a dialog, window sizing
 * and placement, and recursive text size changes. createPrimaryButton supplies the primary text
 * colour and delegates to createButton, which uses the holder's activity as the view context.
 * configureDialogWindow does nothing when the dialog has no window yet.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class DialogUi {

    public final MainActivity activity;

    public DialogUi(MainActivity activity) {
        this.activity = activity;
    }

    // Adds the given amount (in sp) to every text size in the view tree, never going below 8sp.
    public static void scaleTextSizes(View view, float scale) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            float px = tv.getTextSize();
            // Turns the pixel size back into sp with scaledDensity: 42px at density 3 is 14sp, and
            // a scale of 2 gives 16sp.
            float sp = px / tv.getContext().getResources().getDisplayMetrics().scaledDensity;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, MathUtils2.atLeast(sp + scale, 8f));
        }
        // A TextView that is also a ViewGroup is resized and then its children are visited too.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                scaleTextSizes(vg.getChildAt(i), scale);
            }
        }
    }

    public static TextView createPrimaryButton(DialogUi dialogUi,
                                                  Dialog dialog, String text,
                                                  ThunkSupplier onClick) {
        return createButton(dialogUi, dialog, text, dialogUi.activity.getColor(R.color.text_primary), onClick);
    }

    public static void configureDialogWindow(Dialog dialog) {
        Window win = dialog.getWindow();
        if (win != null) {
            // Width is 45% of the screen width with a 600px floor: a 1080px-wide screen gives 486,
            // so 600 is used, while 2000px gives 900; height wraps the content.
            int h = (int) (win.getContext().getResources().getDisplayMetrics().widthPixels * 0.45);
            win.setLayout(h >= 600 ? h : 600, WindowManager.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.CENTER);
            win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Without dimming, the content behind the dialog keeps its full brightness around the
            // transparent window.
            win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public static final TextView createButton(DialogUi dialogUi, final Dialog dialog,
                                           String text, int textColor, final ThunkSupplier onClick) {
        TextView btn = new TextView(dialogUi.activity);
        btn.setText(text);
        btn.setTextColor(textColor);
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn.getContext().getResources().getDimension(R.dimen.text_body_s));
        btn.setGravity(Gravity.CENTER);
        TextAndLayoutHelper.setPaddingWithDimension(btn, R.dimen.spacing_l, btn.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_m), TextAndLayoutHelper.viewDimension(btn, R.dimen.spacing_l), TextAndLayoutHelper.viewDimension(btn, R.dimen.spacing_m));
        // Focusable lets key navigation reach the button, not only touch.
        btn.setFocusable(true);
        btn.setClickable(true);
        // The background comes from the theme resolved for the button's own context.
        Drawable overlay = ThemeManager.themeLock.forContext(btn.getContext()).getOverlaySelector(btn.getContext());
        btn.setBackground(overlay);
        // The listener gets both the dialog and the action to run on click.
        btn.setOnClickListener(new DialogButtonClickListener(dialog, onClick, 8));
        return btn;
    }
}
