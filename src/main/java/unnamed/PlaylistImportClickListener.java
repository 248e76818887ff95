/*
 * Click handler for the playlist form. It reads every field, validates them against the
 * controller's mode (tvheadend, xtream or stalker), and normalizes the URL. It also accepts a
 * single pasted line that carries credentials or a MAC address, and writes the extracted parts
 * back into the inputs. It then disables the submit button and posts a delayed runnable on the
 * controller's handler. Finally it hands everything to a worker: http-prefixed URLs go to a
 * ConnectionTestTask on a new thread, and other URLs go to a FlowCollectKt coroutine on the IO
 * dispatcher.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class PlaylistImportClickListener implements View.OnClickListener {
    public final EditText bufferInput;
    public final SwitchCompat catchupSwitch;
    public final EditText durationInput;
    public final EditText epgInput;
    /**
     * When non-null, its id is passed on as the playlist id; when null, the id passed on is null.
     */
    public final PlaylistEntity dataHolder;
    public final SwitchCompat liveSwitch;
    public final EditText macInput;
    public final EditText nameInput;
    public final EditText passwordInput;
    public final TextView submitButton;
    /**
     * Supplies the mode flags, the activity used for strings and toasts, the handler and the
     * coroutine scope.
     */
    public final PlaylistSettingsController playlistHolder;
    public final EditText retryInput;
    public final SwitchCompat seriesSwitch;
    public final EditText urlInput;
    public final EditText usernameInput;
    public final SwitchCompat vodSwitch;

    public PlaylistImportClickListener(EditText nameInput, EditText urlInput, EditText macInput, EditText durationInput, EditText epgInput, SwitchCompat liveSwitch, SwitchCompat vodSwitch, SwitchCompat seriesSwitch, SwitchCompat catchupSwitch, PlaylistSettingsController playlistHolder, EditText usernameInput, EditText passwordInput, TextView submitButton, PlaylistEntity dataHolder, EditText bufferInput, EditText retryInput) {
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.macInput = macInput;
        this.durationInput = durationInput;
        this.epgInput = epgInput;
        this.liveSwitch = liveSwitch;
        this.vodSwitch = vodSwitch;
        this.seriesSwitch = seriesSwitch;
        this.catchupSwitch = catchupSwitch;
        this.playlistHolder = playlistHolder;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
        this.submitButton = submitButton;
        this.dataHolder = dataHolder;
        this.bufferInput = bufferInput;
        this.retryInput = retryInput;
    }

    @Override
    public final void onClick(View view) {
        String name = LogFormatter.textOf(this.nameInput);
        // Held in an ObjectRef because each mode block rewrites the URL and the ref itself is
        // passed to ConnectionTestTask.
        ObjectRef urlRef = new ObjectRef(0);
        EditText urlInput = this.urlInput;
        urlRef.element = LogFormatter.textOf(urlInput);
        String macText = LogFormatter.textOf(this.macInput);
        // Accept a comma as decimal separator
        Float parsedDuration = FloatParser.parseFloatOrNull(StringMatcher.replace(StringUtils2.trim(this.durationInput.getText().toString()).toString(), ",", ".", false));
        // Example: "1,5" becomes "1.5" and parses to 1.5f. Empty or unparsable text falls back to
        // 24.0f.
        float duration = parsedDuration != null ? parsedDuration.floatValue() : 24.0f;
        String epgUrl = LogFormatter.textOf(this.epgInput);
        // An empty EPG field is passed on as null rather than as an empty string.
        if (epgUrl.length() <= 0) {
            epgUrl = null;
        }
        boolean liveChecked = this.liveSwitch.isChecked();
        boolean vodChecked = this.vodSwitch.isChecked();
        boolean seriesChecked = this.seriesSwitch.isChecked();
        boolean catchupChecked = this.catchupSwitch.isChecked();
        // Stays 0 when no mode flag is set. The mode blocks below set it to 5, 1 or 2, and the
        // last matching block wins.
        IntRef sourceType = new IntRef(0);
        PlaylistSettingsController controller = this.playlistHolder;
        Context context = controller.activity;
        // Rejects only when xtream or stalker mode is on and neither live nor VOD is checked. For
        // example, xtream with only series checked shows the toast and returns.
        if (!(!controller.xtreamMode && !controller.stalkerMode || liveChecked || vodChecked)) {
            AppUtils3.showToast(context, context.getString(R.string.bitte_mindestens_live_oder_vod));
            return;
        }
        EditText usernameInput = this.usernameInput;
        EditText passwordInput = this.passwordInput;
        String username;
        String password;
        // Tvheadend mode takes username and password from their fields and requires a non-blank
        // URL.
        if (controller.tvheadendMode) {
            sourceType.element = 5;
            username = LogFormatter.textOf(usernameInput);
            password = LogFormatter.textOf(passwordInput);
            String url = StringUtils2.trim((String) urlRef.element).toString();
            if (url.length() <= 0) {
                AppUtils3.showToast(context, context.getString(R.string.error_tvh_empty));
                return;
            }
            // A single trailing '/' is removed.
            urlRef.element = StringMatcher.endsWith(false, url, "/") ? StringUtils2.drop(1, url) : url;
        } else {
            username = null;
            password = null;
        }
        // Runs after the tvheadend block, so if both flags are set this overrides the source type
        // and re-reads the credentials.
        if (controller.xtreamMode) {
            sourceType.element = 1;
            username = LogFormatter.textOf(usernameInput);
            password = LogFormatter.textOf(passwordInput);
            String url = StringUtils2.trim((String) urlRef.element).toString();
            // A single line like http://host:port/get.php?username=..&password=.. carries all credentials
            XtreamCredsFromUrl xtreamCreds = null;
            // Parsing is attempted only for a non-blank URL that has a query string and mentions
            // username=.
            if (!StringUtils2.isBlank(url) && StringUtils2.contains(url, "?", false) && StringUtils2.contains(url, "username=", true)) {
                try {
                    Uri uri = Uri.parse(url);
                    String usernameParam = uri.getQueryParameter("username");
                    if (usernameParam != null) {
                        String passwordParam = uri.getQueryParameter("password");
                        if (passwordParam != null && !StringUtils2.isBlank(usernameParam) && !StringUtils2.isBlank(passwordParam)) {
                            String scheme = uri.getScheme();
                            if (scheme == null || StringUtils2.isBlank(scheme)) {
                                // A line without a scheme gets "http".
                                scheme = "http";
                            }
                            String host = uri.getHost();
                            if (host != null && !StringUtils2.isBlank(host)) {
                                String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                                xtreamCreds = new XtreamCredsFromUrl(scheme + "://" + host + port, usernameParam, passwordParam);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A parse failure is logged only when debug logging is on. Otherwise the typed
                    // URL is used unchanged.
                    if (DebugSettings.isEnabled()) {
                        String message = "parseXtreamSingleLine fehlgeschlagen f\u00fcr: ".concat(url);
                        String details = LogHelper.prefixed("\n", Log.getStackTraceString(e));
                        LogHelper.log(message, details == null ? "" : details, 'W', "DASH_DEBUG_ADDPL");
                    }
                }
            }
            if (xtreamCreds != null) {
                // Extracted values only fill credentials that are blank, so typed ones take
                // precedence. The inputs are then rewritten to show the result.
                if (username == null || StringUtils2.isBlank(username)) {
                    username = xtreamCreds.username;
                }
                if (password == null || StringUtils2.isBlank(password)) {
                    password = xtreamCreds.password;
                }
                usernameInput.setText(username);
                passwordInput.setText(password);
                url = xtreamCreds.url;
                urlInput.setText(url);
                AppUtils3.showToast(context, context.getString(R.string.xtream_url_parsed));
            }
            // All three of URL, username and password must be non-empty, or the save stops here.
            if (url.length() <= 0 || username == null || username.length() == 0 || password == null || password.length() == 0) {
                AppUtils3.showToast(context, context.getString(R.string.error_xtream_empty));
                return;
            }
            // After the trailing '/' is removed, URLs containing /get.php or /player_api.php are
            // passed through StringUtils2.replaceSegment before being stored.
            if (StringMatcher.endsWith(false, url, "/")) {
                url = StringUtils2.drop(1, url);
            }
            if (StringUtils2.contains(url, "/get.php", false)) {
                url = StringUtils2.replaceSegment(url, "/get.php", url);
            }
            urlRef.element = StringUtils2.contains(url, "/player_api.php", false) ? StringUtils2.replaceSegment(url, "/player_api.php", url) : url;
        }
        // Stalker mode reads only the username. The password keeps whatever an earlier block set,
        // or null.
        if (controller.stalkerMode) {
            sourceType.element = 2;
            username = LogFormatter.textOf(usernameInput);
            String url = StringUtils2.trim((String) urlRef.element).toString();
            // A single line may carry the MAC address as query parameter or anywhere in the text
            StalkerCredsFromUrl stalkerCreds = null;
            if (!StringUtils2.isBlank(url)) {
                // Matches six hex pairs separated by ':' or '-', for example 00-1a-79-aa-bb-cc.
                PatternMatcher macPattern = new PatternMatcher("\\b([0-9A-Fa-f]{2}[:\\-]){5}[0-9A-Fa-f]{2}\\b");
                String trimmed = StringUtils2.trim(url).toString();
                try {
                    boolean macFromQuery = false;
                    if (StringUtils2.contains(trimmed, "?", false) && StringUtils2.contains(trimmed, "mac=", true)) {
                        Uri uri = Uri.parse(trimmed);
                        String macParam = uri.getQueryParameter("mac");
                        // If there is no exact "mac" key, the parameter names are scanned and the
                        // first one equal to "mac" under StringMatcher.equalsIgnoreCase is used.
                        if (macParam == null) {
                            String macKey = null;
                            Iterator<String> iterator = uri.getQueryParameterNames().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                if (StringMatcher.equalsIgnoreCase(key, "mac")) {
                                    macKey = key;
                                    break;
                                }
                            }
                            macParam = macKey != null ? uri.getQueryParameter(macKey) : null;
                        }
                        if (macParam != null && !StringUtils2.isBlank(macParam) && macPattern.matches(StringUtils2.trim(macParam).toString())) {
                            macFromQuery = true;
                            // Normalized to upper case with colons, so 00-1a-79-aa-bb-cc becomes
                            // 00:1A:79:AA:BB:CC.
                            String mac = StringUtils2.trim(macParam).toString().toUpperCase(Locale.ROOT).replace('-', ':');
                            String scheme = uri.getScheme();
                            if (scheme == null || StringUtils2.isBlank(scheme)) {
                                scheme = "http";
                            }
                            String host = uri.getHost();
                            if (host != null && !StringUtils2.isBlank(host)) {
                                String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                                stalkerCreds = new StalkerCredsFromUrl(scheme + "://" + host + port, mac);
                            }
                        }
                    }
                    // When no valid MAC came from the query, the first MAC-shaped text anywhere in
                    // the line is used. The base URL is still built only if the line parses with a
                    // host.
                    if (!macFromQuery) {
                        MatchFound match = macPattern.find(trimmed, 0);
                        if (match != null) {
                            String mac = match.matcher.group().toUpperCase(Locale.ROOT).replace('-', ':');
                            Uri uri = Uri.parse(trimmed);
                            String scheme = uri.getScheme();
                            if (scheme == null || StringUtils2.isBlank(scheme)) {
                                scheme = "http";
                            }
                            String host = uri.getHost();
                            if (host != null && !StringUtils2.isBlank(host)) {
                                String port = uri.getPort() > 0 ? ":" + uri.getPort() : "";
                                stalkerCreds = new StalkerCredsFromUrl(scheme + "://" + host + port, mac);
                            }
                        }
                    }
                } catch (Exception e) {
                    if (DebugSettings.isEnabled()) {
                        String message = "parseStalkerSingleLine fehlgeschlagen f\u00fcr: ".concat(url);
                        String details = LogHelper.prefixed("\n", Log.getStackTraceString(e));
                        LogHelper.log(message, details == null ? "" : details, 'W', "DASH_DEBUG_ADDPL");
                    }
                }
            }
            if (stalkerCreds != null) {
                // The MAC fills the username only when it is blank. The URL is always replaced by
                // the extracted base.
                if (username == null || StringUtils2.isBlank(username)) {
                    username = stalkerCreds.mac;
                }
                urlRef.element = stalkerCreds.baseUrl;
                usernameInput.setText(username);
                urlInput.setText((CharSequence) urlRef.element);
                AppUtils3.showToast(context, context.getString(R.string.stalker_url_parsed));
            }
            // Stalker needs a non-empty URL and username. The password is not checked.
            if (((CharSequence) urlRef.element).length() == 0 || username == null || username.length() == 0) {
                AppUtils3.showToast(context, context.getString(R.string.error_stalker_empty_fields));
                return;
            }
            // Strip a known portal path so only the base URL remains
            String baseUrl = StringUtils2.trim((String) urlRef.element).toString();
            for (String suffix : (List<String>) ListUtils.asList(new String[]{"/stalker_portal/c/portal.php", "/stalker_portal/server/load.php", "/stalker_portal/c/", "/stalker_portal/c", "/stalker_portal/", "/stalker_portal", "/c/portal.php", "/c/load.php", "/c/", "/c", "/portal.php", "/server/load.php"})) {
                if (StringMatcher.endsWith(true, baseUrl, suffix)) {
                    baseUrl = StringUtils2.drop(suffix.length(), baseUrl);
                    break;
                }
            }
            urlRef.element = StringMatcher.endsWith(false, baseUrl, "/") ? StringUtils2.drop(1, baseUrl) : baseUrl;
        }
        // Applies in every mode: a name and a URL are required.
        if (name.length() <= 0 || ((CharSequence) urlRef.element).length() <= 0) {
            AppUtils3.showToast(context, context.getString(R.string.name_und_url_pflicht));
            return;
        }
        TextView submitButton = this.submitButton;
        int retryCount = 0;
        // The button is dimmed and disabled before the work starts. A DispatchRunnable holding the
        // button is posted with a 35000 ms delay and is also handed to the workers.
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.5f);
        DispatchRunnable dispatchRunnable = new DispatchRunnable(7, submitButton);
        controller.handler.postDelayed(dispatchRunnable, 35000L);
        PlaylistEntity playlistEntity = this.dataHolder;
        Long playlistId = playlistEntity != null ? playlistEntity.id : null;
        Integer parsedBuffer = IntParser.parseIntOrNull(this.bufferInput.getText().toString());
        // An unparsable buffer value defaults to 24 and an unparsable retry count defaults to 0.
        int bufferValue = parsedBuffer != null ? parsedBuffer.intValue() : 24;
        Integer parsedRetry = IntParser.parseIntOrNull(this.retryInput.getText().toString());
        if (parsedRetry != null) {
            retryCount = parsedRetry;
        }
        JavaAdapter2 javaAdapter2 = new JavaAdapter2(controller, dispatchRunnable, submitButton, 5);
        // The check is on the "http" prefix, so https URLs also take the connection-test path. The
        // ObjectRef and IntRef are passed as they are, not their current values.
        if (StringMatcher.startsWith(true, (String) urlRef.element, "http")) {
            String url = (String) urlRef.element;
            new Thread(new ConnectionTestTask(url, controller, username, password, dispatchRunnable, submitButton, urlInput, name, urlRef, macText, bufferValue, retryCount, duration, sourceType, playlistId, epgUrl, liveChecked, vodChecked, seriesChecked, catchupChecked, javaAdapter2)).start();
        } else {
            String url = (String) urlRef.element;
            int type = sourceType.element;
            FlowCollectKt task = new FlowCollectKt(duration, bufferValue, retryCount, type, null, javaAdapter2, controller, playlistId, name, url, macText, username, password, epgUrl, liveChecked, vodChecked, seriesChecked, catchupChecked);
            // Non-http URLs skip the connection test and start the save coroutine directly, with
            // the source type read at this point.
            CommonUtils.launch$default(controller.coroutineScope, IoDispatcher.INSTANCE, task, 2);
        }
    }
}
