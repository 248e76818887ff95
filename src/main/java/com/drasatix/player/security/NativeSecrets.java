/*
 * Loads a native library that supplies an AES key and IV, an HMAC key and a backup passphrase. Two
 * integrity checks call nativeMarkCompromised when they fail: one compares SHA-256 digests of the
 * APK signing certificates with a stored value, the other looks for hook framework classes or
 * stack frames. isLoaded becomes true only if the library loads and reports version 2 or higher.
 * The key getters throw when it is false, while the checks then just skip the native call.
 * Failures inside the checks are logged and swallowed, so neither check throws.
 */
package com.drasatix.player.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.CryptoProviderUtil;
import unnamed.ListUtils;
import unnamed.StringMatcher;
import unnamed.StringUtils2;
import unnamed.SupportLogger;
import unnamed.ValueMapper;

public final class NativeSecrets {
    /**
     * The instance is created before the library load is attempted, so it exists even when loading
     * fails; the static getters call their native methods through it.
     */
    public static final NativeSecrets INSTANCE;
    /**
     * volatile so that a failed or successful load, recorded in the static initializer, is seen by
     * every thread that checks it later.
     */
    public static volatile boolean isLoaded = false;

    /**
     * Every caller in this class guards this with isLoaded and discards any Throwable it raises.
     */
    private final native void nativeMarkCompromised();

    /**
     * These are reached only through the static getters below, which check isLoaded first.
     */
    private final native byte[] nativeGetAesKey();
    private final native byte[] nativeGetAesIv();
    private final native byte[] nativeGetHmacKey();
    private final native int nativeGetVersion();

