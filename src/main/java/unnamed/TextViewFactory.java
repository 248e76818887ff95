/*
 * Builds TextViews in code for a list screen: plain hint labels and focusable, clickable items.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;

public final class TextViewFactory {
    public final MainActivity activity;

    public TextViewFactory(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Pixel text size and end padding come from dimension resources; the hint colour marks it as
     * secondary text.
     */
    public static final TextView createHintView(TextViewFactory factory, String str) {
        TextView textView = new TextView(factory.activity);

        textView.setText(str);
        textView.setTextColor(textView.getContext().getColor(R.color.text_hint));
        // Unit 0 is pixels, matching the pixel value getDimension returns.
        textView.setTextSize(0, textView.getContext().getResources().getDimension(R.dimen.text_s));
        TextAndLayoutHelper.setPaddingWithDimension(textView, R.dimen.spacing_s, 0, textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l), 0);

        return textView;
    }

    /**
     * Gives the item a fresh view id and appends it to the caller's viewIds list, so each call
     * grows that list by one. A click on the item calls thunkSupplier.invoke().
     */
    public static final TextView createSelectableItem(TextViewFactory factory, ArrayList viewIds, String str, final ThunkSupplier thunkSupplier) {
        TextView textView = new TextView(factory.activity);

        textView.setId(View.generateViewId());
        viewIds.add(textView.getId());
        textView.setText(str);
        textView.setTextColor(textView.getContext().getColor(R.color.text_primary));
        textView.setTextSize(0, textView.getContext().getResources().getDimension(R.dimen.text_body));
        // 17 is Gravity.CENTER.
        textView.setGravity(17);
        textView.setPadding(textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxl), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_l), TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_xxl), textView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_l));

        // These are LinearLayout params, so the item belongs in a LinearLayout parent. It spans
        // the parent's width, and the bottom margin spaces stacked items apart.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.setMargins(0, 0, 0, TextAndLayoutHelper.viewDimension(textView, R.dimen.spacing_s));

        textView.setLayoutParams(layoutParams);
        textView.setFocusable(true);
        textView.setClickable(true);
        ThemeProvider themeLock = ThemeManager.themeLock;
        // The background comes from the theme instance for this context, so items follow the
        // current theme.
        textView.setBackground(themeLock.getInstance(textView.getContext()).getItemBackground(textView.getContext()));
        textView.setOnFocusChangeListener(new FocusBackgroundListener2(4));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                thunkSupplier.invoke();
            }
        });

        return textView;
    }
}
