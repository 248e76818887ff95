package com.drasatix.player;

import android.app.Application;
import android.database.CursorWindow;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActionRunnable;
import unnamed.AppComponent;
import unnamed.AppDefaults;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.AppUtils3;
import unnamed.BackgroundTask2;
import unnamed.CacheFactory;
import unnamed.CacheWrapper;
import unnamed.ClientHolder;
import unnamed.CommonUtils;
import unnamed.CryptoProviderUtil;
import unnamed.ImageLoaderProvider;
import unnamed.ImageOptions;
import unnamed.ImageUrlInterceptor;
import unnamed.IoDispatcher;
import unnamed.LazyValue;
import unnamed.LoaderBuilder;
import unnamed.MathUtils2;
import unnamed.NullableBooleanCallback;
import unnamed.PlaylistDedupJob;
import unnamed.RequestDefaults;
import unnamed.RequestLimiter;
import unnamed.SupportLogger;
import unnamed.aw1;
import unnamed.bw1;
import unnamed.ob2;
import unnamed.v50;
import unnamed.x10;

/**
 * Start-up entry point that also builds the image loader. Most start-up steps are wrapped
 * separately, so one failure does not stop the rest.
 */
public final class DashApp extends Application implements ImageLoaderProvider, AppComponent {
    public static final AtomicBoolean isInitialized = new AtomicBoolean(false);

