/*
 * Prepares process-wide state at application start and supplies the image loader that Coil
 * requests through ImageLoaderFactory. onCreate runs in a fixed order: attach to AppConfig, enable
 * logger pre-buffering, restore logging from saved settings, launch a playlist dedup coroutine,
 * widen CursorWindow by reflection, set the keystore type, then start two warm-up threads. Each
 * optional step catches its own failure, so one failing step does not stop the rest.
 * newImageLoader picks cache sizes and parallelism from a device performance class, giving lower
 * classes smaller caches and fewer threads.
 */
package com.drasatix.player;

import android.app.Application;
import android.database.CursorWindow;

import java.lang.reflect.Field;
import java.security.Security;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import coil.ImageLoader;
import coil.ImageLoaderFactory;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import unnamed.ActionRunnable;
import unnamed.AppConfig;
import unnamed.AppDefaults;
import unnamed.AppSettings;
import unnamed.AppUtils2;
import unnamed.AppUtils3;
import unnamed.BackgroundTask2;
import unnamed.CryptoProviderUtil;
import unnamed.ImageUrlInterceptor;
import unnamed.IoDispatcher;
import unnamed.NullableBooleanCallback;
import unnamed.PlaylistDedupJob;
import unnamed.SupportLogger;

public final class DashApp extends Application implements ImageLoaderFactory {
    /**
     * Process-wide flag that starts false; this class creates it but never changes it.
     */
    public static final AtomicBoolean appReady = new AtomicBoolean(false);

    @Override
    public final void onCreate() {
        super.onCreate();
        AppConfig.attach(this);
        // ── Pre-Buffer des SupportLoggers sofort aktivieren ──────────────────────────
        SupportLogger companion = SupportLogger.INSTANCE;
        // The write happens under SupportLogger.lock, so it is synchronized with any other code
        // that holds the same lock.
        synchronized (SupportLogger.lock) {
            SupportLogger.preBufferEnabled = true;
        }

        // ── handleRestart mit den gespeicherten Einstellungen ────────────────────────
        try {
            // Both stored flags default to false, so a fresh install passes false and false; the
            // two callbacks differ only by their int argument, 0 or 1.
            AppSettings settings = new AppSettings(this);
            boolean enabled = settings.prefs.getBoolean(settings.keySupportLoggingEnabled, false);
            SupportLogger.INSTANCE.handleRestart(
                    enabled,
                    settings.prefs.getBoolean(settings.keySupportLogArmed, false),
                    new NullableBooleanCallback(settings, 0),
                    new NullableBooleanCallback(settings, 1)
            );
        } catch (Throwable ignored) {
            // Bei Fehlern Aufzeichnung abschalten und Pre-Buffer neu initialisieren
            SupportLogger.INSTANCE.recording = false;
            SupportLogger.INSTANCE.clearPreBuffer();
        }

        // Launch failures are swallowed so startup goes on without the dedup job; the coroutine
        // gets a fresh scope on IoDispatcher, tied to no activity lifecycle.
        try {
            CoroutineDispatcher defaultScheme = AppDefaults.defaultScheme;
            IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
            BuildersKt.launch(
                    CoroutineScopeKt.CoroutineScope(ioDispatcher),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, continuation) -> new PlaylistDedupJob(this).run(continuation));
        } catch (Throwable ignored) {
        }

