package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class AvatarRowFactory {

    /**
     * The supervisor job keeps one failing child from cancelling the other coroutines started in
     * this scope.
     */
    public static final CoroutineScope backgroundScope;

    static {
        backgroundScope = CoroutineScopeKt.CoroutineScope(IoDispatcher.INSTANCE.plus(SupervisorKt.SupervisorJob(null)));
    }

    /**
     * i is the text colour, i2 the row background, f the corner radius and f2 the scale applied to
     * every size; with f2 = 2.0 the badge is 88 px square.
     */
    public static final LinearLayout createProfileRow(Context context, UserProfile userProfile, int i, int i2, float f, float f2, LayoutInvoker launchActivityAndFinish) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(f);
        gradientDrawable.setColor(i2);
        int i3 = (int) (44 * f2);
        int i4 = 0;
        // A null or unparsable colour falls back to the default, because Color.parseColor throws
        // on bad input.
        try {
            String str = userProfile.avatarColorHex;
            if (str == null) {
                str = "#42A5F5";
            }
            i4 = Color.parseColor(str);
        } catch (Throwable th) {
            i4 = Color.parseColor("#42A5F5");
        }
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(i3, i3));
        String str2 = userProfile.name;
        // name must not be null; an empty name shows "?". Locale.ROOT keeps the upper-casing
        // independent of the device locale.
        Character valueOf = str2.length() == 0 ? null : Character.valueOf(str2.charAt(0));
        textView.setText(valueOf != null ? String.valueOf(valueOf.charValue()).toUpperCase(Locale.ROOT) : "?");
        // 2 is TypedValue.COMPLEX_UNIT_SP, style 1 is bold, and 17 is Gravity.CENTER.
        textView.setTextSize(2, 18.0f);
        textView.setTextColor(-1);
        textView.setTypeface(textView.getTypeface(), 1);
        textView.setGravity(17);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(1);
        gradientDrawable2.setColor(i4);
        textView.setBackground(gradientDrawable2);
        TextView textView2 = new TextView(context);
        // Width 0 with weight 1 lets the name fill the space the badge and buttons leave, cut to
        // one ellipsized line.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        int i5 = (int) (12 * f2);
        layoutParams.setMarginStart(i5);
        layoutParams.gravity = 16;
        textView2.setLayoutParams(layoutParams);
        long j = userProfile.profileId;
        // profileId 1 gets the "(Standard)" label and no visible delete button.
        textView2.setText(userProfile.name + (j == 1 ? "  (Standard)" : ""));
        textView2.setTextColor(i);
        textView2.setTextSize(2, 15.0f);
        textView2.setMaxLines(1);
        textView2.setEllipsize(TextUtils.TruncateAt.END);
        ThemeManager forContext = new ThemeManager(context);
        Button button = new Button(context);
        button.setText("✏");
        button.setTextColor(i);
        button.setBackground(forContext.getOverlaySelector(context));
        int i6 = (int) (40 * f2);
        // Both buttons share the badge width and are 40 scaled units tall.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(i3, i6);
        int i7 = (int) (6 * f2);
        layoutParams2.setMarginStart(i7);
        button.setLayoutParams(layoutParams2);
        button.setOnClickListener(new ActionClickListener(context, userProfile, launchActivityAndFinish, 0));
        Button button2 = new Button(context);
        button2.setText("🗑");
        button2.setTextColor(forContext.getCurrentTheme().accentColor);
        button2.setBackground(forContext.getSelectorDrawable(context));
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(i3, i6);
        layoutParams3.setMarginStart(i7);
        button2.setLayoutParams(layoutParams3);
        // 4 is View.INVISIBLE, not GONE, so the hidden delete button still takes its space and the
        // rows stay aligned.
        button2.setVisibility(j == 1 ? 4 : 0);
        button2.setOnClickListener(new ActionClickListener(context, userProfile, launchActivityAndFinish, 1));
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setBackground(gradientDrawable);
        int i8 = (int) (10 * f2);
        linearLayout.setPadding(i5, i8, i5, i8);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams4.topMargin = (int) (f2 * 8);
        linearLayout.setLayoutParams(layoutParams4);
        linearLayout.addView(textView);
        linearLayout.addView(textView2);
        linearLayout.addView(button);
        linearLayout.addView(button2);
        return linearLayout;
    }

    public static void refreshProfileList(Context applicationContext, LinearLayout linearLayout, int i, int i2, int i3, int i4, float f, float f2) {
        Context applicationContext2 = applicationContext.getApplicationContext();
        // Every call creates a new main-thread scope; the application context and the original
        // context are both handed to the coroutine.
        CommonUtils.startCoroutineWithDefaults(CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null))), null,
                (scope, continuation) -> ProfileListRefreshCoroutineKt.refreshProfileList(linearLayout, applicationContext2, applicationContext, i, i2, i3, i4, f, f2, continuation), 3);
    }
}