    @Override
    public final void onCreate() {
        super.onCreate();
        // ── Pre-Buffer des SupportLoggers sofort aktivieren ──────────────────────────
        SupportLogger companion = SupportLogger.INSTANCE;
        // This is switched on first and under the logger's lock, so messages from the following
        // steps reach the pre-buffer.
        synchronized (SupportLogger.LOCK) {
            SupportLogger.preBufferEnabled = true;
        }

        // ── handleRestart mit den gespeicherten Einstellungen ────────────────────────
        try {
            AppSettings settings = new AppSettings(this);
            // The enabled and armed flags read as false when they were never stored.
            boolean enabled = settings.prefs.getBoolean(settings.enabledKey, false);
            SupportLogger.INSTANCE.handleRestart(
                    enabled,
                    settings.prefs.getBoolean(settings.armedKey, false),
                    new NullableBooleanCallback(settings, 0),
                    new NullableBooleanCallback(settings, 1)
            );
        } catch (Throwable ignored) {
            // Bei Fehlern Aufzeichnung abschalten und Pre-Buffer neu initialisieren
            SupportLogger.INSTANCE.recording = false;
            SupportLogger.INSTANCE.initPreBuffer();
        }

        try {
            v50 defaultScheme = AppDefaults.defaultScheme;
            IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
            // The job is launched without waiting for it. A failure while starting it is swallowed
            // and start-up continues.
            CommonUtils.startCoroutineWithDefaults(
                    MathUtils2.createScope(ioDispatcher),
                    null,
                    new PlaylistDedupJob(this, null),
                    3);
        } catch (Throwable ignored) {
        }

        // ── Cursor-Window vergrößern ─────────────────────────────────────────────────
        try {
            // Sets the static field by reflection. 104857600 bytes is 100 × 1024 × 1024. If the
            // field is missing or not accessible, only a warning is logged.
            Field deadInt = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            deadInt.setAccessible(true);
            deadInt.set(null, (int) 104857600); // 100 MB
            if (SupportLogger.INSTANCE.isActive()) {
                SupportLogger.INSTANCE.log('I', "DashApp", "[CursorWindow] sCursorWindowSize → 100 MB gesetzt");
            }
        } catch (Throwable err) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.registerAlias("[CursorWindow] Reflection-Fix nicht möglich: ", err.getMessage(), 'W', "DashApp");
            }
        }

        // ── TLS: Default-KeyStore-Typ ────────────────────────────────────────────────
        AppUtils3.ensureInitialized();
        try {
            // This is a process-wide setting and changes what KeyStore.getDefaultType reports from
            // here on.
            Security.setProperty("keystore.type", "PKCS12");
        } catch (Exception err) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.registerAlias("[TLS] Default-KeyStore-Type konnte nicht gesetzt werden: ", err.getMessage(), 'W', "DashApp");
            }
        }

        // ── SSL Pre-Warming ──────────────────────────────────────────────────────────────
        Thread sslThread = new Thread(new BackgroundTask2(0));
        // Named so it shows up clearly in thread dumps. As a daemon thread it never keeps the
        // process alive, and it runs at the lowest priority. The disk-cache thread below uses the
        // same setup.
        sslThread.setName("SslPreWarm");
        sslThread.setPriority(Thread.MIN_PRIORITY);
        sslThread.setDaemon(true);
        sslThread.start();

        // ── Coil-Disk-Cache Pre-Warming ─────────────────────────────────────────────────
        Thread coilThread = new Thread(new ActionRunnable(15, this));
        coilThread.setName("CoilDiskPreWarm");
        coilThread.setPriority(Thread.MIN_PRIORITY);
        coilThread.setDaemon(true);
        coilThread.start();
    }

    /**
     * Baut den ImageLoader; Speicher- und Disk-Cache-Größe sowie die Parallelität
     * richten sich nach der Geräteklasse.
     */
    public final ob2 buildImageLoader() {
        int n = AppUtils2.detectPerformanceClass(this);
        // Class 0 gets 32 MiB of memory cache and 64 MiB of disk cache. Class 1 gets 64 and 128
        // MiB. Any other value gets 128 and 256 MiB. Disk is always twice the memory size.
        long memoryBytes = n != 0 ? (n != 1 ? 134217728L : 67108864L) : 33554432L;
        long diskBytes = n != 0 ? (n != 1 ? 268435456L : 134217728L) : 67108864L;

        ImageUrlInterceptor imageInterceptor = new ImageUrlInterceptor();

        RequestLimiter pool = new RequestLimiter();
        // Each limit is set while holding the limiter's lock and applied before the next change:
        // 128 requests in total, 32 per host.
        synchronized (pool) {
            pool.maxRequests = 128;
        }
        pool.applyLimits();
        synchronized (pool) {
            pool.maxRequestsPerHost = 32;
        }
        pool.applyLimits();

        CacheWrapper cacheWrapper = new CacheWrapper(32, TimeUnit.MINUTES);

        aw1 cacheBuilder = new aw1();
        cacheBuilder.a0 = pool;
        cacheBuilder.aO = cacheWrapper;
        cacheBuilder.ao.add(imageInterceptor);
        cacheBuilder.a0(3L, TimeUnit.SECONDS);
        cacheBuilder.aI(8L, TimeUnit.SECONDS);
        cacheBuilder.a1 = true;

        bw1 httpClient = new bw1(cacheBuilder);

        // Uses the same classes as the cache sizes: 4 for class 0, 8 for class 1, and 12 for any
        // other value.
        int threads = 4;
        if (n != 0) {
            threads = (n != 1) ? 12 : 8;
        }

        v50 coroutineDispatcher = AppDefaults.defaultScheme;

        ClientHolder imageLoaderContext = new ClientHolder(httpClient);

        // Allows up to threads tasks (4, 8 or 12) at once on the IO dispatcher.
        x10 singleThreadDispatcher = IoDispatcher.INSTANCE.limitedParallelism(threads, null);

        LoaderBuilder imageLoaderBuilder = new LoaderBuilder(this);
        CacheFactory memoryCacheSupplier = new CacheFactory(this, memoryBytes, 0);
        imageLoaderBuilder.memoryCache = new LazyValue(memoryCacheSupplier);
        CacheFactory diskCacheSupplier = new CacheFactory(this, diskBytes, 1);
        imageLoaderBuilder.diskCache = new LazyValue(diskCacheSupplier);
        imageLoaderBuilder.callFactory = imageLoaderContext;
        RequestDefaults opts = (RequestDefaults) imageLoaderBuilder.defaults;
        // Each copy starts from the defaults written by the step before, so earlier settings carry
        // over to later ones.
        imageLoaderBuilder.defaults = RequestDefaults.copy(opts, null, null, null, ImageOptions.DEFAULT, false, 32751);
        opts = (RequestDefaults) imageLoaderBuilder.defaults;
        imageLoaderBuilder.defaults = RequestDefaults.copy(opts, null, null, null, null, true, 32639);
        opts = (RequestDefaults) imageLoaderBuilder.defaults;
        // This copy and the next two put the same limited dispatcher into three separate slots.
        imageLoaderBuilder.defaults = RequestDefaults.copy(opts, singleThreadDispatcher, null, null, null, false, 32765);
        opts = (RequestDefaults) imageLoaderBuilder.defaults;
        imageLoaderBuilder.defaults = RequestDefaults.copy(opts, null, singleThreadDispatcher, null, null, false, 32763);
        opts = (RequestDefaults) imageLoaderBuilder.defaults;
        imageLoaderBuilder.defaults = RequestDefaults.copy(opts, null, null, singleThreadDispatcher, null, false, 32759);

        return imageLoaderBuilder.build();
    }
}
