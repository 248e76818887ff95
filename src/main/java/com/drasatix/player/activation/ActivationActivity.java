/*
 * Decides at launch whether the user must accept terms, is blocked by failed device checks,
 * already holds a token to verify, or must enter an activation code, and drives the code entry
 * screen. onCreate walks these gates in order and ends in one of three places: the terms screen,
 * the code entry screen wired to an UnlockClickListener, or verifyToken, which runs an
 * ActivationRequestCoroutine on the IO dispatcher. The layout is inflated at most once per
 * instance, guarded by contentInflated. The static helpers map server result codes to strings and
 * clear stored activation data.
 */
package com.drasatix.player.activation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.drasatix.player.DashApp;
import com.drasatix.player.R;
import com.drasatix.player.security.NativeSecrets;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Security;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;

import unnamed.ActivationRedirectCoroutineKt;
import unnamed.ActivationRequestCoroutine;
import unnamed.ActivationStore;
import unnamed.AppDefaults;
import unnamed.AppSettings;
import unnamed.AppUtils3;
import unnamed.CollectionUtils2;
import unnamed.CommonUtils;
import unnamed.CryptoProviderUtil;
import unnamed.DeviceSecurityChecks;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import unnamed.ResultMapper;
import unnamed.SecurityReport;
import unnamed.SupportLogger;
import unnamed.UnlockClickListener;

public final class ActivationActivity extends AppCompatActivity {

    public static final int DEFAULT_MODE = 0;

    /**
     * Set once the activation layout is inflated, either by onCreate's blocked branch or by
     * showActivationScreen, so a later showActivationScreen does not inflate again and replace
     * views already wired.
     */
    public boolean contentInflated = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Flag value and mask are the same, so only that one bit changes and the other window
        // flags keep their values.
        getWindow().setFlags(8192, 8192);

