package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.List;

/**
 * Spinner adapter of the settings screen, styled like ThemedSpinnerAdapter2's plain rows: the
 * closed spinner uses the screen's small text size, dropdown rows the large one on the theme's
 * background. kind says which spinner it serves (2 key actions, 3 timeouts, 4 text size profile,
 * 5 buffer, 6 live edge, 7 zapping mode, 8 text colors, 9 logo sizes, 10 font sizes, 11 recording
 * targets); for kind 8
 * the items are ColorPresets and each row shows its name in its own color.
 */
public final class SettingsSpinnerAdapter extends ArrayAdapter {
    public final int kind;
    public final SettingsScreen screen;

    public SettingsSpinnerAdapter(SettingsScreen screen, Context context, List items, int kind) {
        super(context, R.layout.premium_spinner_item, items);
        this.kind = kind;
        this.screen = screen;
    }

    public SettingsSpinnerAdapter(List items, SettingsScreen screen, Context context, int kind) {
        this(screen, context, items, kind);
    }

    /** The row's text color: a color preset's own color for kind 8, else the theme's text color. */
    private int rowColor(int position, ThemeManager themeManager) {
        Object item = getItem(position);
        if (kind == 8 && item instanceof ColorPreset) {
            try {
                return Color.parseColor(((ColorPreset) item).hex);
            } catch (IllegalArgumentException e) {
                // A malformed hex keeps the theme color.
            }
        }
        return themeManager.getCurrentTheme().primaryTextColor;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) super.getView(position, view, viewGroup);
        textView.setTextSize(0, screen.getSmallTextSize());
        textView.setTextColor(rowColor(position, ThemeManager.themeLock.getInstance(getContext())));
        return textView;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.premium_spinner_dropdown_item, viewGroup, false);
        Object item = getItem(position);
        textView.setText(item == null ? "" : item.toString());
        textView.setTextSize(0, screen.getLargeTextSize());
        ThemeManager themeManager = ThemeManager.themeLock.getInstance(getContext());
        textView.setTextColor(rowColor(position, themeManager));
        textView.setBackgroundColor(themeManager.getCurrentTheme().backgroundColor);
        int horizontal = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xl);
        int vertical = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        return textView;
    }
}
