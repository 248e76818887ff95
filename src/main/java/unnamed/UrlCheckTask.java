/*
 * Background Runnable that checks whether a playlist URL responds, then posts the outcome to the
 * controller's handler for display. It probes with HEAD and retries with GET for a set of
 * rejection codes. The holder keeps its initial element on success, gets "HTTP <code>" for codes
 * of 400 and above, or gets the exception message on failure.
 */
package unnamed;

import android.os.Handler;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URL;

public final class UrlCheckTask implements Runnable {
    public final String url;
    public final PlaylistSettingsController urlChecker;
    public final TextView statusView;
    public final EditText inputField;
    public final String label;
    public final int mode;
    public final int flag;
    public final PlaylistEntity listener;

    public UrlCheckTask(String url, PlaylistSettingsController urlChecker, TextView statusView, EditText inputField, String label, int mode, int flag, PlaylistEntity listener) {
        this.url = url;
        this.urlChecker = urlChecker;
        this.statusView = statusView;
        this.inputField = inputField;
        this.label = label;
        this.mode = mode;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public final void run() {
        StringBuilder sb;
        String str = this.url;
        Holder holder = new Holder(0);
        try {
            URL urlLocal = new URL(str);
            String userInfo = urlLocal.getUserInfo();
            String authHeader = null;
            // A user:password part in the URL becomes a Basic auth header. Base64 flag 2 is
            // NO_WRAP, which keeps the encoded header on one line.
            if (userInfo != null && !StringUtils.isBlank(userInfo)) {
                byte[] bytes = userInfo.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                sb = new StringBuilder("Basic ");
                sb.append(Base64.encodeToString(bytes, 2));
                authHeader = sb.toString();
            }
            int code = PlaylistSettingsController.probeUrlStatusCode(urlLocal, authHeader, "HEAD");
            // These codes often mean the server refuses HEAD specifically, so the same URL is
            // probed again with GET.
            if (code == 400 || code == 401 || code == 403 || code == 405 || code == 501) {
                int probeCode2 = PlaylistSettingsController.probeUrlStatusCode(urlLocal, authHeader, "GET");
                // Any positive GET code replaces the HEAD code, since the 200–399 test is covered
                // by > 0. For example, HEAD 405 then GET 200 gives 200 and no error text, while
                // GET 404 gives "HTTP 404".
                if ((200 <= probeCode2 && probeCode2 < 400) || probeCode2 > 0) {
                    code = probeCode2;
                }
            }
            if (code >= 400) {
                sb = new StringBuilder("HTTP ");
                sb.append(code);
                holder.element = sb.toString();
            }
        } catch (Exception e) {
            // A malformed URL or a connection error lands here, and its message (possibly null)
            // becomes the result.
            holder.element = e.getMessage();
        }
        PlaylistSettingsController urlChecker = this.urlChecker;
        Handler handler = urlChecker.handler;
        // The result is posted through the controller's handler, so the views are updated on that
        // handler's thread rather than on the thread running this task.
        handler.post(new ShowResultRunnable(holder, this.statusView, urlChecker, this.inputField, this.label, str, this.mode, this.flag, this.listener));
    }
}
