package unnamed;

import android.app.Dialog;
import android.text.Html;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * Case 2 of DialogActionClickListener (pick a backup file, scanning for it first); kept out of the
 * build, see README. Only BackupFileListBuilder.kt builds it, and nothing in the build reaches that
 * file; its BackupDownloader coroutine class exists only as a function over BackupInfo.
 */
final class DialogActionClickListenerUnused {
    static void onClick(DialogActionClickListener self, int kind) {
        switch (kind) {
            case 2:
                ScanState state = (ScanState) self.slot2;
                // Once a file has been found, the click closes the dialog and hands over the
                // file's absolute path instead of scanning again.
                if (state.file != null) {
                    ((Dialog) self.slot1).dismiss();
                    ((ValueFunction) self.slot3).invoke(state.file.getAbsolutePath());
                    return;
                }
                TextView tv2 = (TextView) self.slot4;
                // The button is disabled while scanning so repeated clicks start no second scan.
                // Its original text is passed on with it.
                tv2.setEnabled(false);
                CharSequence origText = tv2.getText();
                String scanningText = tv2.getContext().getString(R.string.scanning_files);
                // 63 is Html.FROM_HTML_MODE_COMPACT.
                tv2.setText(Html.fromHtml("⏳ " + scanningText, 63));
                // The scan runs in a scope on the IO dispatcher, so file access stays off the main
                // thread.
                CommonUtils.startCoroutineWithDefaults(MathUtils2.createScope(IoDispatcher.io), null, new BackupDownloader(tv2, state, (Dialog) self.slot1, (ValueFunction) self.slot3, origText, null), 3);
                return;
            default:
                return;
        }
    }
}
