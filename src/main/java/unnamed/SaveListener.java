package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.Button;

import com.drasatix.player.activation.TermsConsentActivity;

/**
 * Click listener whose behaviour is chosen by kind; the arguments are cast as that kind expects.
 * Kind 2 is a playlist row of the switch-profile dialog (SwitchingLambda kind 1).
 * Kinds 3 and 4 are the save buttons of the rename and reorder dialogs, kind 10 a weekday toggle of
 * the series-timer dialog.
 * Kind 12 is the Accept button of the terms screen: it stores the current terms version as
 * accepted (synchronously, so the activation screen reads it at once) and opens the target screen.
 */
public final class SaveListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SaveListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 2: {
                // A playlist row of the "switch profile" dialog: closes it and hands the picked
                // playlist to the select listener.
                android.app.Dialog dialog = (android.app.Dialog) first;
                dialog.dismiss();
                ((ValueFunction) second).invoke(third);
                return;
            }
            case 3: {
                // Save of the rename dialog: hands the entered name to the callback and closes.
                android.widget.EditText input = (android.widget.EditText) first;
                android.app.Dialog dialog = (android.app.Dialog) second;
                ValueFunction onSave = (ValueFunction) third;
                onSave.invoke(input.getText().toString());
                dialog.dismiss();
                return;
            }
            case 4: {
                // Save of the reorder dialog: hands the list in its new order to the callback.
                android.app.Dialog dialog = (android.app.Dialog) first;
                ValueFunction onSave = (ValueFunction) second;
                onSave.invoke(third);
                dialog.dismiss();
                return;
            }
            case 5: {
                // A row of the reorder dialog: a tap picks it up for moving, a second tap puts it down.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) first;
                MutableInt picked = (MutableInt) second;
                int old = picked.element;
                picked.element = old == holder.getBindingAdapterPosition() ? -1 : holder.getBindingAdapterPosition();
                if (old != -1) ((DragHandleAdapter) third).notifyItemChanged(old);
                ((DragHandleAdapter) third).notifyItemChanged(holder.getBindingAdapterPosition());
                return;
            }
            case 10: {
                // A weekday toggle of the series-timer dialog: flips the state kept in its tag.
                android.widget.TextView dayView = (android.widget.TextView) first;
                boolean selected = Boolean.TRUE.equals(dayView.getTag());
                DialogFactory.styleToggle((ThemeManager) second, (ActionCallback) third, dayView, !selected);
                return;
            }
            case 12: {
                Button acceptButton = (Button) first;
                AppSettings settings = (AppSettings) second;
                TermsConsentActivity activity = (TermsConsentActivity) third;
                acceptButton.setEnabled(false);
                settings.prefs.edit().putInt("terms_accepted_version", TermsConsentActivity.TERMS_VERSION).commit();
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_SETTINGS", "[Terms] akzeptiert (Version " + TermsConsentActivity.TERMS_VERSION + ")");
                }
                activity.openTargetActivity();
                return;
            }
            case 13: {
                // A row of the upcoming list (a programme or a series episode): the row takes the
                // focus mark and the entry goes to the adapter's click callback (ChannelSelectHandler).
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) first;
                UpcomingEpgAdapter adapter = (UpcomingEpgAdapter) second;
                adapter.setFocusedPosition(holder.getBindingAdapterPosition());
                adapter.clickCallback.invoke(third);
                return;
            }
            default:
                throw new IllegalStateException("SaveListener kind " + kind + " is not implemented");
        }
    }
}
