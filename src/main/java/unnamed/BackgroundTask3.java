/*
 * Runs one background job on whatever thread executes it, chosen by the taskId given at
 * construction together with the Context every job uses. Job 0 copies the app's stored locales
 * into the framework and uses a component's enabled state as its done marker. Job 1 snapshots
 * ArtworkCache into a JSON file under the app's files directory. Job 2 starts a one-thread pool
 * that runs this class again with id 3, which lands in the profile-writing branch. The
 * ArtworkCache job shares two monitors with ArtworkCache: INSTANCE is held for the whole write,
 * and LOCK guards the flag and the reading of the map.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;
import androidx.profileinstaller.ProfileInstaller;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * taskId selects the job: 0 syncs app locales, 1 persists ArtworkCache, 2 hands task 3 to a new
 * executor, and any other id writes the app's ART profile (ProfileInstaller).
 */
public final class BackgroundTask3 implements Runnable {
    public final int taskId;
    public final Context context;

    public BackgroundTask3(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.context;
        switch (this.taskId) {
            case 0:
                {
                    // Pushes the locales stored by the app to the framework once (API 33+), as
                    // AppCompatDelegate's own locale sync does; the public AppCompat API stands in
                    // for the delegate internals.
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 33) {
                        ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                        // State 1 is COMPONENT_ENABLED_STATE_ENABLED, meaning the sync already
                        // ran. After syncing, the component is enabled with flag 1
                        // (DONT_KILL_APP), so later runs go straight to return.
                        if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                            // Stored locales are applied only when the framework holds none, so
                            // locales already set at the platform level are not overwritten.
                            if (AppCompatDelegate.getApplicationLocales().isEmpty()) {
                                String locales = AppUtils.readAppLocales(context);
                                AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locales));
                            }
                            context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                        }
                    }
                    return;
                }
            case 1:
                synchronized (ArtworkCache.LOCK) {
                    // flushScheduled is cleared under LOCK before the write starts, not after it
                    // finishes.
                    ArtworkCache.flushScheduled = false;
                }
                synchronized (ArtworkCache.INSTANCE) {
                    LinkedHashMap linkedHashMap = ArtworkCache.cache;
                    // With a null cache the job writes no file and logs nothing.
                    if (linkedHashMap != null) {
                        try {
                            // Resulting file shape for one key:
                            // {"version":1,"entries":{"key":{"url":"...","ts":123}}}. The map's
                            // keys become the keys under entries.
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("version", 1);
                            JSONObject jSONObject2 = new JSONObject();
                            // The map is read while LOCK is held, so all entries are copied into
                            // JSON in one pass.
                            synchronized (ArtworkCache.LOCK) {
                                for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                                    String str = (String) entry.getKey();
                                    Counter counter = (Counter) entry.getValue();
                                    JSONObject jSONObject3 = new JSONObject();
                                    jSONObject3.put("url", counter.url);
                                    jSONObject3.put("ts", counter.timestamp);
                                    jSONObject2.put(str, jSONObject3);
                                }
                            }
                            jSONObject.put("entries", jSONObject2);
                            File file = new File(context.getFilesDir(), "artwork_cache.json");
                            // Text goes to artwork_cache.json.tmp first and is then renamed over
                            // artwork_cache.json, so the target only changes through a rename and
                            // never through a partial write.
                            File file2 = new File(file.getParentFile(), file.getName() + ".tmp");
                            FilesKt.writeText(file2, jSONObject.toString(), Charsets.UTF_8);
                            file2.renameTo(file);
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('D', "DASH_DEBUG_ICON", "[ArtworkCache] Persistiert: " + linkedHashMap.size() + " Einträge");
                            }
                        } catch (Exception e) {
                            if (SupportLogger.isActive()) {
                                SupportLogger.log('W', "DASH_DEBUG_ICON", "[ArtworkCache] Schreib-Fehler: " + e.getMessage());
                            }
                        }
                    }
                }
                return;
            case 2:
                // Core size 0 and maximum 1 with an unbounded queue give one worker thread for the
                // task. With a keep-alive of 0, that thread is not kept once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new BackgroundTask3(context, 3));
                return;
            default:
                // Id 3, submitted by case 2, lands here, so the profile is written on the pool
                // thread rather than the caller's.
                ProfileInstaller.writeProfile(context);
                return;
        }
    }
}
