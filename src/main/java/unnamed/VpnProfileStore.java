/*
 * Keeps VPN profiles as JSON strings in the SharedPreferences held by prefs$delegate, one entry
 * per profile under "profile_" plus its id, and a JSON array of ids under "profiles_index". The
 * index is the only list of profiles: loadAllProfiles and exportProfiles walk it and load each
 * entry, so a profile is seen only once its id is there. Each writer reads the index, changes a
 * copy and rewrites it whole, and edits are committed with apply(). Save, delete and load failures
 * are logged through SupportLogger when it is active and returned as null or false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VpnProfileStore {
    public final Context context;
    public final LazyValue secondaryPrefs$delegate = new LazyValue(new EncryptedPrefsProvider(this, 0));
    public final LazyValue prefs$delegate = new LazyValue(new EncryptedPrefsProvider(this, 1));

    public VpnProfileStore(Context context) {
        this.context = context;
    }

    /**
     * Each element is handled on its own: one that throws is logged with its array position and
     * skipped, and one for which parseConfig returns null is skipped without a log.
     */
    public final void importProfiles(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                VpnProfile parseConfig = ConfigUtils.parseConfig(jSONObject);
                if (parseConfig != null) {
                    // The entry is keyed by the parsed id, so importing an id that already exists
                    // replaces its stored JSON.
                    getPrefs().edit().putString("profile_" + parseConfig.id, parseConfig.toJson().toString()).apply();
                    arrayList.add(parseConfig.id);
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_VPN", "VPN-Profil importiert: " + parseConfig.name);
                    }
                }
            } catch (Exception e) {
                SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    char c = 'E';
                    String message = "Fehler beim Importieren von VPN-Profil " + i + ": " + e.getMessage();
                    String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                    if (stackTrace == null) {
                        stackTrace = "";
                    }
                    CryptoProviderUtil.registerConcatAlias(message, stackTrace, c, "DASH_DEBUG_VPN");
                }
            }
        }
        // Merging through a set keeps each id once, so re-imported ids are not duplicated; the
        // index is rewritten even when nothing was imported.
        List loadProfileIndex = loadProfileIndex();
        Set mutableSet = CollectionUtils3.toMutableSet(loadProfileIndex);
        mutableSet.addAll(arrayList);
        saveProfileIndex(CollectionUtils3.toList(mutableSet));
    }

    /**
     * Creates a new profile with a random UUID as its id and the creation time in epoch
     * milliseconds, and returns the id, or null after logging if any step throws.
     */
    public final String saveWireGuardProfile(String str, String str2) {
        try {
            String uuid = UUID.randomUUID().toString();
            long currentTimeMillis = System.currentTimeMillis();
            getPrefs().edit().putString("profile_" + uuid, new JSONObject().put("id", uuid).put("name", str).put("wgQuickConfig", str2).put("createdAt", currentTimeMillis).toString()).apply();
            // The profile entry is written before its id is appended, and only the index makes it
            // visible to loadAllProfiles.
            List loadProfileIndex = loadProfileIndex();
            ArrayList arrayList = new ArrayList(loadProfileIndex);
            arrayList.add(uuid);
            saveProfileIndex(arrayList);
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VPN", "WireGuard-Profil gespeichert: " + str + " (ID: " + uuid + ")");
            }
            return uuid;
        } catch (Exception e) {
            SupportLogger supportLogger3 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                char c = 'E';
                String message = CryptoProviderUtil.concat("Fehler beim Speichern des WireGuard-Profils: ", e.getMessage());
                String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                CryptoProviderUtil.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, c, "DASH_DEBUG_VPN");
            }
            return null;
        }
    }

    /**
     * Replaces the whole stored index with the given ids in list order.
     */
    public final void saveProfileIndex(List<String> list) {
        JSONArray jSONArray = new JSONArray();
        for (String str : list) {
            jSONArray.put(str);
        }
        getPrefs().edit().putString("profiles_index", jSONArray.toString()).apply();
    }

    /**
     * Returns true even when no such id was stored, and ArrayList.remove(Object) drops only the
     * first matching id.
     */
    public final boolean deleteProfile(String err) {
        try {
            getPrefs().edit().remove("profile_" + err).apply();
            List loadProfileIndex = loadProfileIndex();
            ArrayList arrayList = new ArrayList(loadProfileIndex);
            arrayList.remove(err);
            saveProfileIndex(arrayList);
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VPN", "VPN-Profil gelöscht: " + err);
            }
            return true;
        } catch (Exception e) {
            SupportLogger supportLogger3 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                char c = 'E';
                String message = CryptoProviderUtil.concat("Fehler beim Löschen des VPN-Profils: ", e.getMessage());
                String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                CryptoProviderUtil.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, c, "DASH_DEBUG_VPN");
            }
            return false;
        }
    }

    /**
     * A missing or unparseable index gives an empty list, never null. Save and delete copy
     * the result into an ArrayList before changing it.
     */
    public final List<String> loadProfileIndex() {
        String string = getPrefs().getString("profiles_index", null);
        if (string == null) {
            return Collections.emptyList();
        }
        try {
            JSONArray jSONArray = new JSONArray(string);
            ArrayList<String> arrayList = new ArrayList<>(jSONArray.length());
            for (int i = 0; i < jSONArray.length(); i++) {
                arrayList.add(jSONArray.getString(i));
            }
            return arrayList;
        } catch (Exception unused) {
            return Collections.emptyList();
        }
    }

    /**
     * Every read and write in this class goes through this preferences instance, both for profile
     * entries and for the index.
     */
    public final SharedPreferences getPrefs() {
        return (SharedPreferences) this.prefs$delegate.getValue();
    }

    /**
     * Serializes each loadable profile with toJson in index order, leaving out ids whose entries
     * are missing or fail to parse.
     */
    public final JSONArray exportProfiles() throws JSONException {
        JSONArray jSONArray = new JSONArray();
        Iterator it = loadAllProfiles().iterator();
        while (it.hasNext()) {
            jSONArray.put(((VpnProfile) it.next()).toJson());
        }
        return jSONArray;
    }

    /**
     * Returns null for an id with no stored entry, for stored JSON that throws while parsing
     * (after logging it), and whenever parseConfig itself returns null.
     */
    public final VpnProfile loadProfile(String err) {
        try {
            String string = getPrefs().getString("profile_" + err, null);
            if (string == null) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(string);
            return ConfigUtils.parseConfig(jSONObject);
        } catch (Exception e) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                char c = 'E';
                String message = CryptoProviderUtil.concatAll("Fehler beim Laden des VPN-Profils ", err, ": ", e.getMessage());
                String stackTrace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                CryptoProviderUtil.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, c, "DASH_DEBUG_VPN");
                return null;
            }
            return null;
        }
    }

    /**
     * Keeps index order and holds only the profiles that loadProfile could build.
     */
    public final ArrayList loadAllProfiles() {
        List loadProfileIndex = loadProfileIndex();
        ArrayList arrayList = new ArrayList();
        Iterator it = loadProfileIndex.iterator();
        while (it.hasNext()) {
            VpnProfile loadProfile = loadProfile((String) it.next());
            if (loadProfile != null) {
                arrayList.add(loadProfile);
            }
        }
        return arrayList;
    }
}
