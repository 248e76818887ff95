package unnamed;

import android.view.View;

/** A click listener that does nothing (a button that is wired later gets it meanwhile). */
public final class DefaultClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
