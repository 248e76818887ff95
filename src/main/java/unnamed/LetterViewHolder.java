package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One letter of the alphabet sidebar; the row layout (item_alphabet_letter) is the text view
 * itself.
 */
public final class LetterViewHolder extends RecyclerView.ViewHolder {
    public final TextView letterText;

    public LetterViewHolder(View v) {
        super(v);
        this.letterText = (TextView) v;
    }
}
