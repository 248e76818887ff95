/*
 * Tracks, per portal and category, how many empty results arrive in a row, and flags a category as
 * broken after five. It also builds and sends form requests to a portal's player_api.php. Category
 * state lives in the shared concurrent map categoryStates under keys of the form
 * portalKey|categoryName, and each entry is updated under its own lock. callPlayerApi builds its
 * request through buildPlayerApiRequest and runs it off the caller's thread.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import okhttp3.FormBody;
import okhttp3.Request;

public final class CategoryHealthTracker {
    public static final ConcurrentHashMap portalCategoryFlags = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap categoryStates = new ConcurrentHashMap<>();

    // Returns whether the category is flagged broken: five empty results in a row set the flag, which expires after 30 minutes.
    public static final boolean trackCategoryHealth(boolean isEmpty, String portalKey, String categoryName) {
        boolean broken = false;
        // Null or blank category names are never tracked and always report not broken.
        if (categoryName != null && !StringsKt.isBlank(categoryName)) {
            String stateKey = portalKey + "|" + categoryName;
            ConcurrentHashMap states = categoryStates;
            Object existing = states.get(stateKey);
            if (existing == null) {
                CategoryStatus created = new CategoryStatus();
                existing = created;
                created.consecutiveEmpty = 0;
                created.brokenAt = 0L;
                created.totalChecked = 0;
                // putIfAbsent settles a race between two first callers: if another thread stored
                // an entry first, that one is used and the new object is dropped, so all updates
                // for a key reach one shared status.
                Object previous = states.putIfAbsent(stateKey, existing);
                if (previous != null) {
                    existing = previous;
                }
            }
            CategoryStatus status = (CategoryStatus) existing;
            // Locking the status makes the counter update, flag setting and expiry check one step
            // per key, while different keys do not block each other.
            synchronized (status) {
            status.totalChecked++;
            if (isEmpty) {
                // The flag is set once per streak: the fifth empty result sets brokenAt, and a
                // sixth or later result keeps the first timestamp.
                if (++status.consecutiveEmpty >= 5 && status.brokenAt == 0L) {
                    status.brokenAt = System.currentTimeMillis();
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_PLAYLIST", "🛑 Xtream-Kategorie '" + categoryName + "' auf Portal " + portalKey + " als BROKEN markiert (" + status.consecutiveEmpty + " leere Serien in Folge)");
                    }
                }
            } else {
                // Any non-empty result ends the streak and clears the flag at once.
                status.consecutiveEmpty = 0;
                if (status.brokenAt != 0L) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "♻️ Xtream-Kategorie '" + categoryName + "' wieder funktional — broken-Flag aufgehoben");
                    }
                    status.brokenAt = 0L;
                }
            }
            if (!StringsKt.isBlank(categoryName)) {
                CategoryStatus current = (CategoryStatus) states.get(portalKey + "|" + categoryName);
                if (current != null && current.brokenAt != 0L) {
                    // Expiry is checked only on the next call after 1800000 ms (30 minutes). It
                    // clears both the flag and the streak and returns false. For example, an empty
                    // result at minute 31 still reports working, and five more empty results are
                    // needed to flag the category again.
                    if (System.currentTimeMillis() - current.brokenAt > 1800000L) {
                        current.brokenAt = 0L;
                        current.consecutiveEmpty = 0;
                    } else {
                        broken = true;
                    }
                }
            }
            }
        }
        return broken;
    }

    // Builds a form POST to the portal's player_api.php; null when credentials or server are missing.
    public static Request buildPlayerApiRequest(PlaylistEntity account, String action, java.util.Map params) {
        String username = account.username;
        String password = "";
        if (username == null) {
            username = "";
        }
        String accountPassword = account.password;
        if (accountPassword != null) {
            password = accountPassword;
        }
        String baseUrl = StringsKt.trimEnd(account.url, '/');
        if (!StringsKt.isBlank(username) && !StringsKt.isBlank(password) && !StringsKt.isBlank(baseUrl)) {
            FormBody.Builder form = new FormBody.Builder();
            form.add("username", username);
            form.add("password", password);
            form.add("action", action);
            // Extra parameters follow username, password and action in the form; keys and values
            // are cast to String, so other types throw ClassCastException.
            for (java.util.Map.Entry entry : (java.util.Set<java.util.Map.Entry>) params.entrySet()) {
                form.add((String) entry.getKey(), (String) entry.getValue());
            }
            Request.Builder builder = new Request.Builder();
            builder.url(baseUrl.concat("/player_api.php"));
            // Every request carries the same fixed Android User-Agent and accepts any content
            // type.
            builder.header("User-Agent", "Dalvik/2.1.0 (Linux; U; Android 14; 22101320G Build/UKQ1.231003.002)");
            builder.header("Accept", "*/*");
            builder.method("POST", form.build());
            return builder.build();
        }
        return null;
    }

    public static Object callPlayerApi(PlaylistEntity account, okhttp3.OkHttpClient client, String action, kotlin.coroutines.Continuation continuation) {
        // The request runs on the worker dispatcher and suspends the caller until it finishes.
        // The answer is the response body as text; null when no request can be built or the call fails.
        return kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> {
            // No extra parameters are passed, so the form holds only username, password and
            // action.
            Request request = buildPlayerApiRequest(account, action, java.util.Collections.emptyMap());
            if (request == null) {
                return null;
            }
            // try-with-resources closes the response and its body on every path; IOException
            // yields null, while other exceptions propagate to the caller.
            try (okhttp3.Response response = client.newCall(request).execute()) {
                okhttp3.ResponseBody body = response.body();
                return body != null ? body.string() : null;
            } catch (java.io.IOException e) {
                return null;
            }
        }, continuation);
    }
}