    static {
        NativeSecrets nativeSecrets = new NativeSecrets();
        INSTANCE = nativeSecrets;
        try {
            System.loadLibrary("appauth");
            // isLoaded is set before nativeGetVersion and cleared again if the reported version is
            // below 2, for example version 1, or if the call throws and lands in the Throwable
            // branch.
            isLoaded = true;
            int version = nativeSecrets.nativeGetVersion();
            if (version < 2) {
                isLoaded = false;
                SupportLogger helper2 = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    helper2.log('E', "NativeSecrets", "appauth ABI mismatch: reported version=" + version);
                }
            }
        } catch (UnsatisfiedLinkError e) {
            isLoaded = false;
            SupportLogger helper = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                helper.log('E', "NativeSecrets", "libappauth.so konnte nicht geladen werden".concat(trace != null ? trace : ""));
            }
        } catch (Throwable t) {
            isLoaded = false;
            SupportLogger helper = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(t));
                helper.log('E', "NativeSecrets", "Unerwarteter Fehler beim Laden von libappauth".concat(trace != null ? trace : ""));
            }
        }
    }

    public final void verifyAppSignature(Context context) {
        // Exactly one expected digest string is held here; each certificate digest is compared
        // with every entry of this list.
        List<String> validSigs = Collections.singletonList("205555d9421726235d8b6aa51daf244f8970fc9a43fc2cd4181d60fe1285c05f");
        if (validSigs.isEmpty()) return;

        try {
            android.content.pm.PackageManager pm = context.getPackageManager();
            android.content.pm.PackageInfo pi;
            
            // API 28 and above reads signing certificates through SigningInfo; older releases use
            // the GET_SIGNATURES flag and pi.signatures.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                pi = pm.getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                pi = pm.getPackageInfo(context.getPackageName(), android.content.pm.PackageManager.GET_SIGNATURES);
            }

            android.content.pm.Signature[] signatures;
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = pi.signingInfo;
                if (signingInfo != null) {
                    // With multiple signers, the current content signers are checked. With a
                    // single signer, the whole certificate history is checked, so a match on an
                    // earlier rotated certificate also passes.
                    if (signingInfo.hasMultipleSigners()) {
                        signatures = signingInfo.getApkContentsSigners();
                    } else {
                        signatures = signingInfo.getSigningCertificateHistory();
                    }
                    // A missing SigningInfo or certificate array becomes an empty array; the loop
                    // then never runs, matches stays false and the app is marked compromised.
                    if (signatures == null) {
                        signatures = new android.content.pm.Signature[0];
                    }
                } else {
                    signatures = new android.content.pm.Signature[0];
                }
            } else {
                signatures = pi.signatures != null ? pi.signatures : new android.content.pm.Signature[0];
            }

            java.security.MessageDigest md = java.security.MessageDigest.getInstance("SHA-256");
            boolean matches = false;

            for (android.content.pm.Signature sig : signatures) {
                md.reset();
                // The digest bytes are turned into a string through ValueMapper(13) and compared
                // with each expected value by StringMatcher.matches.
                String current = CollectionUtils2.joinToString(md.digest(sig.toByteArray()), new ValueMapper(13));
                for (String valid : validSigs) {
                    if (StringMatcher.matches(valid, current)) {
                        matches = true;
                        break;
                    }
                }
                // The outer loop stops at the first certificate that matches any expected value.
                if (matches) break;
            }

            if (!matches) {
                SupportLogger helper = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    helper.log('E', "NativeSecrets", "APK-Signatur-Mismatch — App scheint repackaged zu sein");
                }
                // The native mark is only attempted when the library is loaded, and any error it
                // raises is ignored so the check itself finishes quietly.
                if (isLoaded) {
                    try {
                        nativeMarkCompromised();
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            SupportLogger helper2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                helper2.log('E', "NativeSecrets", "verifyAppSignature fehlgeschlagen".concat(trace == null ? "" : trace));
            }
        }
    }

    /**
     * Uses the same certificate selection as verifyAppSignature, but only logs each certificate's
     * SHA-256 string at debug level; it compares nothing and never marks the app.
     */
    public static void logCurrentAppSignature(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            int sdk = Build.VERSION.SDK_INT;
            PackageInfo pi;
            if (sdk >= 28) {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            } else {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            }

            Signature[] signatures;
            if (sdk >= 28) {
                SigningInfo signingInfo = pi.signingInfo;
                if (signingInfo != null) {
                    if (signingInfo.hasMultipleSigners()) {
                        signatures = signingInfo.getApkContentsSigners();
                    } else {
                        signatures = signingInfo.getSigningCertificateHistory();
                    }
                    if (signatures == null) {
                        signatures = new Signature[0];
                    }
                } else {
                    signatures = new Signature[0];
                }
            } else {
                signatures = pi.signatures != null ? pi.signatures : new Signature[0];
            }

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (Signature sig : signatures) {
                md.reset();
                String current = CollectionUtils2.joinToString(md.digest(sig.toByteArray()), new ValueMapper(12));
                SupportLogger helper = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    helper.log('D', "DASH_DEBUG_SIG", "APK-Signatur SHA-256 = " + current);
                }
            }
        } catch (Throwable e) {
            SupportLogger helper = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String trace = CryptoProviderUtil.concat("\n", Log.getStackTraceString(e));
                helper.log('W', "DASH_DEBUG_SIG", "logCurrentAppSignature fehlgeschlagen".concat(trace == null ? "" : trace));
            }
        }
    }

    // ------------------------------------------------------------------ //
    // Hook-Framework-Erkennung                                            //
    // ------------------------------------------------------------------ //

    /**
     * Erkennt bekannte Hook-Frameworks über ihre Klassen und über den
     * aktuellen Stack-Trace.
     */
    public final void detectHookFramework() {
        // The names are tried in list order, and the first one that resolves ends the method.
        List<String> suspiciousClasses = ListUtils.asList(new String[]{
                "de.robv.android.xposed.XposedBridge",
                "de.robv.android.xposed.XposedHelpers",
                "de.robv.android.xposed.IXposedHookLoadPackage",
                "org.lsposed.lspd.core.Main",
        "org.lsposed.lspd.nativebridge.Hookers",
                "com.elderdrivers.riru.edxp.core.EdXpImpl",
                "io.github.libxposed.api.XposedInterface",
                "com.saurik.substrate.MS",
                "me.weishu.epic.art.Epic",
                "re.frida.Frida"
        });
        for (String cls : suspiciousClasses) {
            try {
                // Passing false for initialize loads the class without running its static
                // initializers; a missing class throws, which the empty catch turns into a move to
                // the next name.
                Class.forName(cls, false, NativeSecrets.class.getClassLoader());
                SupportLogger helper = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    helper.log('W', "NativeSecrets", "Hook-Framework erkannt: " + cls);
                }
                if (isLoaded) {
                    try {
                        nativeMarkCompromised();
                    } catch (Throwable ignored) {
                    }
                }
                // Returning here means the stack scan below runs only when none of the listed
                // classes could be loaded.
                return;
            } catch (Throwable ignored) {
            }
        }
        // Zusätzlich: Stack-Trace auf bekannte Hook-Muster scannen
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String name = element.getClassName();
            if (StringUtils2.contains(name, "xposed", true) ||
                    StringUtils2.contains(name, "lspd", true) ||
                    StringUtils2.contains(name, "substrate", true)) {
                SupportLogger helper = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    helper.log('W', "NativeSecrets", "Hook-Framework im StackTrace: ".concat(name));
                }
                if (isLoaded) {
                    try {
                        nativeMarkCompromised();
                    } catch (Throwable ignored) {
                    }
                }
                // Only the first suspicious frame is logged and acted on.
                return;
            }
        }
    }

    // ------------------------------------------------------------------ //
    // Schlüssel-Getter                                                     //
    // ------------------------------------------------------------------ //

    public static byte[] getAesKey() {
        // Each getter fails fast with IllegalStateException rather than returning null when the
        // library did not load or reported a version below 2.
        if (!isLoaded) {
            throw new IllegalStateException("libappauth.so not loaded — APK may be missing a required ABI. Reinstall the app or contact support.");
        }
        return INSTANCE.nativeGetAesKey();
    }

    public static byte[] getAesIv() {
        if (!isLoaded) {
            throw new IllegalStateException("libappauth.so not loaded — APK may be missing a required ABI. Reinstall the app or contact support.");
        }
        return INSTANCE.nativeGetAesIv();
    }

    public static byte[] getHmacKey() {
        if (!isLoaded) {
            throw new IllegalStateException("libappauth.so not loaded — APK may be missing a required ABI. Reinstall the app or contact support.");
        }
        return INSTANCE.nativeGetHmacKey();
    }

    /**
     * Holt die Backup-Passphrase aus libappauth; der Byte-Puffer wird danach genullt.
     */
    public static String getBackupPassphrase() {
        if (!isLoaded) {
            throw new IllegalStateException("libappauth.so not loaded — APK may be missing a required ABI. Reinstall the app or contact support.");
        }
        // The result is UTF-8 decoded; only the byte array is zeroed, and the returned
        // String keeps the passphrase.
        byte[] passBytes = INSTANCE.nativeGetBackupPassphrase();
        String result = new String(passBytes, StandardCharsets.UTF_8);
        // The byte array is zeroed over its full length.
        java.util.Arrays.fill(passBytes, 0, passBytes.length, (byte) 0);
        return result;
    }

    private final native byte[] nativeGetBackupPassphrase();
}
