/*
 * Spinner adapter over strings that restyles rows with text sizes from SettingsScreen and colours
 * from ThemeManager. Style 0 uses the current theme's colours; any other style colours each row
 * with the theme named at the same position in ThemeManager.themeNames. The closed spinner uses
 * the small text size, while drop-down rows use the large size and extra padding.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.ArrayList;

public final class ThemedSpinnerAdapter2 extends ArrayAdapter {
    public final int style;
    public final SettingsScreen sizes;
    public final ThemeManager themeManager;

    public ThemedSpinnerAdapter2(ArrayList arrayList, SettingsScreen settingsScreen, ThemeManager themeManager, Context context, int i) {
        super(context, R.layout.premium_spinner_item, arrayList);
        this.style = i;
        this.sizes = settingsScreen;
        this.themeManager = themeManager;
    }

    @Override // android.widget.ArrayAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int i, View view, ViewGroup viewGroup) {
        switch (this.style) {
            case 0:
                // A new row is inflated on each call, and text size unit 0 is
                // TypedValue.COMPLEX_UNIT_PX, so sizes are in pixels.
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.premium_spinner_dropdown_item, viewGroup, false);
                textView.setText((CharSequence) getItem(i));
                textView.setTextSize(0, this.sizes.getLargeTextSize());
                ThemeManager themeManager = this.themeManager;
                textView.setTextColor(themeManager.getCurrentTheme().primaryTextColor);
                // Only this style paints the row background; the other style sets the text colour
                // alone.
                textView.setBackgroundColor(themeManager.getCurrentTheme().backgroundColor);
                int dimensionPixelSize = textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xl);
                int dimensionPixelSize2 = textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l);
                // spacing_xl pads left and right, spacing_l top and bottom.
                textView.setPadding(dimensionPixelSize, dimensionPixelSize2, dimensionPixelSize, dimensionPixelSize2);
                return textView;
            default:
                TextView textView2 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.premium_spinner_dropdown_item, viewGroup, false);
                textView2.setText((CharSequence) getItem(i));
                textView2.setTextSize(0, this.sizes.getLargeTextSize());
                ThemeManager themeManager2 = this.themeManager;
                // Position i must be a valid index into themeNames, and items must follow the same
                // order for names to match colours; a name with no theme falls back to "steel".
                String str2 = (String) ThemeManager.themeNames.get(i);
                ThemeColors themeColors2 = (ThemeColors) ((java.util.Map) themeManager2.themes).get(str2);
                if (themeColors2 == null) {
                    themeColors2 = (ThemeColors) ((java.util.Map) themeManager2.themes).get("steel");
                }
                textView2.setTextColor(themeColors2.textColor);
                int dimensionPixelSize3 = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xl);
                int dimensionPixelSize4 = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l);
                textView2.setPadding(dimensionPixelSize3, dimensionPixelSize4, dimensionPixelSize3, dimensionPixelSize4);
                return textView2;
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (this.style) {
            case 0:
                // super.getView inflates or reuses the premium_spinner_item row, whose root must
                // be a TextView for this cast.
                TextView textView = (TextView) super.getView(i, view, viewGroup);
                textView.setTextSize(0, this.sizes.getSmallTextSize());
                textView.setTextColor(this.themeManager.getCurrentTheme().primaryTextColor);
                return textView;
            default:
                TextView textView2 = (TextView) super.getView(i, view, viewGroup);
                textView2.setTextSize(0, this.sizes.getSmallTextSize());
                ThemeManager themeManager = this.themeManager;
                // Same lookup as the drop-down, so the closed spinner shows the selected
                // position's theme text colour.
                String str3 = (String) ThemeManager.themeNames.get(i);
                ThemeColors themeColors3 = (ThemeColors) ((java.util.Map) themeManager.themes).get(str3);
                if (themeColors3 == null) {
                    themeColors3 = (ThemeColors) ((java.util.Map) themeManager.themes).get("steel");
                }
                textView2.setTextColor(themeColors3.textColor);
                return textView2;
        }
    }
}
