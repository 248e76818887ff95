/*
 * Builds the views for profile lists. createProfileRow returns one horizontal row with a circular
 * initial badge, the profile name, an edit button and a delete button. refreshProfileList starts a
 * coroutine on the main dispatcher that repopulates a container. Every size in a row is a base
 * number multiplied by scale and truncated to int. Both buttons get an ActionClickListener
 * carrying the profile and the refresh callback; the last argument, 0 or 1, tells them apart. The
 * shared backgroundScope runs on IoDispatcher.INSTANCE under a supervisor job.
 */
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

    public static final CoroutineScope backgroundScope;

    static {
        // With a SupervisorJob, a failing child coroutine does not cancel the scope or its other
        // children.
        backgroundScope = CoroutineScopeKt.CoroutineScope(IoDispatcher.INSTANCE.plus(SupervisorKt.SupervisorJob(null)));
    }

    /**
     * textColor is the text colour, rowColor the row background, cornerRadius the corner radius
     * and scale the scale applied to every size; with scale = 2.0 the badge is 88 px square.
     */
    public static final LinearLayout createProfileRow(Context context, UserProfile userProfile, int textColor, int rowColor, float cornerRadius, float scale, LayoutInvoker refreshList) {
        GradientDrawable rowBackground = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; together with the corner radius it gives a
        // rounded row background.
        rowBackground.setShape(0);
        rowBackground.setCornerRadius(cornerRadius);
        rowBackground.setColor(rowColor);
        // The badge is square, and the edit and delete buttons reuse this value as their width.
        int badgeSize = (int) (44 * scale);
        int avatarColor = 0;
        try {
            String colorHex = userProfile.avatarColorHex;
            // A null colour falls back to the default hex, and a string that Color.parseColor
            // rejects falls back to it in the catch.
            if (colorHex == null) {
                colorHex = "#42A5F5";
            }
            avatarColor = Color.parseColor(colorHex);
        } catch (Throwable th) {
            avatarColor = Color.parseColor("#42A5F5");
        }
        TextView badge = new TextView(context);
        badge.setLayoutParams(new LinearLayout.LayoutParams(badgeSize, badgeSize));
        String name = userProfile.name;
        // An empty name gives no initial, so the badge shows "?". Otherwise the first character is
        // upper-cased with Locale.ROOT, so "xyz" gives "X".
        Character initial = name.length() == 0 ? null : Character.valueOf(name.charAt(0));
        badge.setText(initial != null ? String.valueOf(initial.charValue()).toUpperCase(Locale.ROOT) : "?");
        // Unit 2 is COMPLEX_UNIT_SP, so the size follows the font-scale setting. -1 is opaque
        // white, style 1 is bold and gravity 17 is CENTER.
        badge.setTextSize(2, 18.0f);
        badge.setTextColor(-1);
        badge.setTypeface(badge.getTypeface(), 1);
        badge.setGravity(17);
        GradientDrawable badgeBackground = new GradientDrawable();
        // Shape 1 is OVAL, which makes the badge a circle filled with the avatar colour.
        badgeBackground.setShape(1);
        badgeBackground.setColor(avatarColor);
        badge.setBackground(badgeBackground);
        TextView nameView = new TextView(context);
        // Width 0 with weight 1 lets the name take all the space that the fixed-size badge and
        // buttons leave. -2 is WRAP_CONTENT, and gravity 16 is CENTER_VERTICAL.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        int gap = (int) (12 * scale);
        nameParams.setMarginStart(gap);
        nameParams.gravity = 16;
        nameView.setLayoutParams(nameParams);
        long profileId = userProfile.profileId;
        // Profile id 1 gets a suffix on its name, and further down its delete button is hidden.
        nameView.setText(userProfile.name + (profileId == 1 ? "  (Standard)" : ""));
        nameView.setTextColor(textColor);
        nameView.setTextSize(2, 15.0f);
        nameView.setMaxLines(1);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        ThemeManager themeManager = new ThemeManager(context);
        Button editButton = new Button(context);
        editButton.setText("✏");
        editButton.setTextColor(textColor);
        editButton.setBackground(themeManager.getOverlaySelector(context));
        int buttonHeight = (int) (40 * scale);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(badgeSize, buttonHeight);
        int buttonMargin = (int) (6 * scale);
        editParams.setMarginStart(buttonMargin);
        editButton.setLayoutParams(editParams);
        editButton.setOnClickListener(new ActionClickListener(context, userProfile, refreshList, 0));
        Button deleteButton = new Button(context);
        deleteButton.setText("🗑");
        deleteButton.setTextColor(themeManager.getCurrentTheme().accentColor);
        deleteButton.setBackground(themeManager.getSelectorDrawable(context));
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(badgeSize, buttonHeight);
        deleteParams.setMarginStart(buttonMargin);
        deleteButton.setLayoutParams(deleteParams);
        // 4 is View.INVISIBLE rather than GONE, so the row for profile 1 keeps the same button
        // spacing as the others.
        deleteButton.setVisibility(profileId == 1 ? 4 : 0);
        deleteButton.setOnClickListener(new ActionClickListener(context, userProfile, refreshList, 1));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(0);
        row.setGravity(16);
        row.setBackground(rowBackground);
        int verticalPadding = (int) (10 * scale);
        row.setPadding(gap, verticalPadding, gap, verticalPadding);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        // With scale 1.5 the row gets horizontal padding 18, vertical padding 15 and a top margin
        // of 12. The badge is 66 square, and the buttons are 66 by 60 with margin 9.
        rowParams.topMargin = (int) (scale * 8);
        row.setLayoutParams(rowParams);
        row.addView(badge);
        row.addView(nameView);
        row.addView(editButton);
        row.addView(deleteButton);
        return row;
    }

    public static void refreshProfileList(Context context, LinearLayout container, int accent, int textPrimary, int textSecondary, int bgItem, float itemRadius, float dp) {
        // The application context is taken before launch and passed along with the original
        // context.
        Context appContext = context.getApplicationContext();
        // Each call creates its own main-dispatcher scope with a new SupervisorJob, so separate
        // refreshes do not share cancellation.
        CommonUtils.startCoroutineWithDefaults(CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null))), null,
                (scope, continuation) -> ProfileListRefreshCoroutineKt.refreshProfileList(container, appContext, context, accent, textPrimary, textSecondary, bgItem, itemRadius, dp, continuation), 3);
    }
}
