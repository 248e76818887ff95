/*
 * One click listener that picks one of five dialog actions by actionType, and each action reads
 * its own meaning from the five Object slots the constructors fill. Types 0 and 1 dismiss a dialog
 * and browse an SMB host, using either a server's IP or typed text. Type 2 toggles a switch, then
 * updates a selected set and a master switch. Type 3 exports the support log and reports the
 * result in a status view and a toast. Any other type normalizes a typed URL and opens a
 * credentials dialog whose save button continues through SourceFormClickListener. The casts in
 * onClick assume each slot holds the type its action expects.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;

public final class DialogActionListener implements View.OnClickListener {
  public final int actionType;
  public final Object payload;
  public final Object target;
  public final Object owner;
  public final Object source;
  public final Object callback;

  /**
   * Builds type 1: payload is the text field whose content becomes the browse target.
   */
  public DialogActionListener(EditText field, Dialog dialog, SmbBrowser browser, AppSettings settings, ThunkSupplier callback) {
    this.actionType = 1;
    this.payload = field;
    this.target = dialog;
    this.owner = browser;
    this.source = settings;
    this.callback = callback;
  }

  /**
   * Builds type 4, which the default branch handles: the text field goes in owner and the
   * PlaylistDialogs helper in payload, the reverse of type 1.
   */
  public DialogActionListener(EditText ownerField, Dialog dialog, PlaylistDialogs helper, AppSettings settings, ThunkSupplier callback) {
    this.actionType = 4;
    this.owner = ownerField;
    this.target = dialog;
    this.payload = helper;
    this.source = settings;
    this.callback = callback;
  }

  /**
   * General form for the other types; the caller must supply objects of the types onClick casts to
   * for the chosen actionType, or the click throws ClassCastException.
   */
  public DialogActionListener(Object target, Object owner, Object payload, Object source, Object callback, int actionType) {
    this.actionType = actionType;
    this.target = target;
    this.owner = owner;
    this.payload = payload;
    this.source = source;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view) {
    // The fields are copied to locals once, and each branch then casts them to its own types.
    Object callback = this.callback;
    Object source = this.source;
    Object payload = this.payload;
    Object target = this.target;
    Object owner = this.owner;
    switch (this.actionType) {
      // Type 0: payload is an SmbServer, and its IP is browsed after the dialog closes, with the
      // same settings and callback.
      case 0: {
        ((Dialog) target).dismiss();
        String key = ((SmbServer) payload).getIp();
        ((SmbBrowser) owner).browse(key, (AppSettings) source, (ThunkSupplier) callback);
        return;
      }
      case 1: {
        String input = LogFormatter.readText((EditText) payload);
        // Empty text does nothing and leaves the dialog open.
        if (input.length() > 0) {
          ((Dialog) target).dismiss();
          ((SmbBrowser) owner).browse(input, (AppSettings) source, (ThunkSupplier) callback);
            }
        return;
      }
      // Type 2: target is the row switch, owner the selected set, payload the item, source the
      // master switch and callback the full item list.
      case 2: {
        SwitchCompat toggle = (SwitchCompat) target;
        // The switch is flipped here, before its new state is read.
        toggle.setChecked(!toggle.isChecked());
        boolean nowChecked = toggle.isChecked();
        java.util.Set selected = (java.util.Set) owner;
        String item = (String) payload;
        // Turning the switch on removes the item from the set; turning it off adds it.
        if (nowChecked) {
          selected.remove(item);
        } else {
          selected.add(item);
        }

        // The master switch is on only when every listed item is selected
        List items = (List) callback;
        // Trace: with items [a,b] and set {a,b}, the iterator finds both, runs out and sets the
        // master to true; with set {a}, b is missing, the loop exits and the master becomes false.
        // An empty list also gives false.
        boolean allSelected = true;
        if (!items.isEmpty()) {
          if (!items.isEmpty()) {
            Iterator iterator = items.iterator();
            do {
              if (!iterator.hasNext()) {
                ((SwitchCompat) source).setChecked(allSelected);
                return;
              }
            } while (selected.contains((String) iterator.next()));

            allSelected = false;
          }
        } else {
          allSelected = false;
        }

        ((SwitchCompat) source).setChecked(allSelected);
        return;
      }
      // Type 3: target is the DialogFactory that supplies the context, owner and payload are the
      // two strings passed to exportLog, source is the status view and callback is the
      // ThemeManager.
      case 3: {
        SupportLogger logger = SupportLogger.INSTANCE;
        DialogFactory factory = (DialogFactory) target;
        String first = (String) owner;
        String second = (String) payload;
        Context context = factory.context;
        ExportResult result = SupportLogger.exportLog(context, first, second);
        boolean isSuccess = result instanceof ExportSuccess;
        TextView statusView = (TextView) source;
        if (isSuccess) {
          // The success string takes the export directory and the line count as format arguments,
          // in that order.
          Object[] args = new Object[2];
          ExportSuccess success = (ExportSuccess) result;
          Integer count = success.lineCount;
          args[0] = success.directory;
          args[1] = count;
          String message = context.getString(R.string.support_log_export_ok, args);
          statusView.setText(message);
          statusView.setTextColor(((ThemeManager) callback).getCurrentTheme().accentColor);
          statusView.setVisibility(View.VISIBLE);
          AppUtils3.showToast(context, message);
        } else {
          // Any exportLog result other than ExportSuccess or ExportError throws
          // NoWhenBranchMatchedException.
          if (!(result instanceof ExportError)) {
            throw new kotlin.NoWhenBranchMatchedException();
          }
          String message = context.getString(R.string.support_log_export_failed, ((ExportError) result).message);
          statusView.setText(message);
          // Failure uses a fixed red instead of the theme accent colour used for success.
          statusView.setTextColor(Color.parseColor("#FF6B6B"));
          statusView.setVisibility(View.VISIBLE);
          AppUtils3.showToast(context, message);
        }
        return;
      }
      // Default (type 4): owner is the URL field, payload the PlaylistDialogs helper, source the
      // settings; callback is passed on to the save button.
      default: {
        String input = LogFormatter.readText((EditText) owner);
        if (input.length() > 0) {
          String url = !StringMatcher.startsWith(false, input, "http") ? "https://".concat(input) : input;
          ((Dialog) target).dismiss();
          PlaylistDialogs helper = (PlaylistDialogs) payload;
          helper.getClass();
          Context context;
          Dialog dialog = new Dialog(context = helper.context);
          // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
          dialog.requestWindowFeature(1);
          View dialogView = helper.inflater.inflate(R.layout.dialog_add_playlist, null);
          // Any failure while theming is swallowed, so the dialog still shows.
          try { CommonUtils.applyTheme(dialogView); } catch (Throwable t) {}
          dialogView.setBackground(helper.createDialogBackground());
          dialogView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog), context.getResources().getDimensionPixelSize(R.dimen.spacing_dialog));
          dialog.setContentView(dialogView);
          TextView titleView = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
          titleView.setText(context.getString(R.string.webdav_credentials_title));
          // The add-playlist layout is reused: each playlist-only row that is present gets hidden,
          // leaving the user and password fields with their labels.
          View syncLayout = dialogView.findViewById(R.id.layout_playlist_sync);
          if (syncLayout != null) {
            syncLayout.setVisibility(View.GONE);
          }
          View epgOnlyLayout = dialogView.findViewById(R.id.layout_epg_only);
          if (epgOnlyLayout != null) {
            epgOnlyLayout.setVisibility(View.GONE);
          }
          View nameLabel = dialogView.findViewById(R.id.tv_name_label);
          if (nameLabel != null) {
            nameLabel.setVisibility(View.GONE);
          }
          View nameField = dialogView.findViewById(R.id.et_playlist_name);
          if (nameField != null) {
            nameField.setVisibility(View.GONE);
          }
          View urlLabel = dialogView.findViewById(R.id.tv_url_label);
          if (urlLabel != null) {
            urlLabel.setVisibility(View.GONE);
          }
          View urlField = dialogView.findViewById(R.id.et_playlist_url);
          if (urlField != null) {
            urlField.setVisibility(View.GONE);
          }
          View epgLabel = dialogView.findViewById(R.id.tv_epg_label);
          if (epgLabel != null) {
            epgLabel.setVisibility(View.GONE);
          }
          View epgField = dialogView.findViewById(R.id.et_epg_url);
          if (epgField != null) {
            epgField.setVisibility(View.GONE);
          }
          // These four views are used without null checks, so the layout must contain them.
          EditText userField = (EditText) dialogView.findViewById(R.id.et_xtream_user);
          EditText passField = (EditText) dialogView.findViewById(R.id.et_xtream_pass);
          TextView xtreamUserLabel = (TextView) dialogView.findViewById(R.id.tv_user_label);
          xtreamUserLabel.setVisibility(View.VISIBLE);
          xtreamUserLabel.setText(xtreamUserLabel.getContext().getString(R.string.smb_user_hint));
          TextView xtreamPassLabel = (TextView) dialogView.findViewById(R.id.tv_pass_label);
          xtreamPassLabel.setVisibility(View.VISIBLE);
          xtreamPassLabel.setText(xtreamPassLabel.getContext().getString(R.string.smb_pass_hint));
            userField.setVisibility(View.VISIBLE);
          passField.setVisibility(View.VISIBLE);
          AppSettings settings = (AppSettings) source;
          // Saved WebDAV credentials fill the fields only when the URL equals the stored WebDAV
          // URL; a null saved value leaves its field empty.
          if (StringUtils.isSameValue(url, settings.getWebdavUrl())) {
            String savedUser = settings.getWebdavUser();
            if (savedUser != null) {
              userField.setText(savedUser);
            }
            String savedPass = settings.getWebdavPassword();
            if (savedPass != null) {
              passField.setText(savedPass);
            }
          }
          helper.styleFocusableFields(userField, passField);
          TextView saveButton = (TextView) dialogView.findViewById(R.id.btn_save);
          saveButton.setText(context.getString(R.string.smb_weiter));
          ((TextView) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new DismissClickListener2(dialog, 24));
          // Save passes the normalized URL, both fields, the new dialog and the callback on to
          // SourceFormClickListener mode 2.
          saveButton.setOnClickListener(new SourceFormClickListener(userField, passField, dialog, helper, url, settings, (ThunkSupplier) callback, 2));
          // Window setup runs after the content is set and before the dialog is shown.
          PlaylistDialogs.applyDialogWindow(dialog);
          DialogUtils.show(dialog);
            }
        return;
      }
    }
  }
}