        // ── Disclaimer-Gate: zeigen, solange die aktuelle Version nicht akzeptiert ist ──
        boolean termsAccepted = false;
        try {
            AppSettings settings = new AppSettings(this);
            // A missing key reads as 0 and any exception leaves termsAccepted false, so an
            // unreadable settings store routes to the terms screen; a stored 2 against a
            // TERMS_VERSION of 3 shows the disclaimer again.
            int accepted = settings.prefs.getInt("terms_accepted_version", 0);
            termsAccepted = accepted >= TermsConsentActivity.TERMS_VERSION;
        } catch (Throwable ignored) {
        }
        if (!termsAccepted) {
            SupportLogger companion = SupportLogger.INSTANCE;
            if (companion.isActive()) {
                SupportLogger companion2 = SupportLogger.INSTANCE;
                companion2.log('D', "DASH_DEBUG_SETTINGS", "[Terms] noch nicht akzeptiert — zeige Disclaimer VOR Aktivierung");
            }
            Intent termsIntent = new Intent(this, TermsConsentActivity.class);
            String clsName = ActivationActivity.class.getName();
            termsIntent = termsIntent.putExtra("terms_target_class", clsName);
            startActivity(termsIntent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing right after starting the terms screen removes this activity from the back
            // stack; the extra terms_target_class carries this class's name.
            finish();
            return;
        }

        // ── TLS: Default-KeyStore-Typ auf PKCS12 ────────────────────────────────────
        try {
            Security.setProperty("keystore.type", "PKCS12");
            SupportLogger companion = SupportLogger.INSTANCE;
            if (companion.isActive()) {
                String keyStoreType = KeyStore.getDefaultType();
                SupportLogger companion2 = SupportLogger.INSTANCE;
                String msg = "[TLS] Default-KeyStore-Type auf PKCS12 gesetzt (war: " + keyStoreType + ")";
                companion2.log('D', "ActivationActivity", msg);
            }
        } catch (Exception err) {
            SupportLogger companion = SupportLogger.INSTANCE;
            if (companion.isActive()) {
                CryptoProviderUtil.registerAlias(
                        "[TLS] Default-KeyStore-Type konnte nicht gesetzt werden: ",
                        err.getMessage(), 'W', "ActivationActivity");
            }
        }

        // ── Sicherheits-Checks ──────────────────────────────────────────────────────
        {
            AtomicBoolean isInitialized = DashApp.appReady;
            AppUtils3.setupBouncyCastle();
        }
        NativeSecrets nativeSecrets = NativeSecrets.INSTANCE;
        SecurityReport report = DeviceSecurityChecks.runSecurityChecks(this);
        // Hooking, tampering, a bad signature, an integrity violation, a debugger or
        // instrumentation each counts on its own; root counts only with hook or tamper, which
        // already count alone, so root by itself never blocks.
        boolean isCompromised = (report.hookDetected
                || report.tamperDetected
                || !report.signatureValid
                || report.integrityViolated
                || report.debuggerDetected
                || report.instrumentationDetected
                || (report.rootDetected && (report.hookDetected || report.tamperDetected)));
        if (isCompromised) {
            String savedToken;
            try {
                // Reads the token straight from the encrypted store secure_app_activation;
                // keystore or I/O failures are rethrown unchecked and end onCreate with that
                // exception.
                savedToken = EncryptedSharedPreferences.create(this, "secure_app_activation",
                        new MasterKey.Builder(this).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).getString("saved_token", null);
            } catch (GeneralSecurityException | IOException e) {
                throw sneakyThrow(e);
            }
            String msgToShow;
            // Integritätsverstoß ohne echten Token (kein Token oder DEMO_MODE) → Sicherheitsfehler;
            // mit echtem Token geht es normal weiter.
            if ("DEMO_MODE".equals(savedToken) || savedToken == null) {
                // The first true flag picks the message: hook, debugger and instrumentation map to
                // the hooked text, while tamper, signature and integrity map to the tampered text.
                if (report.hookDetected) {
                    msgToShow = getString(R.string.err_security_hooked);
                } else {
                    if (report.tamperDetected) {
                        msgToShow = getString(R.string.err_security_tampered);
                    } else {
                        if (!report.signatureValid) {
                            msgToShow = getString(R.string.err_security_tampered);
                        } else {
                            if (report.integrityViolated) {
                                msgToShow = getString(R.string.err_security_tampered);
                            } else {
                                if (report.debuggerDetected) {
                                    msgToShow = getString(R.string.err_security_hooked);
                                } else {
                                    if (report.instrumentationDetected) {
                                        msgToShow = getString(R.string.err_security_hooked);
                                    } else {
                                        if (report.emulatorDetected) {
                                            msgToShow = getString(R.string.err_security_emulator);
                                        } else {
                                            msgToShow = getString(R.string.err_security_generic);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The blocked screen reuses the activation layout and sets contentInflated, so
                // showActivationScreen will not inflate it a second time.
                setContentView(R.layout.activity_activation);
                try {
                    CommonUtils.styleContentView(findViewById(android.R.id.content));
                } catch (Throwable e) {
                }
                // The displayed ID is the first 8 characters, upper-cased, of the MD5 digest of
                // ANDROID_ID joined by joinToString with ResultMapper(7); UNKNOWN_DEVICE is hashed
                // when the platform returns no ID.
                String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
                String idString = androidId != null ? androidId : "UNKNOWN_DEVICE";
                byte[] idBytes = idString.getBytes(StandardCharsets.UTF_8);
                MessageDigest digest;
                try {
                    digest = MessageDigest.getInstance("MD5");
                } catch (NoSuchAlgorithmException e) {
                    throw sneakyThrow(e);
                }
                byte[] hash = digest.digest(idBytes);
                ResultMapper transform = new ResultMapper(7);
                String cleanId = CollectionUtils2.joinToString(hash, transform);
                String deviceId = cleanId.substring(0, 8).toUpperCase(Locale.ROOT);
                TextView tvDeviceId = findViewById(R.id.tv_device_id);
                tvDeviceId.setText(deviceId);
                try {
                    TextView tvVersion = findViewById(R.id.tv_app_version);
                    if (tvVersion != null) {
                        tvVersion.setText("v0.638 (638)");
                    }
                } catch (Throwable ignored) {
                }
                contentInflated = true;
                EditText codeField = findViewById(R.id.et_activation_code);
                Button btnUnlock = findViewById(R.id.btn_unlock);
                btnUnlock.setTextColor(-1);
                codeField.setVisibility(View.VISIBLE);
                btnUnlock.setVisibility(View.VISIBLE);
                codeField.setText("");
                codeField.requestFocus();
                // This listener variant takes the chosen message and the report instead of a
                // spinner and checksum, and the return skips the token check below.
                UnlockClickListener onClick = new UnlockClickListener(codeField, this, msgToShow, btnUnlock, deviceId, report);
                btnUnlock.setOnClickListener(onClick);
                return;
            }
        }

        // Reached when the device is not compromised, or when it is but holds a saved token other
        // than DEMO_MODE.
        String deviceId = ActivationStore.getDeviceId(this);
        String savedTokenOverride = ActivationStore.getPreferences(this).getString("saved_token", null);
        String checksumInfo = report.checksum;
        // Any saved token skips the code screen and goes to verifyToken with silent set to true; a
        // stored DEMO_MODE is sent as demo, every other value unchanged.
        if (savedTokenOverride != null) {
            String tokenString = savedTokenOverride.equals("DEMO_MODE") ? "demo" : savedTokenOverride;
            verifyToken(tokenString, deviceId, checksumInfo, true);
            return;
        }
        showActivationScreen(deviceId);
        bindActivationButton(deviceId, checksumInfo);
    }

    public final void showActivationScreen(String deviceId) {
        // Does nothing once contentInflated is true, so a device ID passed on a later call is not
        // shown.
        if (!contentInflated) {
            setContentView(R.layout.activity_activation);
            TextView tvDeviceId = findViewById(R.id.tv_device_id);
            tvDeviceId.setText(deviceId);
            Button btnUnlock = findViewById(R.id.btn_unlock);
            btnUnlock.setTextColor(-1);
            try {
                TextView tvVersion = findViewById(R.id.tv_app_version);
                if (tvVersion != null) {
                    tvVersion.setText("v0.638 (638)");
                }
            } catch (Throwable ignored) {
            }
            contentInflated = true;
        }
    }

    /**
     * Resets the entry state every time it runs: spinner hidden, button enabled, field cleared and
     * focused, and a new listener that replaces any earlier one on the button.
     */
    public final void bindActivationButton(String deviceId, String checksum) {
        EditText codeField = findViewById(R.id.et_activation_code);
        Button btnUnlock = findViewById(R.id.btn_unlock);
        ProgressBar spinner = findViewById(R.id.progress_auth);
        // -1 is the colour int 0xFFFFFFFF, opaque white.
        btnUnlock.setTextColor(-1);
        codeField.setVisibility(View.VISIBLE);
        btnUnlock.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        btnUnlock.setEnabled(true);
        codeField.setText("");
        codeField.requestFocus();
        UnlockClickListener onClick = new UnlockClickListener(codeField, spinner, btnUnlock, this, deviceId, checksum);
        btnUnlock.setOnClickListener(onClick);
    }

    public final void verifyToken(String token, String deviceId, String checksum, boolean silent) {
        // Returns at once; the request runs on Dispatchers.IO inside the lifecycle scope, so
        // destroying the activity cancels it.
        LifecycleCoroutineScope binding = LifecycleOwnerKt.getLifecycleScope(this);
        CoroutineDispatcher defaultScheme = AppDefaults.defaultScheme;
        BuildersKt.launch(binding, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new ActivationRequestCoroutine(this, token, deviceId, silent, checksum).execute(continuation));
    }

    public static final void startBackgroundCheck(ActivationActivity activity) {
        // No dispatcher is given, so redirectAfterActivation starts on the lifecycle scope's own
        // main-thread dispatcher.
        LifecycleCoroutineScope binding = LifecycleOwnerKt.getLifecycleScope(activity);
        BuildersKt.launch(binding, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> ActivationRedirectCoroutineKt.redirectAfterActivation(activity, continuation));
    }

    public static final String mapServerMessage(ActivationActivity activity, String code, String raw) {
        // Unknown codes return raw unchanged; a null code makes the string switch throw
        // NullPointerException.
        switch (code) {
            case "ERR_BLOCKED":
                return activity.getString(R.string.server_err_blocked);
            case "SUCCESS_NEW_DEVICE":
                return activity.getString(R.string.server_success_new_device);
            case "ERR_DEMO_HW_BLOCKED":
                return activity.getString(R.string.err_demo_hw_blocked);
            case "SUCCESS_REACTIVATED":
                return activity.getString(R.string.server_success_reactivated);
            case "ERR_DEVICE_LIMIT":
                return activity.getString(R.string.server_err_device_limit);
            case "ERR_SHARING":
                return activity.getString(R.string.server_err_sharing);
            case "ERR_INVALID_CODE":
                return activity.getString(R.string.server_err_invalid_code);
            case "SUCCESS_LOGIN":
                return activity.getString(R.string.server_success_login);
            case "ERR_TRIAL_EXPIRED":
                return activity.getString(R.string.server_err_trial_expired);
            case "ERR_DEMO_EXPIRED":
                return activity.getString(R.string.err_demo_expired_msg);
            case "ERR_EXPIRED":
                return activity.getString(R.string.server_err_expired);
            case "ERR_DEVICE_BLOCKED":
                return activity.getString(R.string.server_err_device_blocked);
            default:
                return raw;
        }
    }

    /**
     * Clears saved_token and last_online_timestamp from the encrypted store, then shows the code
     * entry screen with the server message; apply writes in the background, so the removal may
     * reach disk after the message appears.
     */
    public static final void onActivationSuccess(ActivationActivity activity, String deviceId, String serverMessage) {
        EncryptedSharedPreferences.PrefKeyEncryptionScheme keyEncryption =
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV;
        MasterKey.KeyScheme keyScheme = MasterKey.KeyScheme.AES256_GCM;
        EncryptedSharedPreferences.PrefValueEncryptionScheme valueEncryption =
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM;
        SharedPreferences prefs;
        try {
            MasterKey masterKey = new MasterKey.Builder(activity)
                    .setKeyScheme(keyScheme)
                    .build();
            prefs = EncryptedSharedPreferences.create(
                    activity, "secure_app_activation", masterKey, keyEncryption, valueEncryption);
        } catch (GeneralSecurityException | IOException e) {
            throw sneakyThrow(e);
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("saved_token");
        editor.remove("last_online_timestamp");
        editor.apply();

        activity.showActivationScreen(deviceId);
        // Passes the literal checksum OK rather than the report's, so the next unlock attempt
        // carries OK.
        activity.bindActivationButton(deviceId, "OK");
        EditText codeField = activity.findViewById(R.id.et_activation_code);
        codeField.setText("");
        codeField.requestFocus();

        AppUtils3.showMessage(activity, serverMessage);
    }

    /**
     * The server refused the device or the code (HTTP 401/403/404): the spinner stops, and the
     * stored token is cleared and the code entry shown again with the message, as for any other
     * refusal.
     */
    public static final void showActivationFailed(ActivationActivity activity, String deviceId, String message) {
        ProgressBar spinner = activity.findViewById(R.id.progress_auth);
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
        Button btnUnlock = activity.findViewById(R.id.btn_unlock);
        if (btnUnlock != null) {
            btnUnlock.setEnabled(true);
        }
        // After the null-guarded spinner and button updates, reuses onActivationSuccess to clear
        // the token and show the code screen.
        onActivationSuccess(activity, deviceId, message);
    }

    // Reicht geprüfte Ausnahmen unverändert weiter
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e), and nothing is ever returned.
        throw (T) thrown;
    }
}
