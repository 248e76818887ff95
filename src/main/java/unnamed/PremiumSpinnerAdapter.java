/*
 * Spinner adapter over a list of strings that draws both the closed spinner and its dropdown rows
 * as TextViews with one text color and an optional size in pixels. getView and getDropDownView run
 * the same steps and differ only in the layout they inflate. Both reuse a recycled view when it is
 * a TextView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.List;

/**
 * {@link android.widget.ArrayAdapter} for spinners that applies a text color and an
 * optional text size in pixels to each row.
 */
public final class PremiumSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Null keeps the size from the layout; otherwise the size is applied in pixels to every row.
     */
    public final Float textSize;
    /**
     * Color resource id, resolved through the row's context each time a row is bound.
     */
    public final int colorRes;

    public PremiumSpinnerAdapter(Context context, List<String> list, Float textSize, int colorRes) {
        super(context, R.layout.premium_spinner_item, list);
        this.textSize = textSize;
        this.colorRes = colorRes;
        setDropDownViewResource(R.layout.premium_spinner_dropdown_item);
    }

    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        // The recycled view is reused only if it is a TextView; otherwise a new row is inflated.
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.premium_spinner_dropdown_item, viewGroup, false);
        }
        String string = (String) this.getItem(position);
        // A null item shows as empty text rather than the word null.
        if (string == null) {
            string = "";
        }
        textView.setText(string);
        textView.setTextColor(textView.getContext().getColor(this.colorRes));
        Float textSize = this.textSize;
        if (textSize != null) {
            // Unit 0 is COMPLEX_UNIT_PX.
            textView.setTextSize(0, textSize.floatValue());
        }
        return textView;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView textView = view instanceof TextView ? (TextView) view : null;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.premium_spinner_item, viewGroup, false);
        }
        String string = (String) this.getItem(position);
        if (string == null) {
            string = "";
        }
        textView.setText(string);
        textView.setTextColor(textView.getContext().getColor(this.colorRes));
        Float textSize = this.textSize;
        if (textSize != null) {
            textView.setTextSize(0, textSize.floatValue());
        }
        return textView;
    }
}
