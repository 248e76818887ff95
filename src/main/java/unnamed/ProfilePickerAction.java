/*
 * When invoked, builds and shows a modal list with a title and one text button per given VPN
 * profile. Choosing a button dismisses this dialog and then parentDialog, then passes that
 * profile's id to onPicked. After the dialog is shown, the first button takes focus.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "Assign existing profile" of a playlist's VPN dialog: lists the stored VPN profiles; picking one
 * closes both dialogs and hands the profile id to onPicked (ActionDispatcher kind 0, which stores
 * it on the playlist).
 */
public final class ProfilePickerAction implements ThunkSupplier {
    public final Dialog parentDialog;
    public final MainActivity activity;
    public final List<VpnProfile> profiles;
    public final ThemeManager theme;
    public final ActionDispatcher onPicked;

    public ProfilePickerAction(Dialog parentDialog, MainActivity activity, List<VpnProfile> profiles, ThemeManager theme, ActionDispatcher onPicked) {
        this.parentDialog = parentDialog;
        this.activity = activity;
        this.profiles = profiles;
        this.theme = theme;
        this.onPicked = onPicked;
    }

    @Override
    public final Object invoke() {
        float density = activity.getResources().getDisplayMetrics().density;
        final Dialog dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of the layout's own
            // drawable show, and 0.7 dims the screen behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.7f);
        }
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int horizontalPadding = (int) (20 * density);
        int verticalPadding = (int) (16 * density);
        layout.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(240, 30, 30, 35));
        background.setCornerRadius(16 * density);
        background.setStroke(1, Color.argb(80, 255, 255, 255));
        layout.setBackground(background);
        TextView title = new TextView(activity);
        title.setText(activity.getString(R.string.vpn_assign_existing));
        title.setTextColor(theme.getCurrentTheme().primaryText);
        title.setTextSize(2, 16.0f);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // 17 is Gravity.CENTER.
        title.setGravity(17);
        title.setPadding(0, 0, 0, (int) (12 * density));
        layout.addView(title);
        // The theme colour is rendered as an eight-digit ARGB hex string, so opaque white
        // 0xFFFFFFFF becomes #FFFFFFFF.
        String textColor = String.format("#%08X", theme.getCurrentTheme().primaryText);
        final ArrayList<View> buttons = new ArrayList<>();
        for (final VpnProfile profile : profiles) {
            TextView button = UiHelper.createTextButton(activity, theme, density, profile.name, textColor, () -> {
                // Both dialogs are closed before onPicked runs, so its work happens after the
                // picker and its parent are gone.
                dialog.dismiss();
                parentDialog.dismiss();
                onPicked.invoke(profile.id);
                return UnitValue.INSTANCE;
            });
            layout.addView(button);
            buttons.add(button);
        }
        for (int index = 0; index < buttons.size(); index++) {
            // Each button's key listener receives its position, the full button list and the last
            // button. The list is complete before this loop starts, so every listener sees all
            // buttons.
            buttons.get(index).setOnKeyListener(new FocusKeyListener3(index, buttons, (TextView) buttons.get(buttons.size() - 1), 1));
        }
        dialog.setContentView(layout);
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            // The width is fixed at 360 dp, and -2 (WRAP_CONTENT) lets the height follow the
            // number of profiles.
            window2.setLayout((int) (360 * density), -2);
        }
        dialog.show();
        // With no profiles the dialog shows only the title and nothing is focused.
        if (!buttons.isEmpty()) {
            buttons.get(0).requestFocus();
        }
        return UnitValue.INSTANCE;
    }
}
