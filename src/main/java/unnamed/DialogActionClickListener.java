/*
 * One listener class serves many unrelated clicks: the mode fixed at construction picks a branch
 * of onClick, which casts the four untyped slots to the types it needs. Branches confirm recording
 * and connection deletions, act on an EPG entry, open or download a backup file, close dialogs
 * before running callbacks, require a double press, save SMB settings, build a manual SMB address
 * dialog, or toggle a switch group. Each constructor fills the slots in its own order, so a mode
 * must be built with the constructor its branch expects. Mutable slot objects such as a LongRef or
 * Set keep state across clicks.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; values 0 to 9 have their own case and any other value runs the
     * switch-group toggle.
     */
    public final int mode;
    /**
     * The slots are untyped and their meaning depends on mode; a value of the wrong type for the
     * mode fails with ClassCastException when the click casts it.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    public final Object slot4;

    /**
     * Builds the backup-file listener (mode 2): slot1 is the dialog to close, slot2 the file
     * entry, slot3 the callback taking a path, slot4 the clicked row.
     */
    public DialogActionClickListener(BackupFileEntry state, Dialog dialog, ValueFunction callback, TextView view) {
        this.mode = 2;
        this.slot2 = state;
        this.slot1 = dialog;
        this.slot3 = callback;
        this.slot4 = view;
    }

    /**
     * Rotates its arguments: the first goes to slot2, the second to slot3, the third to slot1 and
     * the fourth to slot4, so argument order differs from slot numbering.
     */
    public DialogActionClickListener(Object obj, Object slot2, Object slot3, Object slot4, int i) {
        this.mode = i;
        this.slot2 = obj;
        this.slot3 = slot2;
        this.slot1 = slot3;
        this.slot4 = slot4;
    }

    /**
     * Fills the slots in order, with the dialog in slot1 and the callback in slot4.
     */
    public DialogActionClickListener(Dialog dialog, Object slot2, Object slot3, ThunkSupplier action, int i) {
        this.mode = i;
        this.slot1 = dialog;
        this.slot2 = slot2;
        this.slot3 = slot3;
        this.slot4 = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        PaneManager paneController = null;
        switch (this.mode) {
            case 0:
                final RecordingTask recording = (RecordingTask) this.slot2;
                Dialog dialog2 = (Dialog) this.slot1;
                ActionCallback callback = (ActionCallback) this.slot4;
                EpgLoader loader = (EpgLoader) this.slot3;
                // A running recording gets a stop prompt; a scheduled one gets a timer-delete
                // prompt whose message names the recording's title.
                int i = recording.isActive ? R.string.rec_stop_title : R.string.rec_timer_delete_title;
                MainActivity act = (MainActivity) loader.topLeftCorner;
                String msg = recording.isActive ? act.getString(R.string.rec_stop_msg) : act.getString(R.string.rec_timer_delete_msg, recording.title);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act, R.style.ProfessionalDialog).setTitle(act.getString(i));
                builder.setMessage(msg);
                // Confirming hands the outer dialog, the callback and the recording to
                // DialogClickListener3; the null negative listener lets the button simply close
                // the alert.
                builder.setPositiveButton(act.getString(R.string.ja), new DialogClickListener3(dialog2, callback, recording));
                builder.setNegativeButton(act.getString(R.string.abbrechen), null);
                androidx.appcompat.app.AlertDialog dialog3 = builder.create();
                // The rounded background, the dim-behind window flag and a 0.7 dim amount are
                // applied only when DialogUtils.isAlive accepts the alert and it has a window.
                if (DialogUtils.isAlive(dialog3)) {
                    Window w = dialog3.getWindow();
                    if (w != null) {
                        w.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg);
                        w.addFlags(2);
                        w.setDimAmount(0.7f);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                final EpgEntry e = (EpgEntry) this.slot3;
                final EpgGridController epgGridController = (EpgGridController) this.slot2;
                // The clicked entry becomes the grid's selection before either branch, so catch-up
                // and the detail view both act on it.
                epgGridController.selectedProgram = e;
                final MainActivity activity = epgGridController.activity;
                final Channel channel = (Channel) this.slot4;
                // A time in the LongRef at or before now marks the entry as already begun, which
                // leads to catch-up; a later time opens the detail pane instead.
                if (((kotlin.jvm.internal.Ref.LongRef) this.slot1).element <= System.currentTimeMillis()) {
                    if (CatchupUtils.hasCatchupUrl(channel)) {
                        // Channels with a catch-up URL get the catch-up dialog titled by the
                        // entry, with an EpgProgramAction for this channel and entry; other
                        // channels only get a toast with a fallback text.
                        epgGridController.dataSource.showCatchupDialog(e.title, new EpgProgramAction(epgGridController, channel, e, 0));
                        return;
                    } else {
                        AppUtils3.showToast(activity, epgGridController.getStringOrDefault("catchup_not_supported", "Nicht unterstützt"));
                        return;
                    }
                }
                if (activity.paneController != null) {
                    paneController = activity.paneController;
                }
                paneController.showPane2(6, false);
                // 96 gives the poster and its icon; the render is forced, as the clicked channel need not be the one shown
                EpgDetailController.renderEntry(epgGridController.callbacks, e, epgGridController.hourMillis, channel.logoUrl, false, channel, false, false, true, 96);
                return;
            case 2:
                BackupFileEntry state = (BackupFileEntry) this.slot2;
                // A file on this device needs no download: the click closes the dialog and hands
                // over the file's absolute path.
                if (state.localFile != null) {
                    ((Dialog) this.slot1).dismiss();
                    ((ValueFunction) this.slot3).invoke(state.localFile.getAbsolutePath());
                    return;
                }
                TextView tv2 = (TextView) this.slot4;
                // The row is disabled while the file is fetched so repeated clicks start no second
                // download. Its original text is passed on with it.
                tv2.setEnabled(false);
                // The text is read before it is replaced by the hourglass scanning label, which is
                // parsed in compact HTML mode.
                CharSequence origText = tv2.getText();
                String scanningText = tv2.getContext().getString(R.string.scanning_files);
                tv2.setText(Html.fromHtml("⏳ " + scanningText, 63));
                // The download runs in a scope on the IO dispatcher, so network access stays off
                // the main thread.
                BackupInfo info = state.toBackupInfo();
                // The coroutine gets the row, the dialog, the path callback and the saved text;
                // the row stays disabled until that code changes it.
                CommonUtils.startCoroutineWithDefaults(MathUtils2.createScope(IoDispatcher.io), null, (scope, cont) -> BackupDownloaderKt.downloadAndOpenFileBrowser(tv2, (Dialog) this.slot1, info, (ValueFunction) this.slot3, origText, cont), 3);
                return;
            case 3:
                DialogViewHelper dialogViewHelper = (DialogViewHelper) this.slot2;
                // The helper's pending delayed runnable is removed first, so it cannot fire after
                // the user has chosen; then the dialog closes and the callback runs.
                dialogViewHelper.handler.removeCallbacks((DelayedRunnable) this.slot3);
                ((Dialog) this.slot1).dismiss();
                ((MultiActionCallback) this.slot4).invoke();
                return;
            case 4:
                ((Dialog) this.slot1).dismiss();
                Context context = (Context) this.slot2;
                // The current dialog closes before a fresh DialogFactory shows a delete
                // confirmation named after the profile; SwitchingLambda mode 5 gets the context,
                // the profile and slot4's callback.
                DialogFactory factory = new DialogFactory(context, false);
                UserProfile profile = (UserProfile) this.slot3;
                factory.showDeleteConfirm(profile.name, new SwitchingLambda(context, profile, (ThunkSupplier) this.slot4, 5));
                return;
            case 5:
                // A second press within 3.5 seconds confirms the action
                long now = System.currentTimeMillis();
                // Example: a press at 10000 ms sets the deadline to 13500 and shows the hint for
                // 3.5 s; a press at 12000 falls within it and runs the action, while one at 14000
                // just re-arms.
                kotlin.jvm.internal.Ref.LongRef longRef = (kotlin.jvm.internal.Ref.LongRef) this.slot2;
                if (now <= longRef.element) {
                    // Clearing the deadline means the press after a confirmation starts a new
                    // round instead of running the action again.
                    longRef.element = 0L;
                    ((ThunkSupplier) this.slot3).invoke();
                    return;
                } else {
                    longRef.element = now + 3500;
                    AppUtils3.showToastFor(3500L, (Context) this.slot1, (String) this.slot4);
                    return;
                }
            case 6:
                final TextView textView = (TextView) this.slot2;
                final String connId = (String) this.slot3;
                androidx.appcompat.app.AlertDialog.Builder builder2 = new androidx.appcompat.app.AlertDialog.Builder(textView.getContext(), R.style.ProfessionalDialog).setTitle(textView.getContext().getString(R.string.conn_delete_title));
                String string = textView.getContext().getString(R.string.conn_delete_msg, connId);
                builder2.setMessage(string);
                // This case confirms deletion of a saved WebDAV connection (SettingsClickListener2
                // kind 2: slot1 is the SettingsScreen, slot4 the WebDavConfig). Case 7 is the same
                // dialog for an SMB config, using kind 1.
                builder2.setPositiveButton(textView.getContext().getString(R.string.ja), new SettingsClickListener2(this.slot1, this.slot4, 2));
                builder2.setNegativeButton(textView.getContext().getString(R.string.abbrechen), null);
                androidx.appcompat.app.AlertDialog dialog4 = builder2.create();
                if (DialogUtils.isAlive(dialog4)) {
                    Window w2 = dialog4.getWindow();
                    if (w2 != null) {
                        w2.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg);
                        w2.addFlags(2);
                        w2.setDimAmount(0.7f);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                final TextView textView2 = (TextView) this.slot2;
                final String name = (String) this.slot3;
                androidx.appcompat.app.AlertDialog.Builder builder3 = new androidx.appcompat.app.AlertDialog.Builder(textView2.getContext(), R.style.ProfessionalDialog).setTitle(textView2.getContext().getString(R.string.conn_delete_title));
                String string2 = textView2.getContext().getString(R.string.conn_delete_msg, name);
                builder3.setMessage(string2);
                builder3.setPositiveButton(textView2.getContext().getString(R.string.ja), new SettingsClickListener2(this.slot1, this.slot4, 1));
                builder3.setNegativeButton(textView2.getContext().getString(R.string.abbrechen), null);
                androidx.appcompat.app.AlertDialog dialog5 = builder3.create();
                if (DialogUtils.isAlive(dialog5)) {
                    Window w3 = dialog5.getWindow();
                    if (w3 != null) {
                        w3.setBackgroundDrawableResource(R.drawable.rounded_overlay_bg);
                        w3.addFlags(2);
                        w3.setDimAmount(0.7f);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                ((Dialog) this.slot1).dismiss();
                SmbConfig config = (SmbConfig) this.slot3;
                ((AppSettings) this.slot2).saveSmbCredentials(config.ip, config.user, config.pass, config.path);
                ((ThunkSupplier) this.slot4).invoke();
                return;
            case 9:
                ((Dialog) this.slot1).dismiss();
                final SmbBrowser smbBrowser = (SmbBrowser) this.slot2;
                Context context2 = smbBrowser.context;
                // The manual address dialog is built on the browser's context without a title bar,
                // reusing the playlist dialog layout.
                Dialog dialog6 = new Dialog(context2);
                dialog6.requestWindowFeature(1);
                View dv = smbBrowser.inflater.inflate(R.layout.dialog_add_playlist, null);
                // A theming failure is ignored, so the dialog still opens unthemed.
                try {
                    CommonUtils.applyTheme(dv);
                } catch (Throwable th) {
                }
                dv.setBackground(smbBrowser.createBackground());
                dv.setPadding(context2.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context2.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context2.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context2.getResources().getDimensionPixelSize(R.dimen.spacing_dialog));
                dialog6.setContentView(dv);
                TextView title = (TextView) dv.findViewById(R.id.tv_dialog_title);
                // Uppercasing with Locale.ROOT keeps the title independent of the device
                // language's casing rules.
                String upperCase = context2.getString(R.string.smb_manuelle_ip).toUpperCase(Locale.ROOT);
                title.setText(upperCase);
                ThemeProvider themeLock = ThemeManager.themeLock;
                title.setTextColor(themeLock.forContext(context2).getCurrentTheme().accentColor);
                // The playlist dialog layout is reused; hide everything but the address field
                View layoutPlaylistSync = dv.findViewById(R.id.layout_playlist_sync);
                // Each hidden view is null-checked, so a layout lacking one of them still works.
                if (layoutPlaylistSync != null) {
                    layoutPlaylistSync.setVisibility(8);
                }
                View epgOnlyLayout = dv.findViewById(R.id.layout_epg_only);
                if (epgOnlyLayout != null) {
                    epgOnlyLayout.setVisibility(8);
                }
                View epgLabel = dv.findViewById(R.id.tv_epg_label);
                if (epgLabel != null) {
                    epgLabel.setVisibility(8);
                }
                View epgUrlField = dv.findViewById(R.id.et_epg_url);
                if (epgUrlField != null) {
                    epgUrlField.setVisibility(8);
                }
                View nameLabel = dv.findViewById(R.id.tv_name_label);
                if (nameLabel != null) {
                    nameLabel.setVisibility(8);
                }
                View nameField = dv.findViewById(R.id.et_playlist_name);
                if (nameField != null) {
                    nameField.setVisibility(8);
                }
                // The playlist URL field serves as the address input; its label shows an example
                // address and the browser binds the field.
                EditText urlField = (EditText) dv.findViewById(R.id.et_playlist_url);
                TextView tvUrlLabel = (TextView) dv.findViewById(R.id.tv_url_label);
                String string3 = context2.getString(R.string.smb_ip_hint_example);
                tvUrlLabel.setText(string3);
                smbBrowser.bindUrlFields(urlField);
                TextView save = (TextView) dv.findViewById(R.id.btn_save);
                String string4 = context2.getString(R.string.smb_weiter);
                save.setText(string4);
                save.setTextColor(themeLock.forContext(context2).getCurrentTheme().accentColor);
                ((TextView) dv.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(dialog6, 16));
                // Save passes the typed address, the new dialog, the browser, the settings and the
                // callback to DialogActionListener.
                save.setOnClickListener(new DialogActionListener(urlField, dialog6, smbBrowser, (AppSettings) this.slot3, (ThunkSupplier) this.slot4));
                // The browser configures the dialog before DialogUtils shows it.
                SmbBrowser.configureDialog(dialog6);
                DialogUtils.showDialog(dialog6);
                return;
            default:
                // Toggling the group switch flips each member switch the other way
                SwitchCompat compat = (SwitchCompat) this.slot2;
                // The click itself flips the group switch, and its new state decides which way the
                // set and the member switches go.
                compat.setChecked(!compat.isChecked());
                Set set = (Set) this.slot3;
                if (compat.isChecked()) {
                    // Checked: all ids from the list join the set and each member switch found in
                    // the map is turned off; ids without a switch are skipped.
                    set.addAll((List) this.slot1);
                    for (Object sibling : (List) this.slot1) {
                        SwitchCompat sw = (SwitchCompat) ((LinkedHashMap) this.slot4).get((String) sibling);
                        if (sw != null) {
                            sw.setChecked(false);
                        }
                    }
                    return;
                }
                // Unchecked: the list's ids, taken from a snapshot of the list, leave the set and
                // each mapped member switch is turned on.
                set.removeAll(CollectionUtils3.snapshot((List) this.slot1));
                for (Object sibling2 : (List) this.slot1) {
                    SwitchCompat sw2 = (SwitchCompat) ((LinkedHashMap) this.slot4).get((String) sibling2);
                    if (sw2 != null) {
                        sw2.setChecked(true);
                    }
                }
                return;
        }
    }
}
