/*
 * Records window insets on the DrawerLayout it is attached to, together with whether there is a
 * top system inset. It then consumes the system window insets so children do not receive them.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener
{
    @Override
    public final WindowInsets onApplyWindowInsets(final View view, final WindowInsets consumeSystemWindowInsets) {
        // The listener must be set only on a DrawerLayout; on any other view this cast throws
        // ClassCastException.
        final DrawerLayout layout = (DrawerLayout)view;
        final boolean b = consumeSystemWindowInsets.getSystemWindowInsetTop() > 0;
        layout.cO = consumeSystemWindowInsets;
        layout.co = b;
        // Drawing stays enabled when there is a top inset or a background.
        layout.setWillNotDraw(!b && layout.getBackground() == null);
        layout.requestLayout();
        return consumeSystemWindowInsets.consumeSystemWindowInsets();
    }
}
