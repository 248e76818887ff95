/*
 * Opens the profile edit dialog when its view is clicked. The dialog receives a DispatchTask
 * wrapping a fresh LayoutInvoker built from the values captured at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class LayoutClickListener implements View.OnClickListener {
    public final Context context;
    public final LinearLayout container;
    /**
     * The four ints and two scale factors are never read here. They pass unchanged into every
     * LayoutInvoker, so each click uses the same values.
     */
    public final int first;
    public final int second;
    public final int third;
    public final int fourth;
    public final float scaleX;
    public final float scaleY;

    /**
     * context serves both to show the dialog and to build the LayoutInvoker.
     */
    public LayoutClickListener(Context context, LinearLayout container, int first, int second, int third, int fourth, float scaleX, float scaleY) {
        this.context = context;
        this.container = container;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public final void onClick(View v) {
        // A new LayoutInvoker is created for each click, with null as the second dialog argument
        // and 0 as its last argument; DispatchTask 16 runs it when the dialog is done.
        ProfileEditDialog.showProfileEditDialog(
                this.context,
                null,
                new DispatchTask(16, new LayoutInvoker(
                        this.context,
                        this.container,
                        this.first,
                        this.second,
                        this.third,
                        this.fourth,
                        this.scaleX,
                        this.scaleY,
                        0
                ))
        );
    }
}
