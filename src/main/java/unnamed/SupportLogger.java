/*
 * Collects redacted, timestamped log lines in memory and exports them as an encrypted file. Lines
 * go into a bounded pre-buffer while preBufferEnabled is set, and into a bounded export buffer
 * while recording is set; both deques change only under lock. startSession either clears
 * everything or turns recording on and schedules a deadline task on the main looper after
 * GRACE_MS. handleRestart decides after a restart whether to start a session and merge the
 * pre-buffer ahead of the export lines, or to stop. exportLog encrypts a snapshot under a fresh
 * AES-GCM key wrapped with an embedded RSA public key, then writes a JSON envelope to app storage
 * and public Downloads.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

import kotlin.io.FilesKt;

import org.json.JSONObject;

public final class SupportLogger {

    public static final SupportLogger INSTANCE = new SupportLogger();

    /**
     * 300000 ms is 5 minutes; this value sets both expiresAt and the delay of the posted deadline
     * task.
     */
    private static final long GRACE_MS = 300_000L;

    /**
     * Caps on the two buffers: the pre-buffer keeps the newest 600 lines and the export buffer the
     * newest 4000, with older lines dropped from the front.
     */
    private static final int PRE_CAPACITY = 600;
    private static final int MAX_LINES = 4_000;

    /**
     * Read without taking lock in log and isActive; the buffer contents themselves only change
     * while lock is held.
     */
    public static volatile boolean recording = false;
    /**
     * Wall-clock end of the current session in milliseconds, or 0 after a session is switched off.
     */
    public static volatile long expiresAt = 0L;
    /**
     * Holds the onExpiredAutomatically callback from startSession; it is reset to null when a
     * session is switched off.
     */
    public static volatile SwitchingLambda sessionListener = null;

    /**
     * The deadline runnable last posted by startSession; each startSession call removes it from
     * mainHandler before doing anything else.
     */
    public static TaskRunnable timeoutTask = null;

    /**
     * SimpleDateFormat is not thread-safe, so log formats the time while synchronized on this
     * instance.
     */
    public static final SimpleDateFormat TIME_FORMAT =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.US);

    /**
     * Initial capacity sits just above MAX_LINES so the deque has room for the one extra line
     * added before each trim.
     */
    public static final ArrayDeque<String> exportBuffer = new ArrayDeque<>(MAX_LINES + 16);

    /**
     * Guards both deques; clearPreBuffer and handleRestart also flip preBufferEnabled while
     * holding it.
     */
    public static final Object lock = new Object();

    public static final ArrayDeque<String> preBuffer = new ArrayDeque<>(PRE_CAPACITY + 16);
    /**
     * Starts true so lines logged before any session decision are kept; nothing in this class ever
     * sets it back to true.
     */
    public static volatile boolean preBufferEnabled = true;

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final RegexPattern URL_PATTERN = new RegexPattern(
            "[a-zA-Z][a-zA-Z0-9+._-]*://[^\\s\"'<>\\])]+");

    /**
     * Case-insensitive key=value or key: value pairs for credential-like keys; the value runs
     * until whitespace, &, a quote, a bracket, ) or ;.
     */
    public static final RegexPattern SECRET_PATTERN = new RegexPattern(
            "(?i)\\b(pass(word)?|pwd|user(name)?|token|auth|api[_-]?key|secret|sid|mac)"
                    + "\\s*[=:]\\s*[^\\s&\"'<>\\]);]+");
    public static final RegexPattern IP_PATTERN = new RegexPattern(
            "\\b(?:\\d{1,3}\\.){3}\\d{1,3}(?::\\d{1,5})?\\b");
    public static final RegexPattern MAC_PATTERN = new RegexPattern(
            "\\b(?:[0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}\\b");
    /**
     * Dotted host name with a 2–18 letter final label, an optional port and an optional path;
     * example: example.com:8080/a becomes [host]. It runs last in redact.
     */
    public static final RegexPattern HOST_PATTERN = new RegexPattern(
            "\\b(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,18}"
                    + "(?::\\d{1,5})?(?:/\\S*)?");

    public static void startSession(
            boolean graceUsed,
            ValueFunction onStateChanged,
            SwitchingLambda onExpiredAutomatically,
            NullableBooleanCallback onPersistState) {

        // Any queued deadline is cancelled first, so turning off or restarting a session never
        // leaves an older timer pending.
        TaskRunnable pending = timeoutTask;
        if (pending != null) {
            mainHandler.removeCallbacks(pending);
        }
        timeoutTask = null;

        // graceUsed false switches everything off: flags are reset, recorded lines are discarded,
        // and the pre-buffer is left untouched. Each callback runs inside try/catch so a throwing
        // listener cannot stop the state change; onPersistState is null-checked.
        if (!graceUsed) {
            recording = false;
            expiresAt = 0L;
            sessionListener = null;
            synchronized (lock) { exportBuffer.clear(); }
            try { onStateChanged.invoke(Boolean.FALSE); } catch (Throwable ignored) {}
            if (onPersistState != null) {
                try { onPersistState.invoke(Boolean.FALSE); } catch (Throwable ignored) {}
            }
            return;
        }

        // recording is already true when the callbacks run, so lines they log are captured.
        recording = true;
        try { onStateChanged.invoke(Boolean.TRUE); } catch (Throwable ignored) {}
        if (onPersistState != null) {
            try { onPersistState.invoke(Boolean.TRUE); } catch (Throwable ignored) {}
        }
        sessionListener = onExpiredAutomatically;

        // Example: started at t ms, expiresAt becomes t + 300000 and the deadline task runs about
        // 5 minutes later on the main thread, holding the same two callbacks.
        expiresAt = System.currentTimeMillis() + GRACE_MS;
        TaskRunnable deadline = new TaskRunnable(
                onStateChanged, onPersistState,
                17);
        timeoutTask = deadline;
        mainHandler.postDelayed(deadline, GRACE_MS);
    }

    /**
     * Turns the pre-buffer off and drops its lines under lock; after this, log only writes while
     * recording is true.
     */
    public static void clearPreBuffer() {
        synchronized (lock) {
            preBufferEnabled = false;
            preBuffer.clear();
        }
    }

    public static void handleRestart(
            boolean setting,
            boolean graceOnly,
            NullableBooleanCallback onStateChanged,
            NullableBooleanCallback onPersistState) {

        // Setting off: recording stops and the pre-buffer is dropped. onPersistState is called
        // only when graceOnly is true, and onStateChanged is not called in this branch.
        if (!setting) {
            recording = false;
            if (graceOnly) {
                try { onPersistState.invoke(Boolean.FALSE); } catch (Throwable ignored) {}
            }
            clearPreBuffer();
            return;
        }

        // Setting on with graceOnly: the persisted flag is cleared and a new timed session is
        // started. startSession gets null for both its listener and its persist callback, so only
        // onStateChanged hears about the start.
        if (graceOnly) {
            try { onPersistState.invoke(Boolean.FALSE); } catch (Throwable ignored) {}
            startSession(true, onStateChanged, null, null);
            synchronized (lock) {
                if (preBufferEnabled) {
                    preBufferEnabled = false;
                    if (recording && !preBuffer.isEmpty()) {
                        // Walking the pre-buffer newest-first and pushing each line to the front
                        // keeps its order and places it ahead of the lines already in the export
                        // buffer. Example: pre [a, b] and export [c] give [a, b, c], which is then
                        // trimmed from the front to 4000.
                        for (Iterator<String> it = preBuffer.descendingIterator(); it.hasNext(); ) {
                            exportBuffer.addFirst(it.next());
                        }
                        while (exportBuffer.size() > MAX_LINES) exportBuffer.removeFirst();
                    }
                    // Pre-buffer lines are dropped whether or not they were merged, and the
                    // pre-buffer stays off from here on.
                    preBuffer.clear();
                }
            }
            // The notice is logged after the merge, so it lands after the restored early lines.
            if (isActive()) {
                log('I', "SupportLog", "Support-Protokoll nach Neustart fortgesetzt "
                        + "(einmalige Neustart-Gnade verbraucht, Auto-Off-Timer neu gestartet, "
                        + "fruehe Start-Zeilen aus Pre-Buffer uebernommen)");
            }
            return;
        }

        // Setting on without graceOnly: recording stops, onStateChanged hears false and the
        // pre-buffer is discarded; onPersistState is not called in this branch.
        recording = false;
        try { onStateChanged.invoke(Boolean.FALSE); } catch (Throwable ignored) {}
        clearPreBuffer();
        if (isActive()) {
            log('I', "SupportLog", "Support-Protokoll nach zweitem Neustart deaktiviert "
                    + "(Neustart-Gnade war bereits verbraucht)");
        }
    }

    public static void log(char level, String tag, String message) {
        // Quick exit without taking lock when neither buffer would take the line; both flags are
        // checked again under lock below.
        if (!(preBufferEnabled || recording)) return;
        String safe;
        // If redaction throws, the line is kept but its text becomes a fixed marker, so the raw
        // message is never stored.
        try { safe = redact(message); } catch (Throwable t) { safe = "[redaction-failed]"; }
        String time;
        synchronized (TIME_FORMAT) { time = TIME_FORMAT.format(new Date()); }
        // Each line has the form HH:mm:ss.SSS, a space, the level letter, a slash, the tag, a
        // colon and the redacted text.
        String line = time + " " + level + "/" + tag + ": " + safe;
        synchronized (lock) {
            // One line may go into both buffers; each buffer is then trimmed from the front back
            // to its own cap.
            if (preBufferEnabled) {
                preBuffer.addLast(line);
                while (preBuffer.size() > PRE_CAPACITY) preBuffer.removeFirst();
            }
            if (recording) {
                exportBuffer.addLast(line);
                while (exportBuffer.size() > MAX_LINES) exportBuffer.removeFirst();
            }
        }
    }

    public static ExportResult exportLog(
            Context context, String deviceId, String appVersion) {

        List<String> lines;
        // The snapshot is copied under lock, so logging can continue during encryption and file
        // writes; lines logged after this point, such as the export's own warnings, are not in
        // this file.
        synchronized (lock) { lines = CollectionUtils3.toList(exportBuffer); }

        // An empty export buffer yields an error result and no file is written.
        if (lines.isEmpty()) {
            return new ExportError("Es wurden noch keine Protokoll-Daten gesammelt. "
                    + "Schalter aktiviert lassen, das Problem reproduzieren und dann erneut exportieren.");
        }

        try {
            String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new Date());
            // The header is part of the plaintext, so it is encrypted along with the lines.
            String header =
                    "=== ViPDashPlayer Support-Log ===\n"
                            + "Device-ID : " + deviceId + "\n"
                            + "App       : " + appVersion + "\n"
                            + "Android   : " + Build.VERSION.RELEASE
                            + " (API " + Build.VERSION.SDK_INT + ")\n"
                            + "Geraet    : " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                            + "Erstellt  : " + created + "\n"
                            + "Zeilen    : " + lines.size() + "\n"
                            + "=================================\n";
            String plain = header + CollectionUtils3.joinToString(lines, "\n", null, null, null, 62);

            // A new 256-bit AES key and a random 12-byte IV are made for each export; GCM with a
            // 128-bit tag both encrypts and authenticates the text.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            Key aesKey = keyGenerator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(aesKey.getEncoded(), "AES"),
                    new GCMParameterSpec(128, iv));
            byte[] ciphertext = aes.doFinal(plain.getBytes(StandardCharsets.UTF_8));

            // Decodes the embedded DER bytes as an X.509 public key; the AES key is then wrapped
            // with RSA OAEP using SHA-1 and MGF1-SHA1, so only the holder of the matching private
            // key can unwrap it.
            byte[] derPublicKey = Base64.decode("MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEA5cfrQOsGMNIB97a7Uta5I9db8ek9g97mzZOes07BLjJPFEZPzOIeUWXOo3co/PUMe1w3tcC01D3zWt43N2OxfixfgwpNb1HqLlYl/H/ZrsBk93HjNMGapAGH754NbywXhwwuicdgLriF4JvVsX/CEcegAZ+vm0HhiQ+GgSaMsNHC3q6cUVD0MLbiLBG9rDHAFF6XrDwJ5iVX/xTdsqEsQYc0X1uyHJPG/OLX/QhnVioAUHS5jrTlWdxQnwM6/RrkiHZk47COwumMp4Ia7oDmLv+pUV3s97fHQRiom3yMC3sVzZt8IBZ0NzvmReRWdcrHoG/Kn4JuRfkCuqOIF1/IVN3z2JzwhalGXh6Qt8x0hOzVlUI/WfSAxbdyazG2JJv7llppvd1z5KVvH/9UDCbgqpnXDS2jHo5GESYhdyxZcVV2kOYOfWCwt7vn1B78BZEQeNPPKPGuC4lWKSvCq6d25f4TMYjwdCv0S2TRXLhYcChSzgVxn7HEl0/ctff/7vcxAgMBAAE=",
                    Base64.DEFAULT);
            PublicKey rsaPublic = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(derPublicKey));
            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, rsaPublic, new OAEPParameterSpec(
                    "SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            byte[] encKey = rsa.doFinal(aesKey.getEncoded());

            // The metadata fields are readable without any key; the binary fields are Base64
            // NO_WRAP strings, so each value stays on a single line.
            JSONObject envelope = new JSONObject();
            envelope.put("magic", "VIPDASH-SUPPORTLOG-1");
            envelope.put("device", deviceId);
            envelope.put("app_version", appVersion);
            envelope.put("android", Build.VERSION.RELEASE
                    + " (API " + Build.VERSION.SDK_INT + ")");
            envelope.put("created_at", created);
            envelope.put("line_count", lines.size());
            envelope.put("enc_key", Base64.encodeToString(encKey, Base64.NO_WRAP));
            envelope.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            envelope.put("ciphertext", Base64.encodeToString(ciphertext, Base64.NO_WRAP));
            String json = envelope.toString();

            // File name carries a local yyyyMMdd_HHmmss stamp; two exports in the same second get
            // the same name.
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            String fileName = "ViPDashPlayer_SupportLog_" + stamp + ".vlog";

            // The app's external Downloads folder is tried first; internal files/support_logs is
            // tried only if that write did not succeed.
            boolean savedExternal = false;
            try {
                File ext = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (ext != null) {
                    if (!ext.exists()) ext.mkdirs();
                    FilesKt.writeText(new File(ext, fileName), json, StandardCharsets.UTF_8);
                    savedExternal = true;
                }
            } catch (Throwable t) {
                // A storage failure is logged and the next target is tried; only errors outside
                // these inner try blocks end the export.
                if (isActive()) log('W', "SupportLog",
                        "Export: app-externer Speicher nicht beschreibbar" + "\n" + Log.getStackTraceString(t));
            }

            boolean savedInternal = false;
            if (!savedExternal) {
                try {
                    File dir = new File(context.getFilesDir(), "support_logs");
                    if (!dir.exists()) dir.mkdirs();
                    FilesKt.writeText(new File(dir, fileName), json, StandardCharsets.UTF_8);
                    savedInternal = true;
                } catch (Throwable t) {
                    if (isActive()) log('E', "SupportLog",
                            "Export: interner Speicher fehlgeschlagen" + "\n" + Log.getStackTraceString(t));
                }
            }

            String publicLocation = null;
            // Below API 29 the file is written straight into public Downloads; from API 29 on it
            // goes through MediaStore.Downloads, marked IS_PENDING 1 while writing and 0
            // afterwards.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                try {
                    File downloads = Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    if (!downloads.exists()) downloads.mkdirs();
                    FilesKt.writeText(new File(downloads, fileName), json, StandardCharsets.UTF_8);
                    publicLocation = "Downloads/" + fileName;
                } catch (Throwable t) {
                    if (isActive()) log('W', "SupportLog",
                            "Export: oeffentlicher Downloads-Ordner nicht beschreibbar" + "\n" + Log.getStackTraceString(t));
                }
            } else {
                ContentResolver contentResolver;
                Uri uri;
                ContentValues values;
                try {
                    values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "application/octet-stream");
                    values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                            Environment.DIRECTORY_DOWNLOADS);
                    values.put(MediaStore.MediaColumns.IS_PENDING, 1);
                    contentResolver = context.getContentResolver();
                    uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                    // A null uri means the insert failed, so publicLocation stays null and the
                    // result falls back to app storage.
                    if (uri != null) {
                        try (OutputStream os = contentResolver.openOutputStream(uri)) {
                            if (os != null) os.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                        values.clear();
                        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        contentResolver.update(uri, values, null, null);
                        publicLocation = "Downloads/" + fileName;
                    }
                } catch (Throwable t) {
                    if (isActive()) log('W', "SupportLog",
                            "Export: MediaStore-Downloads fehlgeschlagen" + "\n" + Log.getStackTraceString(t));
                }
            }

            // Result order: the public copy, then app storage with an explanatory location, else
            // an error; the line count is the snapshot size.
            return publicLocation != null
                    ? new ExportSuccess(publicLocation, fileName, lines.size())
                    : (savedExternal || savedInternal)
                    ? new ExportSuccess("App-Speicher (Downloads-Ordner nicht verfuegbar -- "
                    + "Datei ueber das Remote-Dashboard abrufbar)", fileName, lines.size())
                    : new ExportError("Die Protokoll-Datei konnte nirgendwo gespeichert werden "
                    + "(Speicher voll oder keine Berechtigung).");
        } catch (Throwable t) {
            if (isActive()) log('E', "SupportLog", "Export fehlgeschlagen" + "\n" + Log.getStackTraceString(t));
            // The error text uses the exception's localized message, or its simple class name when
            // that message is null.
            String reason = t.getLocalizedMessage();
            return new ExportError("Export fehlgeschlagen: "
                    + (reason != null ? reason : t.getClass().getSimpleName()));
        }
    }

    public static String redact(String message) {
        String m = message;
        m = URL_PATTERN.replaceAll("[url]", m);
        m = SECRET_PATTERN.replace(m, new TextFunction(12));
        m = IP_PATTERN.replaceAll("[ip]", m);
        m = MAC_PATTERN.replaceAll("[mac]", m);
        m = HOST_PATTERN.replaceAll("[host]", m);
        return m;
    }

    public static boolean isActive() {
        // True while either buffer takes lines; exportLog uses it to skip its own log calls when
        // nothing would be stored.
        return recording || preBufferEnabled;
    }

    /** Same as isActive(). */
    public static boolean isEnabled() {
        return isActive();
    }

    /** Same as isActive(). */
    public static boolean shouldLog() {
        return isActive();
    }

    /** Same as isActive(). */
    public static boolean isDebugEnabled() {
        return isActive();
    }

    /** Same as log(level, tag, message). */
    public static void append(char level, String tag, String message) {
        log(level, tag, message);
    }

    /** Logs message followed by suffix (e.g. a stack trace). */
    public static void logWarning(String message, String suffix, char level, String tag) {
        // A null suffix counts as empty; message is not checked, so a null message is concatenated
        // as the text null.
        log(level, tag, message + (suffix != null ? suffix : ""));
    }

    public static void d(String tag, String message) {
        // The level shortcuts below pass D, I, W or E as the letter shown after the time in each
        // line.
        log('D', tag, message);
    }

    public static void i(String tag, String message) {
        log('I', tag, message);
    }

    public static void w(String tag, String message) {
        log('W', tag, message);
    }

    public static void e(String tag, String message) {
        log('E', tag, message);
    }

    /** Logs message with the throwable's stack trace appended. */
    public static void e(String tag, String message, Throwable error) {
        log('E', tag, message + "\n" + Log.getStackTraceString(error));
    }
}
