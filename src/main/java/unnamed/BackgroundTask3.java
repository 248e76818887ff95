package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * taskId selects the job: 0 syncs app locales, 1 persists ArtworkCache, 2 hands task 3 to a new
 * executor, and any other id installs dialogs.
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
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= 33) {
                        ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                        // 1 is COMPONENT_ENABLED_STATE_ENABLED. Enabling the component at the end
                        // makes this block run only once.
                        if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                            AppLocaleList appLocales;
                            resolved: {
                                if (sdk >= 33) {
                                    SmallArraySet delegates = AppCompatDelegate.Ao;
                                    SmallArraySetIterator it = new SmallArraySetIterator(delegates);
                                    while (true) {
                                        Object localeManager;
                                        if (it.hasNext()) {
                                            // The first delegate that is still alive and has a
                                            // context supplies the locale manager. Cleared
                                            // references are skipped.
                                            AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) it.next()).get();
                                            if (delegate == null) {
                                                continue;
                                            }
                                            Context delegateContext = ((AppCompatDelegateImpl) delegate).b0;
                                            if (delegateContext == null) {
                                                continue;
                                            }
                                            localeManager = delegateContext.getSystemService("locale");
                                        } else {
                                            localeManager = null;
                                        }
                                        if (localeManager != null) {
                                            LocaleList localeList = LocaleManagerApi33.getApplicationLocales(localeManager);
                                            appLocales = new AppLocaleList(new LocaleWrapper(localeList));
                                            break resolved;
                                        }
                                        break;
                                    }
                                    appLocales = AppLocaleList.EMPTY;
                                } else {
                                    appLocales = AppCompatDelegate.al;
                                    if (appLocales == null) {
                                        appLocales = AppLocaleList.EMPTY;
                                    }
                                }
                            }
                            // Stored locales are pushed only when the framework has none, so an
                            // existing setting wins.
                            if (appLocales.wrapper.locales.isEmpty()) {
                                String locales = AppUtils.readAppLocales(context);
                                Object systemService = context.getSystemService("locale");
                                if (systemService != null) {
                                    LocaleManagerApi33.setApplicationLocales(systemService, LocaleListApi24.forLanguageTags(locales));
                                }
                            }
                            // The trailing 1 is DONT_KILL_APP.
                            context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                        }
                    }
                    // Set on every path, including below API 33.
                    AppCompatDelegate.AO = true;
                    return;
                }
            case 1:
                synchronized (ArtworkCache.LOCK) {
                    // Cleared before the write, so the flag no longer reads true while this
                    // snapshot is taken.
                    ArtworkCache.flushScheduled = false;
                }
                synchronized (ArtworkCache.INSTANCE) {
                    LinkedHashMap linkedHashMap = ArtworkCache.cache;
                    if (linkedHashMap != null) {
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("version", 1);
                            JSONObject jSONObject2 = new JSONObject();
                            synchronized (ArtworkCache.LOCK) {
                                // The entries are read while holding both the INSTANCE monitor and
                                // LOCK.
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
                            // Writing to a .tmp sibling and then renaming means a failed write
                            // leaves the earlier file in place.
                            File file2 = new File(file.getParentFile(), file.getName() + ".tmp");
                            FileUtils.writeText(file2, jSONObject.toString(), TextCharsets.UTF_8);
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
                // Zero core threads, one maximum and no keep-alive, so the thread ends once task 3
                // finishes.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new BackgroundTask3(context, 3));
                return;
            default:
                DispatchExecutor dispatchExecutor = new DispatchExecutor(1);
                ThemeProvider themeProvider = DialogUtils.THEME_PROVIDER;
                DialogUtils.install(context, dispatchExecutor, themeProvider, false);
                return;
        }
    }
}
