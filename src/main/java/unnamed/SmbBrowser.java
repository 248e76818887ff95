package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * The dialogs of the SMB setup, the SMB counterpart of PlaylistDialogs (WebDAV): after a server
 * was found or entered (SmbServerDialogCoroutine, DialogActionClickListener 9), browse asks for
 * user name and password, and submit lists the folders of a path on the server in the background
 * (ListSmbDirectoriesContinuation), which then shows SmbFolderDialogBuilder's picker. The dialogs
 * share PlaylistDialogs' window size, background and input styling.
 */
public final class SmbBrowser {
    public final Context context;
    /** The same context; the listing task reads its error texts from it. */
    public final Context activity;
    public final LayoutInflater inflater;
    /** Background work of the dialogs runs here (main dispatcher, own job). */
    public final CoroutineScope scope;
    private final PlaylistDialogs dialogs;

    public SmbBrowser(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        this.activity = context;
        this.inflater = layoutInflater;
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(JobKt.Job((Job) null)));
        this.dialogs = new PlaylistDialogs(context, layoutInflater);
    }

    /** Window size and dimming of the SMB dialogs, as PlaylistDialogs.applyDialogWindow. */
    public static void applyDialogWindow(Dialog dialog) {
        PlaylistDialogs.applyDialogWindow(dialog);
    }

    /** Same as applyDialogWindow. */
    public static void configureDialog(Dialog dialog) {
        PlaylistDialogs.applyDialogWindow(dialog);
    }

    public final GradientDrawable createDialogBackground() {
        return this.dialogs.createDialogBackground();
    }

    /** Same as createDialogBackground. */
    public final GradientDrawable createBackground() {
        return this.dialogs.createDialogBackground();
    }

    /** Input styling and D-pad navigation of the given fields, as PlaylistDialogs.styleFocusableFields. */
    public final void bindUrlFields(EditText... fields) {
        this.dialogs.styleFocusableFields(fields);
    }

    /**
     * Asks for the user name and password of the server ip (prefilled when ip is the saved SMB
     * server), then lists its shares (submit with an empty path). Cancel closes the dialog.
     */
    public final void browse(final String ip, final AppSettings settings, final ThunkSupplier onSuccess) {
        Context context = this.context;
        final Dialog dialog = new Dialog(context);
        // Feature 1 is FEATURE_NO_TITLE; it must be requested before setContentView.
        dialog.requestWindowFeature(1);
        View dialogView = this.inflater.inflate(R.layout.dialog_add_playlist, null);
        dialogView.setBackground(createDialogBackground());
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog);
        dialogView.setPadding(spacing, spacing, spacing, spacing);
        dialog.setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.tv_dialog_title)).setText("smb://" + ip);
        // The playlist layout is reused: only the user and password rows stay visible.
        int[] hidden = {R.id.layout_playlist_sync, R.id.layout_epg_only, R.id.tv_name_label, R.id.et_playlist_name,
                R.id.tv_url_label, R.id.et_playlist_url, R.id.tv_epg_label, R.id.et_epg_url};
        for (int id : hidden) {
            View view = dialogView.findViewById(id);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        final EditText userField = (EditText) dialogView.findViewById(R.id.et_xtream_user);
        final EditText passField = (EditText) dialogView.findViewById(R.id.et_xtream_pass);
        TextView userLabel = (TextView) dialogView.findViewById(R.id.tv_user_label);
        userLabel.setVisibility(View.VISIBLE);
        userLabel.setText(context.getString(R.string.smb_user_hint));
        TextView passLabel = (TextView) dialogView.findViewById(R.id.tv_pass_label);
        passLabel.setVisibility(View.VISIBLE);
        passLabel.setText(context.getString(R.string.smb_pass_hint));
        userField.setVisibility(View.VISIBLE);
        passField.setVisibility(View.VISIBLE);
        if (StringUtils.isSameValue(ip, settings.getCredentialsPrefs().getString(settings.keySmbServerIp, null))) {
            String savedUser = settings.getSmbUsername();
            if (savedUser != null) {
                userField.setText(savedUser);
            }
            String savedPass = settings.getSmbPassword();
            if (savedPass != null) {
                passField.setText(savedPass);
            }
        }
        bindUrlFields(userField, passField);
        TextView saveButton = (TextView) dialogView.findViewById(R.id.btn_save);
        saveButton.setText(context.getString(R.string.smb_weiter));
        ((TextView) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(v -> dialog.dismiss());
        saveButton.setOnClickListener(v -> {
            dialog.dismiss();
            submit(ip, userField.getText().toString(), passField.getText().toString(), "", settings, onSuccess);
        });
        applyDialogWindow(dialog);
        DialogUtils.show(dialog);
        userField.requestFocus();
    }

    /**
     * Shows a loading dialog at once, then lists the folders of path on the server ip on the IO
     * dispatcher; the listing task closes the loading dialog and opens the folder picker.
     */
    public final void submit(String ip, String user, String pass, String path, AppSettings settings, ThunkSupplier onSuccess) {
        Context context = this.context;
        Dialog loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(1);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(17);
        int spacing = context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog);
        layout.setPadding(spacing, spacing, spacing, spacing);
        layout.setBackground(createDialogBackground());
        TextView textView = new TextView(context);
        textView.setText(context.getString(R.string.smb_loading_folders));
        textView.setTextColor(context.getColor(R.color.text_primary));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_body_l));
        layout.addView(textView);
        loadingDialog.setContentView(layout);
        applyDialogWindow(loadingDialog);
        DialogUtils.show(loadingDialog);
        ListSmbDirectoriesContinuation task = new ListSmbDirectoriesContinuation(user, pass, path, ip, this, loadingDialog, settings, onSuccess);
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object>) (scope, continuation) -> task.invoke(continuation));
    }
}
