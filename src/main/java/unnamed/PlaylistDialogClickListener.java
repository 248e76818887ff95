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

    public PlaylistDialogClickListener(Dialog dialog, PlaylistDialogs loadingDialogHelper, String str, String str2, String str3, String str4, AppSettings appSettings, ThunkSupplier thunkSupplier) {
        this.type = 0;
        this.parentDialog = dialog;
        this.dialogHelper = loadingDialogHelper;
        this.currentPath = str;
        this.username = str2;
        this.password = str3;
        this.folderUrl = str4;
        this.appSettings = appSettings;
        this.thunkSupplier = thunkSupplier;
    }

    public PlaylistDialogClickListener(Dialog dialog, String str, PlaylistDialogs loadingDialogHelper, String str2, String str3, String str4, AppSettings appSettings, ThunkSupplier thunkSupplier) {
        this.type = 1;
        this.parentDialog = dialog;
        this.currentPath = str;
        this.dialogHelper = loadingDialogHelper;
        this.username = str2;
        this.password = str3;
        this.folderUrl = str4;
        this.appSettings = appSettings;
        this.thunkSupplier = thunkSupplier;
    }

    @Override
    public final void onClick(View view) {
        String string;
        switch (this.type) {
            case 0:
                this.parentDialog.dismiss();
                PlaylistDialogs loadingDialogHelper = this.dialogHelper;
                Context context = loadingDialogHelper.context;
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(1);
                View inflateDialog = loadingDialogHelper.inflater.inflate(R.layout.dialog_add_playlist, null);
                try {
                    CommonUtils.applyTheme(inflateDialog);
                } catch (Throwable e) {
                }
                inflateDialog.setBackground(loadingDialogHelper.createDialogBackground());
                int dimension = context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog);
                inflateDialog.setPadding(dimension, dimension, dimension, dimension);
                dialog.setContentView(inflateDialog);
                ((TextView) inflateDialog.findViewById(R.id.tv_dialog_title)).setText(context.getString(R.string.webdav_folder_title));
                View findViewById = inflateDialog.findViewById(R.id.layout_playlist_sync);
                if (findViewById != null) {
                    findViewById.setVisibility(8);
                }
                View findViewById2 = inflateDialog.findViewById(R.id.layout_epg_only);
                if (findViewById2 != null) {
                    findViewById2.setVisibility(8);
                }
                View findViewById3 = inflateDialog.findViewById(R.id.tv_name_label);
                if (findViewById3 != null) {
                    findViewById3.setVisibility(8);
                }
                View findViewById4 = inflateDialog.findViewById(R.id.et_playlist_name);
                if (findViewById4 != null) {
                    findViewById4.setVisibility(8);
                }
                View findViewById5 = inflateDialog.findViewById(R.id.tv_epg_label);
                if (findViewById5 != null) {
                    findViewById5.setVisibility(8);
                }
                View findViewById6 = inflateDialog.findViewById(R.id.et_epg_url);
                if (findViewById6 != null) {
                    findViewById6.setVisibility(8);
                }
                EditText editText = (EditText) inflateDialog.findViewById(R.id.et_playlist_url);
                ((TextView) inflateDialog.findViewById(R.id.tv_url_label)).setText(context.getString(R.string.webdav_folder_hint));
                String str3 = this.folderUrl;
                if (str3.length() > 0) {
                    editText.setText(str3);
                }
                loadingDialogHelper.styleFocusableFields(editText);
                TextView textView = (TextView) inflateDialog.findViewById(R.id.btn_save);
                textView.setText(context.getString(R.string.smb_speichern));
                ((TextView) inflateDialog.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(dialog, 22));
                textView.setOnClickListener(new InputDialogClickListener(editText, this.appSettings, this.currentPath, this.username, this.password, dialog, this.thunkSupplier::invoke, 1));
                PlaylistDialogs.applyDialogWindow(dialog);
                DialogUtils.styleDialog(dialog);
                return;
            default:
                this.parentDialog.dismiss();
                String str4 = this.currentPath;
                if (StringUtils2.endsWith(str4, "/", false)) {
                    string = StringUtils2.removeSuffix(str4, "/");
                } else {
                    string = "";
                }
                this.dialogHelper.showLoadingFoldersDialog(this.username, this.password, this.folderUrl, string, this.appSettings, this.thunkSupplier::invoke);
                return;
        }
    }
}
