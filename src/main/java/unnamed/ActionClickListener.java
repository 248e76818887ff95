/*
 * Click handler for one UserProfile row. The action code given at construction picks what a click
 * does: it either opens the profile edit dialog or asks to confirm deletion of the profile.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 opens ProfileEditDialog with a DispatchTask built from handler; any other value shows the
     * delete confirmation.
     */
    public final int action;
    public final Context context;

    public final UserProfile item;

    public final LayoutInvoker handler;

    public ActionClickListener(final Context context, final UserProfile item, final LayoutInvoker handler, final int action) {
        this.action = action;
        this.context = context;
        this.item = item;
        this.handler = handler;
    }

    @Override
    public final void onClick(final View view) {
        final int action = this.action;
        final LayoutInvoker handler = this.handler;
        final UserProfile item = this.item;
        final Context context = this.context;
        switch (action) {
            case 0: {
                final kotlinx.coroutines.CoroutineScope scope = ProfileEditDialog.scope;
                ProfileEditDialog.showProfileEditDialog(context, item, new DispatchTask(16, handler));
                return;
            }
            default: {
                final DialogFactory dialogFactory = new DialogFactory(context, false);
                final Context context2 = this.context;
                final LayoutInvoker layoutInvoker = this.handler;
                final UserProfile item2 = this.item;
                // The prompt shows the profile's name, and a SwitchingLambda carrying the same
                // context, handler and profile is passed as the confirmation callback.
                dialogFactory.showDeleteConfirm(item2.name, new SwitchingLambda(context2, layoutInvoker, item2, 6));
            }
        }
    }
}
