/*
 * Looks up the public IP address by querying three public echo services in order, stopping at the
 * first that answers HTTP 200 with a non-blank first line. invoke makes blocking network calls,
 * each with a 3 s connect and a 3 s read timeout. The result, or null when every service fails, is
 * written to the host's ServerState publicIp. It is then handed, together with the views, color
 * and theme, to a RemoteHintUpdater posted on the host's handler.
 */
package unnamed;

import android.os.Handler;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * Fetches public IP address.
 * Background task to fetch public IP.
 */
public final class PublicIpFetcher implements ThunkSupplier {
    public final ChangeHandler host;
    public final boolean refreshEnabled;
    public final TextView ipView;
    public final int ipTextColor;
    public final ThemeManager theme;
    public final TextView statusView;

    public PublicIpFetcher(ChangeHandler host, boolean refreshEnabled, TextView ipView, int ipTextColor, ThemeManager theme, TextView statusView) {

        this.host = host;
        this.refreshEnabled = refreshEnabled;
        this.ipView = ipView;
        this.ipTextColor = ipTextColor;
        this.theme = theme;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke() {
        String strII;
        // The ServerState comes from the host's state field; the getClass call makes a null state
        // fail right away with a NullPointerException.
        ServerState serverStateVar = (ServerState) this.host.state;
        serverStateVar.getClass();
        Iterator it = ListUtils.listOf(new String[]{"https://api.ipify.org", "https://checkip.amazonaws.com", "https://icanhazip.com"}).iterator();
        while (true) {
            if (it.hasNext()) {
                String str = (String) it.next();
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                    httpURLConnection.setConnectTimeout(3000);
                    httpURLConnection.setReadTimeout(3000);
                    httpURLConnection.setRequestMethod("GET");
                    // A non-200 response is skipped without logging, and the next service is
                    // tried.
                    if (httpURLConnection.getResponseCode() == 200) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        try {
                            // Only the first line of the body counts, trimmed; an empty body
                            // yields null.
                            String line = bufferedReader.readLine();
                            if (line != null) {
                                strII = StringUtils2.trim(line).toString();
                            } else {
                                strII = null;
                            }
                        } catch (Throwable th) {
                            // The reader is closed on both the error path and the normal path.
                            AppUtils3.closeFinally(bufferedReader, th);
                            throw th;
                        }
                        AppUtils3.closeFinally(bufferedReader, null);
                        // A null or blank line counts as a failure and falls through to the next
                        // service.
                        if (strII != null && !StringUtils2.isBlank(strII)) {
                            serverStateVar.publicIp = strII;
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_REMOTE", "[Remote] \u00d6ffentliche IP: " + strII);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_REMOTE", "[Remote] Public IP fetch von " + str + " fehlgeschlagen: " + e.getMessage());
                    }
                } finally {
                    if (httpURLConnection != null) {
                        try {
                            httpURLConnection.disconnect();
                        } catch (Exception unused) {
                        }
                    }
                }
            } else {
                // All services failed, so publicIp is cleared to null rather than keeping a value
                // from an earlier run.
                serverStateVar.publicIp = null;
                strII = null;
                break;
            }
        }
        ((Handler) this.host.handler).post(new RemoteHintUpdater(strII, this.refreshEnabled, this.ipView, this.ipTextColor, this.host, this.theme, this.statusView));
        return UnitValue.INSTANCE;
    }
}
