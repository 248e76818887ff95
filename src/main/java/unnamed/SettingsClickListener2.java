/*
 * Handles a dialog button press by kind. Kind 0 adds an id to the autostart-attempted set in
 * iptv_player_prefs, turns the permission flow on and runs the callback held in the Pair2. Kinds 1
 * and 2 read a JSON history list from the settings store's credentials prefs, write it back
 * without the entries matching the given server, drop the stored connection keys when that server
 * is the active one, and then refresh the matching list on the settings screen.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single dialog click listener chosen by kind. Kind 0 starts the autostart permission flow, 1
 * removes an SMB history entry and 2 a WebDAV entry. Any other kind does nothing (its former
 * track-selection case, which nothing constructs, is in SettingsClickListener2Unused).
 * The types of first and second depend on kind.
 */
public final class SettingsClickListener2 implements DialogInterface.OnClickListener {
    public final Object first;
    public final Object second;

    public final int kind;

    public SettingsClickListener2(Object obj, Object obj2, int i) {
        super();
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String defaultList = "[]";
        switch (this.kind) {
            case 0: {
                Context ctx = (Context) first;
                Pair2 pairState = (Pair2) second;
                // The Pair2 carries the id as its first value and the SuccessCallback to run as
                // its second.
                String id = (String) pairState.getFirst();
                // A failure to record the attempt is swallowed; the flow is still switched on and
                // the callback still runs.
                try {
                    java.util.Set attempted = AppUtils.loadAutostartAttempted(ctx);
                    attempted.add(id);
                    // apply() writes asynchronously, so this call returns before the set is on
                    // disk.
                    ctx.getSharedPreferences("iptv_player_prefs", 0).edit().putStringSet("autostart_perm_flow_attempted", attempted).apply();
                } catch (Throwable e) {
                }
                AppUtils.setPermissionFlowActive(ctx, true);
                SuccessCallback callback = (SuccessCallback) pairState.getSecond();
                callback.invoke();
                return;
            }
            case 1: {
                SettingsScreen settings = (SettingsScreen) first;
                AppSettings store = settings.settingsStore;
                SmbConfig smb = (SmbConfig) second;
                SharedPreferences prefs = store.getCredentialsPrefs();
                String dirKey = store.keySmbDirectoryPath;
                String ipKey = store.keySmbServerIp;
                // A missing key yields "[]", so an empty history simply produces an empty list
                // again.
                String list = prefs.getString("smb_history_list", defaultList);
                if (list == null) {
                    list = defaultList;
                }
                try {
                    JSONArray oldArray = new JSONArray(list);
                    JSONArray newArray = new JSONArray();
                    int count = oldArray.length();
                    // Every entry equal in both ip and path is dropped, duplicates included:
                    // removing A,/x from [A,/x; A,/y; A,/x] leaves [A,/y].
                    for (int idx = 0; idx < count; idx++) {
                        // An item that is not an object or lacks ip or path throws here; the catch
                        // then skips the write entirely, so the stored list stays unchanged.
                        JSONObject item = oldArray.getJSONObject(idx);
                        String ip = smb.ip;
                        String smbPath = smb.path;
                        boolean isTarget = StringUtils.equalsNullSafe(item.getString("ip"), ip)
                                && StringUtils.equalsNullSafe(item.getString("path"), smbPath);
                        if (!isTarget) newArray.put(item);
                    }
                    // The history rewrite and the credential removals share one editor, so a
                    // single apply() commits them together.
                    SharedPreferences.Editor editor = store.getCredentialsPrefs().edit()
                            .putString("smb_history_list", newArray.toString());
                    // the removed entry is the active connection: forget its stored credentials too
                    if (StringUtils.equalsNullSafe(store.getCredentialsPrefs().getString(ipKey, null), smb.ip)
                            && StringUtils.equalsNullSafe(store.getCredentialsPrefs().getString(dirKey, null), smb.path)) {
                        editor.remove(ipKey).remove(store.keySmbUsername).remove(store.keySmbPassword).remove(dirKey);
                    }
                    editor.apply();
                } catch (Exception e) {
                    // The error is logged only when SupportLogger is active; it is not shown to
                    // the user.
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        String msg = e.getMessage();
                        LogUtils.registerAlias("[Settings] Fehler: ", msg, 'E', "DASH_DEBUG_SETTINGS");
                    }
                }
                // The list is refreshed whether or not the rewrite succeeded.
                AppUtils.refreshSmbList(settings);
                return;
            }
            case 2: {
                SettingsScreen settings = (SettingsScreen) first;
                AppSettings store = settings.settingsStore;
                WebDavConfig wd = (WebDavConfig) second;
                SharedPreferences prefs2 = store.getCredentialsPrefs();
                String dirKey = store.keyWebdavPath;
                String list2 = prefs2.getString("webdav_history_list", defaultList);
                if (list2 == null) {
                    list2 = defaultList;
                }
                try {
                    JSONArray oldArray = new JSONArray(list2);
                    JSONArray newArray = new JSONArray();
                    int count = oldArray.length();
                    // Same filtering as in the SMB case, matched on url and path instead of ip and
                    // path.
                    for (int idx = 0; idx < count; idx++) {
                        JSONObject item = oldArray.getJSONObject(idx);
                        String url = wd.url;
                        String path = wd.path;
                        boolean isTarget = StringUtils.equalsNullSafe(item.getString("url"), url)
                                && StringUtils.equalsNullSafe(item.getString("path"), path);
                        if (!isTarget) newArray.put(item);
                    }
                    // Unlike the SMB case, the active URL is read through getWebdavUrl() while the
                    // path is read directly under keyWebdavPath.
                    SharedPreferences.Editor editor = store.getCredentialsPrefs().edit()
                            .putString("webdav_history_list", newArray.toString());
                    // the removed entry is the active connection: forget its stored credentials too
                    if (StringUtils.equalsNullSafe(store.getWebdavUrl(), wd.url)
                            && StringUtils.equalsNullSafe(store.getCredentialsPrefs().getString(dirKey, null), wd.path)) {
                        editor.remove(store.keyWebdavUrl).remove(store.keyWebdavUser).remove(store.keyWebdavPass).remove(dirKey);
                    }
                    editor.apply();
                } catch (Exception e2) {
                    SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        String msg = e2.getMessage();
                        LogUtils.registerAlias("[Settings] Fehler: ", msg, 'E', "DASH_DEBUG_SETTINGS");
                    }
                }
                // As in the SMB case, the refresh runs even after a failed rewrite.
                AppUtils.refreshWebdavList(settings);
                return;
            }
        }
    }
}
