/*
 * ArrayAdapter for a MaterialAutoCompleteTextView's dropdown that highlights the row matching the
 * field's current text. updateColors, run by the constructor, caches two ColorStateLists built
 * from the view's selected color and selected ripple color. getView paints the matching row with
 * them and sets a null background on every other row.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.util.WeakHashMap;

public final class TintedDropdownAdapter extends ArrayAdapter {
    /**
     * Despite its name, it serves as the ripple color list; null when the view has no ripple
     * color.
     */
    public ColorStateList textColors;
    public ColorStateList backgroundColors;
    public final MaterialAutoCompleteTextView view;

    public TintedDropdownAdapter(MaterialAutoCompleteTextView view, Context context, int i, String[] items) {
        super(context, i, items);
        this.view = view;
        updateColors();
    }

    /**
     * textColors keeps only the ripple's pressed color, mapping pressed to it and every other
     * state to 0, which is transparent. backgroundColors exists only with both a non-zero selected
     * color and a ripple color: selected or hovered states without pressed blend that state's
     * ripple color with the selected color, and all others use the selected color. A leading minus
     * on an attribute means the state is absent. Run again after the view's colors change, since
     * getView reads these cached lists.
     */
    public final void updateColors() {
        MaterialAutoCompleteTextView view = this.view;
        ColorStateList textColorList = null;
        ColorStateList originalTextColor = view.simpleItemSelectedRippleColor;
        if (originalTextColor != null) {
            int text = originalTextColor.getColorForState(new int[]{android.R.attr.state_pressed}, 0);
            int[] pressedState = new int[1];
            pressedState[0] = android.R.attr.state_pressed;
            textColorList = new ColorStateList(new int[][]{pressedState, new int[0]}, new int[]{text, 0});
        }
        this.textColors = textColorList;
        ColorStateList backgroundColorList = null;
        if (view.simpleItemSelectedColor != 0 && view.simpleItemSelectedRippleColor != null) {
            backgroundColorList = new ColorStateList(new int[][]{new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, new int[0]}, new int[]{ColorUtils.compositeColors(originalTextColor.getColorForState(new int[]{android.R.attr.state_selected, -android.R.attr.state_pressed}, 0), view.simpleItemSelectedColor), ColorUtils.compositeColors(originalTextColor.getColorForState(new int[]{android.R.attr.state_hovered, -android.R.attr.state_pressed}, 0), view.simpleItemSelectedColor), view.simpleItemSelectedColor});
        }
        this.backgroundColors = backgroundColorList;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        if (itemView instanceof TextView) {
            TextView textView = (TextView) itemView;
            MaterialAutoCompleteTextView view = this.view;
            // Compares text content, so the row whose label equals the field's text is the one
            // treated as selected.
            boolean equals = view.getText().toString().contentEquals(textView.getText());
            Drawable d = null;
            if (equals && view.simpleItemSelectedColor != 0) {
                d = new ColorDrawable(view.simpleItemSelectedColor);
                // textColors is non-null only when a ripple color exists, and in this branch the
                // selected color is non-zero, so backgroundColors is set as well.
                if (this.textColors != null) {
                    d.setTintList(this.backgroundColors);
                    d = new RippleDrawable(this.textColors, d, null);
                }
            }
            WeakHashMap weakHashMap = ViewCompat.viewMap;
            // A null background on non-matching rows clears any highlight left on a recycled
            // convertView.
            textView.setBackground(d);
        }
        return itemView;
    }
}
