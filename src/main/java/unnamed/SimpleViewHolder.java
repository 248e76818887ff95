/*
 * View holder that only passes its item view to BaseViewHolder.
 */
package unnamed;

import android.view.View;

public final class SimpleViewHolder extends BaseViewHolder {
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }
}