        // ── Cursor-Window vergrößern ─────────────────────────────────────────────────
        try {
            // sCursorWindowSize is a private static field, hence getDeclaredField plus
            // setAccessible; if the field is absent or access is refused, the catch only logs a
            // warning and startup continues.
            Field deadInt = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            deadInt.setAccessible(true);
            // 104857600 bytes is 100 × 1024 × 1024.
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
        AppUtils3.setupBouncyCastle();
        // keystore.type is a process-wide security property, so this changes what
        // KeyStore.getDefaultType returns everywhere; failure only logs a warning.
        try {
            Security.setProperty("keystore.type", "PKCS12");
        } catch (Exception err) {
            if (SupportLogger.INSTANCE.isActive()) {
                CryptoProviderUtil.registerAlias("[TLS] Default-KeyStore-Type konnte nicht gesetzt werden: ", err.getMessage(), 'W', "DashApp");
            }
        }

        // ── SSL Pre-Warming ──────────────────────────────────────────────────────────────
        Thread sslThread = new Thread(new BackgroundTask2(0));
        // Both warm-up threads are daemons at the lowest priority, so they never keep the process
        // alive; onCreate returns without waiting for either.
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
    @Override
    public final ImageLoader newImageLoader() {
        // Class 0 and class 1 select the two smaller tiers; any other value gets the largest.
        int n = AppUtils2.detectPerformanceClass(this);
        // Memory cache: class 0 gives 32 MiB (33554432), class 1 gives 64 MiB (67108864), anything
        // else 128 MiB (134217728).
        long memoryBytes = n != 0 ? (n != 1 ? 134217728L : 67108864L) : 33554432L;
        // The disk cache is always twice the memory cache: 64, 128 or 256 MiB for the same
        // classes.
        long diskBytes = n != 0 ? (n != 1 ? 268435456L : 134217728L) : 67108864L;

        ImageUrlInterceptor imageInterceptor = new ImageUrlInterceptor();

        // 128 requests in total, 32 per host.
        Dispatcher pool = new Dispatcher();
        pool.setMaxRequests(128);
        pool.setMaxRequestsPerHost(32);

        // Up to 32 idle connections, each kept for 5 minutes.
        ConnectionPool cacheWrapper = new ConnectionPool(32, 5, TimeUnit.MINUTES);

        OkHttpClient.Builder cacheBuilder = new OkHttpClient.Builder();
        cacheBuilder.dispatcher(pool);
        cacheBuilder.connectionPool(cacheWrapper);
        cacheBuilder.addInterceptor(imageInterceptor);
        // A connect over 3 s or a read stall over 8 s fails the image request;
        // retryOnConnectionFailure lets OkHttp retry some failed connections before giving up.
        cacheBuilder.connectTimeout(3L, TimeUnit.SECONDS);
        cacheBuilder.readTimeout(8L, TimeUnit.SECONDS);
        cacheBuilder.retryOnConnectionFailure(true);

        OkHttpClient httpClient = cacheBuilder.build();

        // Same tiers as the caches: 4 threads for class 0, 8 for class 1, 12 otherwise.
        int threads = 4;
        if (n != 0) {
            threads = (n != 1) ? 12 : 8;
        }

        CoroutineDispatcher coroutineDispatcher = AppDefaults.defaultScheme;

        // Despite the variable name, limitedParallelism caps concurrent work at threads (4, 8 or
        // 12) on top of IoDispatcher; fetching, decoding and transformations share this single
        // cap.
        CoroutineDispatcher singleThreadDispatcher = IoDispatcher.INSTANCE.limitedParallelism(threads, null);

        ImageLoader.Builder imageLoaderBuilder = new ImageLoader.Builder(this);
        // Both caches are built lazily, on the first request that needs them.
        imageLoaderBuilder.memoryCache(() -> new MemoryCache.Builder(this).maxSizeBytes((int) memoryBytes).build());
        // The cache sits in image_cache under getCacheDir, storage the system may clear when space
        // runs low.
        imageLoaderBuilder.diskCache(() -> new DiskCache.Builder()
                .directory(new java.io.File(getCacheDir(), "image_cache"))
                .maxSizeBytes(diskBytes)
                .build());
        imageLoaderBuilder.okHttpClient(httpClient);
        // No transition, hardware bitmaps allowed; fetching, decoding and transformations share
        // the same limited dispatcher.
        imageLoaderBuilder.crossfade(false);
        imageLoaderBuilder.allowHardware(true);
        imageLoaderBuilder.fetcherDispatcher(singleThreadDispatcher);
        imageLoaderBuilder.decoderDispatcher(singleThreadDispatcher);
        imageLoaderBuilder.transformationDispatcher(singleThreadDispatcher);

        return imageLoaderBuilder.build();
    }
}
