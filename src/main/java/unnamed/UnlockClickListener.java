package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.drasatix.player.activation.ActivationActivity;

import java.util.Locale;

/**
 * The Unlock button of the activation screen. The normal variant sends the entered code to the
 * server. The security variant is bound when the device checks found a compromise and no real token
 * is stored: an empty code or the demo code only shows the security message (a demo is never
 * allowed on such a device); a real code is sent with the report's checksum as security_flag, so
 * that the server decides.
 */
public final class UnlockClickListener implements View.OnClickListener {
    public final EditText codeField;
    public final ProgressBar spinner;
    public final Button button;
    public final ActivationActivity activity;
    public final String deviceId;
    public final String checksum;
    /** Non-null only in the security variant. */
    public final String securityMessage;
    public final SecurityReport report;

    /** Normal code entry. */
    public UnlockClickListener(EditText codeField, ProgressBar spinner, Button button, ActivationActivity activity,
                               String deviceId, String checksum) {
        this.codeField = codeField;
        this.spinner = spinner;
        this.button = button;
        this.activity = activity;
        this.deviceId = deviceId;
        this.checksum = checksum;
        this.securityMessage = null;
        this.report = null;
    }

    /** Security variant: the device failed the integrity checks and holds no real token. */
    public UnlockClickListener(EditText codeField, ActivationActivity activity, String securityMessage, Button button,
                               String deviceId, SecurityReport report) {
        this.codeField = codeField;
        this.spinner = null;
        this.button = button;
        this.activity = activity;
        this.deviceId = deviceId;
        this.checksum = report.checksum;
        this.securityMessage = securityMessage;
        this.report = report;
    }

    @Override
    public void onClick(View view) {
        String code = codeField.getText().toString().trim();
        if (securityMessage != null) {
            if (code.isEmpty() || code.toLowerCase(Locale.ROOT).equals("demo")) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "ActivationActivity", "[Security] Freischaltung blockiert: " + report);
                }
                AppUtils3.showMessage(activity, securityMessage);
                return;
            }
        } else if (code.isEmpty()) {
            codeField.requestFocus();
            return;
        }
        if (spinner != null) {
            spinner.setVisibility(View.VISIBLE);
        }
        button.setEnabled(false);
        activity.verifyToken(code, deviceId, checksum, false);
    }
}
