package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Update check and installation of a downloaded update APK. An APK is installed only when it is
 * signed by exactly the certificates of the installed app and carries its package name; a file that
 * fails the check is deleted by the caller (ApkDownloadCoroutine) and never installed.
 */
public final class UpdateSignatureVerifier {
    private static final String ACTION_INSTALL_STATUS = ".UPDATE_INSTALL_STATUS";

    public final Context context;
    /** Main-thread handler all results are posted to. */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Scope of the check and download coroutines; they outlive the screen that started them. */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(
            SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    public UpdateSignatureVerifier(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * True only when the APK's package name is this app's and its signing certificates are the
     * same set as the installed app's. Any error counts as a mismatch.
     */
    public static boolean verifyApkSignature(UpdateSignatureVerifier updater, File apk) {
        try {
            Context context = updater.context;
            PackageManager pm = context.getPackageManager();
            int flags = Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), flags);
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), flags);
            Set<String> expected = certificateDigests(installed);
            Set<String> actual = certificateDigests(archive);
            return !expected.isEmpty() && expected.equals(actual);
        } catch (Exception e) {
            SupportLogger.log('E', "DASH_UPDATE", "Signaturpruefung fehlgeschlagen: " + e.getMessage());
            return false;
        }
    }

    private static Set<String> certificateDigests(PackageInfo info) throws Exception {
        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= 28) {
            if (info.signingInfo == null) {
                return new HashSet<>();
            }
            // A rotated key counts by its current signer; several signers must all match.
            signatures = info.signingInfo.hasMultipleSigners()
                    ? info.signingInfo.getApkContentsSigners()
                    : info.signingInfo.getSigningCertificateHistory();
            if (!info.signingInfo.hasMultipleSigners() && signatures != null && signatures.length > 0) {
                signatures = new Signature[]{signatures[signatures.length - 1]};
            }
        } else {
            signatures = info.signatures;
        }
        Set<String> digests = new HashSet<>();
        if (signatures == null) {
            return digests;
        }
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        for (Signature signature : signatures) {
            byte[] digest = sha256.digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            digests.add(hex.toString());
        }
        return digests;
    }

    /**
     * Hands a verified APK to the system package installer. The installer asks the user to confirm;
     * the signature is checked once more right before, so a file swapped after the download is not
     * installed either (it is deleted instead). Returns false when the installation could not start.
     */
    public boolean triggerInstall(File apk, Object onComplete) {
        if (!verifyApkSignature(this, apk)) {
            SupportLogger.log('E', "DASH_UPDATE", "APK-Signatur stimmt NICHT mit installierter App ueberein! Installation abgebrochen.");
            apk.delete();
            return false;
        }
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(context.getPackageName());
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("update.apk", 0, apk.length())) {
                    byte[] buffer = new byte[65536];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    session.fsync(out);
                }
                String action = context.getPackageName() + ACTION_INSTALL_STATUS;
                registerStatusReceiver(action, apk);
                Intent statusIntent = new Intent(action).setPackage(context.getPackageName());
                int piFlags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent pending = PendingIntent.getBroadcast(context, sessionId, statusIntent, piFlags);
                session.commit(pending.getIntentSender());
            }
            return true;
        } catch (Exception e) {
            SupportLogger.log('E', "DASH_UPDATE", "Installation konnte nicht gestartet werden: " + e.getMessage());
            return false;
        }
    }

    /** Shows the system confirmation when the installer asks for it, and removes the APK after. */
    private void registerStatusReceiver(String action, File apk) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
                if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                    Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    if (confirm != null) {
                        confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ctx.startActivity(confirm);
                    }
                    return;
                }
                if (status != PackageInstaller.STATUS_SUCCESS) {
                    SupportLogger.log('E', "DASH_UPDATE", "Installation fehlgeschlagen: "
                            + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
                }
                apk.delete();
                try {
                    ctx.unregisterReceiver(this);
                } catch (IllegalArgumentException ignored) {
                    // already unregistered
                }
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
