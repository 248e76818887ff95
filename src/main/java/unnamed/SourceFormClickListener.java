package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * The mode decides what the Object fields hold. Mode 2 (the only one constructed, by the WebDAV
 * credentials dialog of DialogActionListener) lists the WebDAV folders through PlaylistDialogs;
 * modes 0 (playlist settings form) and 1 (SmbBrowser), which nothing constructs, are in
 * SourceFormClickListenerUnused. Mismatched types throw ClassCastException.
 */
public final class SourceFormClickListener implements View.OnClickListener {

    public final int mode;
    public final KeyEvent.Callback primary;
    public final Object secondary;
    public final EditText nameInput;
    public final Object payload;
    public final Object host;
    public final EditText urlInput;
    public final Object entity;

    public SourceFormClickListener(EditText nameInput, EditText urlInput, KeyEvent.Callback primary, Object secondary, Object payload, Object host, Object entity, int mode) {
        this.mode = mode;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.primary = primary;
        this.secondary = secondary;
        this.payload = payload;
        this.host = host;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            default: {
                String enteredName = LogFormatter.textOf(nameInput);
                String enteredUrl = LogFormatter.textOf(urlInput);
                ((Dialog) primary).dismiss();
                // WebDAV: the folders under the URL are listed from the root path with the entered
                // user and password.
                ((PlaylistDialogs) secondary).showLoadingFoldersDialog((String) payload, "", enteredName, enteredUrl, (AppSettings) host, ((ThunkSupplier) entity)::invoke);
                break;
            }
        }
    }
}
