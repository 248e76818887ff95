package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.drasatix.player.activation.TermsConsentActivity;

/**
 * Click listener whose behaviour is chosen by kind; target is cast as that kind expects.
 * 7: runs the given callback (the profile dialog's save action).
 * 9: a click on a settings row toggles the switch inside it.
 * 11: Decline on the terms screen closes the app, as Back does.
 * 12: shows the soft keyboard for an EditText, then passes the click to its previous listener.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((ThunkSupplier) target).invoke();
                return;
            case 8: {
                // The settings' "manage profiles" button opens the profile picker.
                android.content.Context context = (android.content.Context) target;
                context.startActivity(new android.content.Intent(context, com.drasatix.player.profiles.ProfilePickerActivity.class));
                return;
            }
            case 9:
                ((CompoundButton) target).toggle();
                return;
            case 11: {
                TermsConsentActivity activity = (TermsConsentActivity) target;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_SETTINGS", "[Terms] abgelehnt - App wird beendet");
                }
                activity.finishAffinity();
                return;
            }
            case 12: {
                view.requestFocus();
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                }
                View.OnClickListener previous = (View.OnClickListener) target;
                if (previous != null) {
                    previous.onClick(view);
                }
                return;
            }
            default:
                throw new IllegalStateException("ClickAction kind " + kind + " is not implemented");
        }
    }
}
