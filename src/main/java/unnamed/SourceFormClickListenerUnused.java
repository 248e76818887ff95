package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.R;

// Cases of SourceFormClickListener that nothing constructs; kept out of the build, see README
public final class SourceFormClickListenerUnused {
    public final int mode;
    public final KeyEvent.Callback primary;
    public final Object secondary;
    public final EditText nameInput;
    public final Object payload;
    public final Object host;
    public final EditText urlInput;
    public final Object entity;

    public SourceFormClickListenerUnused(EditText nameInput, EditText urlInput, KeyEvent.Callback primary, Object secondary, Object payload, Object host, Object entity, int mode) {
        this.mode = mode;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.primary = primary;
        this.secondary = secondary;
        this.payload = payload;
        this.host = host;
        this.entity = entity;
    }

    public final void onClick(View view) {
        switch (mode) {
            case 0:
                String name = LogFormatter.textOf(nameInput);
                String url = LogFormatter.textOf(urlInput);
                Integer primaryNumber = IntParser.parseIntOrNull(((EditText) primary).getText().toString());
                // An empty or non-numeric first number defaults to 24, and the second to 0.
                int intValue = primaryNumber != null ? primaryNumber : 24;
                Integer secondaryNumber = IntParser.parseIntOrNull(((EditText) secondary).getText().toString());
                int intValue2 = secondaryNumber != null ? secondaryNumber : 0;
                PlaylistSettingsController playlistSettingsController =
                        (PlaylistSettingsController) host;
                // Name and URL are both required. On failure only a toast is shown, and the button
                // stays enabled.
                if (name.length() <= 0 || url.length() <= 0) {
                    Context context = playlistSettingsController.activity;
                    Toaster.show(context, context.getString(R.string.name_und_url_pflicht));
                    return;
                }
                TextView textView = (TextView) payload;
                // The button is disabled and dimmed to half opacity so it cannot be pressed again.
                // It is handed on to the background work.
                textView.setEnabled(false);
                textView.setAlpha(0.5f);
                PlaylistEntity playlistEntity = (PlaylistEntity) entity;
                // Text starting with "http" goes to a UrlCheckTask on a new thread. Anything else
                // is saved directly on the IO dispatcher.
                if (StringMatcher.startsWith(true, url, "http")) {
                    EditText editText = urlInput;
                    new Thread(
                                    new UrlCheckTask(
                                            url,
                                            playlistSettingsController,
                                            textView,
                                            editText,
                                            name,
                                            intValue,
                                            intValue2,
                                            playlistEntity))
                            .start();
                } else {
                    // This stays null when no existing entity was given.
                    Long entityId = playlistEntity != null ? Long.valueOf(playlistEntity.id) : null;
                    StatusUpdater statusUpdater = new StatusUpdater(playlistSettingsController, textView, 0);
                    // The progress view is shown before the save starts, and StatusUpdater
                    // receives the button.
                    playlistSettingsController.viewBinding.progressView.setVisibility(View.VISIBLE);
                    CommonUtils.startCoroutineWithDefaults(
                            playlistSettingsController.coroutineScope,
                            IoDispatcher.INSTANCE,
                            new PlaylistSaveRequest(entityId, name, url, intValue, intValue2, playlistSettingsController, statusUpdater, null),
                            2);
                }
                return;
            // The dialog is dismissed before submitting. The fourth argument is always empty here.
            case 1: {
                String enteredName = LogFormatter.textOf(nameInput);
                String enteredUrl = LogFormatter.textOf(urlInput);
                ((Dialog) primary).dismiss();
                ((SmbBrowser) secondary).submit((String) payload, enteredName, enteredUrl, "", (AppSettings) host, (ThunkSupplier) entity);
                break;
            }
        }
    }
}
