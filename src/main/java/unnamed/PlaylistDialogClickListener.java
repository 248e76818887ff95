/*
 * Click handler for the playlist dialogs with two actions, chosen by the constructor used. Type 0
 * replaces the current dialog with the add-playlist layout cut down to a single folder URL field.
 * Type 1 replaces it with the folder-loading dialog for the current path. Both first dismiss
 * parentDialog, then pass on the stored credentials, the settings and the supplier's invoke as a
 * callback.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.R;

public final class PlaylistDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog parentDialog;
    public final String currentPath;
    public final PlaylistDialogs dialogHelper;
    public final String username;
    public final String password;
    public final String folderUrl;
    public final AppSettings appSettings;
    public final ThunkSupplier thunkSupplier;

    /**
     * Chosen when PlaylistDialogs is the second argument; baseUrl is stored as currentPath and
     * folderPath as folderUrl.
     */
    public PlaylistDialogClickListener(Dialog dialog, PlaylistDialogs dialogHelper, String baseUrl, String user, String password, String folderPath, AppSettings appSettings, ThunkSupplier thunkSupplier) {
        this.type = 0;
        this.parentDialog = dialog;
        this.dialogHelper = dialogHelper;
        this.currentPath = baseUrl;
        this.username = user;
        this.password = password;
        this.folderUrl = folderPath;
        this.appSettings = appSettings;
        this.thunkSupplier = thunkSupplier;
    }

    /**
     * Chosen when the path is the second argument, which sets type 1; the two constructors differ
     * only in argument order.
     */
    public PlaylistDialogClickListener(Dialog dialog, String currentPath, PlaylistDialogs dialogHelper, String username, String password, String folderUrl, AppSettings appSettings, ThunkSupplier thunkSupplier) {
        this.type = 1;
        this.parentDialog = dialog;
        this.currentPath = currentPath;
        this.dialogHelper = dialogHelper;
        this.username = username;
        this.password = password;
        this.folderUrl = folderUrl;
        this.appSettings = appSettings;
        this.thunkSupplier = thunkSupplier;
    }

    @Override
    public final void onClick(View view) {
        String trimmedPath;
        switch (this.type) {
            case 0:
                // The parent is closed before the new dialog is built, so only one of them is on
                // screen.
                this.parentDialog.dismiss();
                PlaylistDialogs dialogHelper = this.dialogHelper;
                Context context = dialogHelper.context;
                Dialog dialog = new Dialog(context);
                // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before
                // setContentView.
                dialog.requestWindowFeature(1);
                View dialogView = dialogHelper.inflater.inflate(R.layout.dialog_add_playlist, null);
                // If the theme cannot be applied, the dialog still opens with the layout's own
                // styling.
                try {
                    CommonUtils.applyTheme(dialogView);
                } catch (Throwable e) {
                }
                dialogView.setBackground(dialogHelper.createDialogBackground());
                // The same spacing_dialog padding is used on all four sides.
                int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog);
                dialogView.setPadding(padding, padding, padding, padding);
                dialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.webdav_folder_title));
                // 8 is View.GONE. Each optional field is hidden only if the layout contains it, so
                // that only the URL row stays visible.
                View syncLayout = dialogView.findViewById(R.id.layout_playlist_sync);
                if (syncLayout != null) {
                    syncLayout.setVisibility(8);
                }
                View epgOnlyLayout = dialogView.findViewById(R.id.layout_epg_only);
                if (epgOnlyLayout != null) {
                    epgOnlyLayout.setVisibility(8);
                }
                View nameLabel = dialogView.findViewById(R.id.tv_name_label);
                if (nameLabel != null) {
                    nameLabel.setVisibility(8);
                }
                View nameInput = dialogView.findViewById(R.id.et_playlist_name);
                if (nameInput != null) {
                    nameInput.setVisibility(8);
                }
                View epgLabel = dialogView.findViewById(R.id.tv_epg_label);
                if (epgLabel != null) {
                    epgLabel.setVisibility(8);
                }
                View epgUrlInput = dialogView.findViewById(R.id.et_epg_url);
                if (epgUrlInput != null) {
                    epgUrlInput.setVisibility(8);
                }
                // The URL field and its label are not null-checked, so the layout must contain
                // both.
                EditText urlInput = dialogView.findViewById(R.id.et_playlist_url);
                ((TextView) dialogView.findViewById(R.id.tv_url_label)).setText(context.getString(R.string.webdav_folder_hint));
                String folderPath = this.folderUrl;
                // The field is prefilled only for a non-empty folderUrl; folderUrl must not be
                // null.
                if (folderPath.length() > 0) {
                    urlInput.setText(folderPath);
                }
                dialogHelper.styleFocusableFields(urlInput);
                TextView saveButton = dialogView.findViewById(R.id.btn_save);
                saveButton.setText(context.getString(R.string.smb_speichern));
                // Cancel closes only the new dialog; the parent is already gone.
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener2(dialog, 22));
                // Save passes the field, the settings, currentPath, the credentials, the dialog
                // and the callback to InputDialogClickListener in mode 1.
                saveButton.setOnClickListener(new InputDialogClickListener(urlInput, this.appSettings, this.currentPath, this.username, this.password, dialog, this.thunkSupplier::invoke, 1));
                // Window settings are applied after the content view is set.
                PlaylistDialogs.applyDialogWindow(dialog);
                DialogUtils.styleDialog(dialog);
                return;
            default:
                this.parentDialog.dismiss();
                String currentPath = this.currentPath;
                // A path ending in "/" is passed on without its trailing slash, so "/media/"
                // becomes "/media"; any other path is replaced by "" rather than kept.
                if (StringUtils2.endsWith(currentPath, "/", false)) {
                    trimmedPath = StringUtils2.removeSuffix(currentPath, "/");
                } else {
                    trimmedPath = "";
                }
                // The argument order here is username, password, folderUrl and then the trimmed
                // path.
                this.dialogHelper.showLoadingFoldersDialog(this.username, this.password, this.folderUrl, trimmedPath, this.appSettings, this.thunkSupplier::invoke);
                return;
        }
    }
}
