/*
 * Click handler for a credentials dialog. It reads the typed password, trims it and stores it
 * through AppSettings together with the host, user and share, then dismisses the dialog and runs
 * the success callback. Mode 0 stores SMB credentials, and every other mode stores WebDAV
 * credentials.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class InputDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final EditText input;
    public final AppSettings prefs;
    public final String host;
    public final String user;
    public final String share;
    public final Dialog dialog;
    public final SuccessCallback onSuccess;
    public InputDialogClickListener(EditText input, AppSettings prefs, String host, 
                                    String user, String share, Dialog dialog,
                                    SuccessCallback onSuccess,
                                    int mode) {
        this.mode = mode;
        this.input = input;
        this.prefs = prefs;
        this.host = host;
        this.user = user;
        this.share = share;
        this.dialog = dialog;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                String rawPwd = StringUtils2.trim(input.getText().toString()).toString();
                // The save call returns before dismiss and onSuccess run, so the callback always
                // comes after the store call.
                prefs.saveSmbCredentials(host, user, share, rawPwd);
                dialog.dismiss();
                onSuccess.invoke();
            } break;
        
            default: {
                String pwd = StringUtils2.trim(input.getText().toString()).toString();
                prefs.saveWebdavCredentials(host, user, share, pwd);
                    dialog.dismiss();
                onSuccess.invoke();
            } break;
        }
    }
}
