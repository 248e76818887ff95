/*
 * Collects device and app integrity signals for the activation screen and reduces them to one
 * SecurityReport. runSecurityChecks runs a fixed sequence of probes: root indicators, an emulator
 * score, hook and tracer detection, the signing certificate hash, a dex CRC baseline, debugger
 * presence, clone paths, the debug key, a global setting and the install source. It packs these
 * with a pass flag and the highest-priority failure reason. Almost every probe catches its own
 * exceptions, so a failing probe yields a default value instead of aborting the run.
 * computeDeviceId separately derives a short identifier from the Android ID and hardware build
 * fields.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;

import com.drasatix.player.activation.ActivationActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;

/**
 * All members are static, and the class is declared abstract, so it cannot be instantiated
 * directly.
 */
public abstract class DeviceSecurityChecks {
    public static final byte[] encodedBlob0 = {14, 12, 9, 9, 9, 9, 88, 5, 8, 14, 13, 11, 14, 10, 14, 15};
    public static final byte[] encodedBlob1 = {68, 21, 73, 19, 71, 16, 16, 68, 64, 21, 16, 23, 67, 69, 69, 23};
    public static final byte[] encodedBlob2 = {18, 19, 29, 26, 76, 73, 19, 75, 30, 25, 76, 73, 24, 73, 78, 30};
    public static final byte[] encodedBlob3 = {111, 102, 111, 58, 104, 110, 56, 59, 111, 108, 102, 107, 61, 110, 107, 56};

    /**
     * Lazily supplies the expected signing-certificate hash that runSecurityChecks compares
     * against. When this value is empty, that check only logs the current hash and accepts any
     * certificate.
     */
    public static final LazyValue expectedSignature$delegate = new LazyValue(new ObjectProvider(23));

    /**
     * Builds a string such as "aid:<id>|mdl:<manufacturer>,<model>,<board>,<hardware>", hashes it
     * with SHA-256, renders the digest through TextFunction(0) and keeps the first 16 characters
     * in upper case. substring throws if the rendered text is shorter than 16 characters.
     */
    public static String computeDeviceId(Context context) throws IOException, NoSuchAlgorithmException {
        String androidId;
        try {
            String string = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // A missing Android ID becomes the literal text "null", and a lookup failure becomes
            // "err", so the ID still varies with the hardware fields instead of failing.
            androidId = string == null ? "null" : string;
        } catch (Exception e) {
            androidId = "err";
        }
        String build = "aid:" + androidId + "|mdl:" + Build.MANUFACTURER + "," + Build.MODEL + "," + Build.BOARD + "," + Build.HARDWARE;
        byte[] bytes = build.getBytes(StandardCharsets.UTF_8);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        String hex = CollectionUtils2.joinToString(digest, new TextFunction(0));
        // Locale.ROOT keeps the upper-casing independent of the device language, so the same input
        // always gives the same ID.
        return hex.substring(0, 16).toUpperCase(Locale.ROOT);
    }

    /**
     * Reports true only for a known, non-empty installer that is not in the six-entry allow list.
     * An unknown installer (null) counts as not sideloaded, so lookup failures never flag the app.
     */
    public static boolean isSideloaded(ActivationActivity activity) {
        String installerPackageName = null;
        try {
            // API 30 and above use getInstallSourceInfo; older releases fall back to
            // getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= 30) {
                installerPackageName = activity.getPackageManager().getInstallSourceInfo(activity.getPackageName()).getInstallingPackageName();
            } else {
                installerPackageName = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
            }
        } catch (Exception e) {
        }
        if (installerPackageName == null) {
            return false;
        }
        List trustedInstallers = ListUtils.listOf(new String[]{
                (String) ConstantPool.trustedInstallerPrimary.getValue(),
                (String) ConstantPool.trustedInstallerSecondary.getValue(),
                (String) ConstantPool.trustedInstallerTertiary.getValue(),
                "com.google.android.packageinstaller",
                "com.android.packageinstaller",
                "com.miui.packageinstaller"});
        // The allow-list test runs first. The empty-string test then also rejects an installer
        // name of "".
        return !trustedInstallers.contains(installerPackageName) && !StringUtils2.isEmpty(installerPackageName);
    }

    /**
     * Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set for debuggable builds.
     */
    public static boolean isDebuggable(ActivationActivity activity) {
        return (activity.getApplicationInfo().flags & 2) != 0;
    }

    /**
     * Within each group of probes, every later probe runs only while the flag is still false, so
     * the first positive hit stops that group. The rooted and hooked groups both follow this
     * pattern.
     */
    public static SecurityReport runSecurityChecks(ActivationActivity activity) {
        // A debuggable build skips every probe and returns at once. That report has passed=true,
        // signatureValid=true, every other flag false, and the reason "OK".
        if (isDebuggable(activity)) {
            return new SecurityReport(true, false, false, false, true, false, false, false, false, false, false, "OK");
        }

        // Root indicators
        boolean rooted = false;
        // The two configured root paths are checked before the built-in list. Any existing path
        // sets rooted.
        String[] rootPaths = {(String) ConstantPool.rootPathPrimary.getValue(), (String) ConstantPool.rootPathSecondary.getValue()};
        for (String path : rootPaths) {
            if (new File(path).exists()) {
                rooted = true;
                break;
            }
        }
        if (!rooted) {
            // Any one existing su binary, root-manager APK, module directory or log file marks the
            // device rooted.
            String[] suPaths = {"/system/xbin/su", "/sbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/su/bin/su", "/su/bin", "/magisk/.core/bin/su", "/system/app/Superuser.apk", "/system/app/SuperSU.apk", "/system/app/SuperSU", "/system/app/Superuser", "/sbin/.magisk", "/data/adb/modules", "/system/xbin/daemonsu", "/cache/magisk.log"};
            for (String path : suPaths) {
                if (new File(path).exists()) {
                    rooted = true;
                    break;
                }
            }
        }
        if (!rooted) {
            // Each package name launches "pm list packages" again and scans its output line by
            // line. With no match, all 15 names cause 15 process launches.
            String[] rootPackages = {"com.topjohnwu.magisk", "com.koushikdutta.superuser", "eu.chainfire.supersu", "com.noshufou.android.su", "com.thirdparty.superuser", "com.yellowes.su", "com.kingroot.kinguser", "com.kingo.root", "com.jrummy.root.browserfree", "com.oasisfeng.greenify", "stericson.busybox", "com.formyhm.hideroot", "com.amphoras.hidemyroot", "com.saurik.substrate", "de.robv.android.xposed.installer"};
            for (String rootPackage : rootPackages) {
                boolean installed;
                try {
                    InputStream inputStream = Runtime.getRuntime().exec("pm list packages").getInputStream();
                    Charset charset = StandardCharsets.UTF_8;
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    try {
                        installed = false;
                        Iterator iterator = TextStreamsKt.lineSequence(bufferedReader).iterator();
                        while (iterator.hasNext()) {
                            if (StringUtils2.contains(rootPackage, (String) iterator.next())) {
                                installed = true;
                                break;
                            }
                        }
                    } catch (Throwable th) {
                        // On a scan failure, the reader is closed with the error attached as
                        // suppressed and then rethrown. The outer catch turns that into
                        // installed=false for this name only.
                        AppUtils3.closeAndAddSuppressed(bufferedReader, th);
                        throw th;
                    }
                    AppUtils3.closeAndAddSuppressed(bufferedReader, null);
                } catch (Exception e) {
                    installed = false;
                }
                if (installed) {
                    rooted = true;
                    break;
                }
            }
        }
        if (!rooted) {
            try {
                // The full getprop output is read as one text. Any of the three property markers
                // marks the device rooted. A failure resets rooted to false, which is safe here
                // because rooted was false on entry.
                BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop").getInputStream()));
                String text = DialogUtils.readText(reader);
                reader.close();
                rooted = StringUtils2.contains("ro.debuggable=1", text) || StringUtils2.contains("ro.secure=0", text) || StringUtils2.contains("ro.build.selinux=0", text);
            } catch (Exception e) {
                rooted = false;
            }
        }
        if (!rooted) {
            try {
                // The mount table is split on newlines. Any line mentioning both "/system" and
                // "rw," means system is mounted writable, which counts as rooted.
                BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("mount").getInputStream()));
                String text = DialogUtils.readText(reader);
                reader.close();
                Iterator iterator = StringUtils2.splitLimit(text, new String[]{"\n"}, 0, 6).iterator();
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringUtils2.contains("/system", line) && StringUtils2.contains("rw,", line)) {
                        rooted = true;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        if (!rooted) {
            try {
                // "which su" prints a path only when su is on PATH. Any non-empty first line
                // therefore counts as rooted.
                BufferedReader reader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec(new String[]{"which", "su"}).getInputStream()));
                String line = reader.readLine();
                reader.close();
                rooted = line != null && !StringUtils2.isEmpty(line);
            } catch (Exception e) {
            }
        }

        // Emulator heuristics, scored
        String fingerprint = Build.FINGERPRINT;
        // Strong emulator markers add 3, brand and device "generic" add 2, and test-keys or an
        // "unknown" board add 1. For example, a phone with test-keys and an unknown board scores
        // 2, which stays below the threshold of 3 checked below.
        int emulatorScore = StringUtils2.contains("generic", fingerprint) ? 3 : 0;
        if (StringUtils2.contains("vbox", fingerprint)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("test-keys", fingerprint)) {
            emulatorScore++;
        }
        String model = Build.MODEL;
        if (StringUtils2.contains("google_sdk", model)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("Emulator", model)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("Android SDK built for x86", model)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("sdk_gphone", model)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("Genymotion", Build.MANUFACTURER)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("generic", Build.BRAND)) {
            emulatorScore += 2;
        }
        if (StringUtils2.contains("generic", Build.DEVICE)) {
            emulatorScore += 2;
        }
        String product = Build.PRODUCT;
        if (StringUtils2.contains("sdk", product) || StringUtils2.contains("emulator", product)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("vbox86p", product)) {
            emulatorScore += 3;
        }
        String hardware = Build.HARDWARE;
        if (StringUtils2.contains("goldfish", hardware)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("ranchu", hardware)) {
            emulatorScore += 3;
        }
        if (StringUtils2.contains("unknown", Build.BOARD)) {
            emulatorScore++;
        }
        // The manufacturer is lower-cased before matching. The break means this list adds at most
        // 3, however many names match.
        List emulatorMakers = ListUtils.listOf(new String[]{"unknown", "genymobile", "andy", "ttvm", "nox", "bluestacks"});
        Iterator makerIterator = emulatorMakers.iterator();
        while (makerIterator.hasNext()) {
            if (StringUtils2.contains((String) makerIterator.next(), Build.MANUFACTURER.toLowerCase(Locale.ROOT))) {
                emulatorScore += 3;
                break;
            }
        }
        // The first proc file containing a virtual-hardware marker adds 3 and stops the loop.
        // Unreadable files are skipped.
        String[] procFiles = {"/proc/tty/drivers", "/proc/cpuinfo"};
        for (String procFile : procFiles) {
            try {
                String content = FilesKt.readText(new File(procFile), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                if (StringUtils2.contains("goldfish", content) || StringUtils2.contains("qemu", content) || StringUtils2.contains("ranchu", content)) {
                    emulatorScore += 3;
                    break;
                }
            } catch (Exception e) {
            }
        }
        // At most one +3 comes from these device nodes and files, because the loop stops at the
        // first one that exists.
        String[] emulatorFiles = {"/dev/socket/qemud", "/dev/qemu_pipe", "/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace", "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
        for (String path : emulatorFiles) {
            if (new File(path).exists()) {
                emulatorScore += 3;
                break;
            }
        }
        String serial = Build.SERIAL;
        // A serial of "unknown" adds one point. The earlier example with a score of 2 would then
        // reach 3 and be flagged as an emulator.
        boolean emulator = (Objects.equals(serial, "unknown") || Objects.equals(serial, "unknown") ? emulatorScore + 1 : emulatorScore) >= 3;

        // Hooking frameworks, seen in the current stack trace, loaded classes or process maps
        StackTraceElement[] stackTrace;
        // Throwing and catching a local exception is how the current call stack is captured here.
        // The loop below inspects that stack.
        try {
            throw new Exception("x");
        } catch (Exception e) {
            stackTrace = e.getStackTrace();
        }
        boolean hooked = false;
        for (StackTraceElement element : stackTrace) {
            // A frame is flagged if its class belongs to the hook framework's package, or if it is
            // a ZygoteInit frame running a method named handleHookedMethod.
            if (StringUtils2.contains("de.robv.android.xposed", element.getClassName())
                    || (StringUtils2.contains("com.android.internal.os.ZygoteInit", element.getClassName())
                    && Objects.equals(element.getMethodName(), "handleHookedMethod"))) {
                hooked = true;
                break;
            }
        }
        if (!hooked) {
            // If Class.forName resolves any one of these four names, the framework is loaded in
            // this process. A lookup exception simply moves on to the next name.
            String[] hookClasses = {"de.robv.android.xposed.XposedBridge", "de.robv.android.xposed.XposedHelpers", "io.github.lsposed.lspd.core.Main", "org.lsposed.lspd.core.Main"};
            for (String className : hookClasses) {
                try {
                    Class.forName(className);
                    hooked = true;
                    break;
                } catch (Exception e) {
                }
            }
        }
        if (!hooked) {
            try {
                // The memory map of this process is lower-cased. Any mapped library path
                // containing one of the five framework markers sets hooked.
                String maps = FilesKt.readText(new File("/proc/self/maps"), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                if (StringUtils2.contains("xposedbridge", maps) || StringUtils2.contains("edxposed", maps) || StringUtils2.contains("lsposed", maps) || StringUtils2.contains("riru", maps) || StringUtils2.contains("zygisk", maps)) {
                    hooked = true;
                }
            } catch (Exception e) {
            }
        }

        // Frida: default server ports, injected libraries, agent threads, listening sockets, tracer
        if (!hooked) {
            // Each connect attempt to the local ports waits at most 100 ms. A successful
            // connection on either port means a server is listening there, which sets hooked.
            int[] fridaPorts = {27042, 27043};
            for (int port : fridaPorts) {
                try {
                    Socket socket = new Socket();
                    socket.connect(new InetSocketAddress("127.0.0.1", port), 100);
                    socket.close();
                    hooked = true;
                    break;
                } catch (Exception e) {
                }
            }
        }
        if (!hooked) {
            try {
                String maps = FilesKt.readText(new File("/proc/self/maps"), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                // The memory map is read a second time, here for injected instrumentation library
                // names.
                if (StringUtils2.contains("frida", maps) || StringUtils2.contains("gadget", maps) || StringUtils2.contains("linjector", maps)) {
                    hooked = true;
                }
            } catch (Exception e) {
            }
        }
        if (!hooked) {
            try {
                // Each thread in this process exposes its name in a "comm" file. A null from
                // listFiles becomes an empty array, so the loop then simply does nothing.
                File taskDir = new File("/proc/self/task");
                if (taskDir.isDirectory()) {
                    File[] tasks = taskDir.listFiles();
                    if (tasks == null) {
                        tasks = new File[0];
                    }
                    for (File task : tasks) {
                        File commFile = new File(task, "comm");
                        if (commFile.exists()) {
                            String threadName = StringUtils2.concat(FilesKt.readText(commFile, StandardCharsets.UTF_8)).toString().toLowerCase(Locale.ROOT);
                            // The name "gmain" must match exactly, while the other three markers
                            // are matched as substrings.
                            if (StringUtils2.contains("frida", threadName) || threadName.equals("gmain") || StringUtils2.contains("gum-js-loop", threadName) || StringUtils2.contains("linjector", threadName)) {
                                hooked = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        if (!hooked) {
            try {
                String tcp = FilesKt.readText(new File("/proc/net/tcp"), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                // /proc/net/tcp prints ports in hex: 0x69a2 is 27042 and 0x69a3 is 27043, the same
                // ports probed above. This catches those ports in the socket table even when the
                // connect probe failed.
                if (StringUtils2.contains(":69a2", tcp) || StringUtils2.contains(":69a3", tcp)) {
                    hooked = true;
                }
            } catch (Exception e) {
            }
        }
        if (!hooked) {
            try {
                // The "TracerPid:" line of /proc/self/status is parsed. A parse result above zero
                // means another process is tracing this one.
                Iterator iterator = StringUtils2.lines(FilesKt.readText(new File("/proc/self/status"), StandardCharsets.UTF_8)).iterator();
                String tracerLine = null;
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringMatcher.startsWith(line, "TracerPid:")) {
                        tracerLine = line;
                        break;
                    }
                }
                // The PID stays 0 when the line is missing or does not parse, so either case means
                // not traced.
                int tracerPid = 0;
                if (tracerLine != null) {
                    Integer parsed = IntParser.parseIntOrNull(StringUtils2.concat(StringUtils2.split(tracerLine, ":")).toString());
                    if (parsed != null) {
                        tracerPid = parsed;
                    }
                }
                // hooked is assigned rather than combined here, which is harmless because this
                // block only runs while hooked is false.
                hooked = tracerPid > 0;
            } catch (Exception e) {
                hooked = false;
            }
        }
        if (!hooked) {
            // Resolving either of these two classes means that hooking library is loaded.
            String[] substrateClasses = {"com.saurik.substrate.MS", "com.saurik.substrate.MSConfig"};
            for (String className : substrateClasses) {
                try {
                    Class.forName(className);
                    hooked = true;
                    break;
                } catch (Exception e) {
                }
            }
        }

        boolean signatureValid;
        if (!isDebuggable(activity)) {
            try {
                int sdkInt = Build.VERSION.SDK_INT;
                PackageInfo packageInfo;
                if (sdkInt >= 28) {
                    // On API 28 and above, 134217728 is PackageManager.GET_SIGNING_CERTIFICATES;
                    // below that, 64 is GET_SIGNATURES. Each flag matches the field read a few
                    // lines below.
                    packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 134217728);
                } else {
                    packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 64);
                }
                Signature[] signers;
                if (sdkInt >= 28) {
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    signers = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
                } else {
                    signers = packageInfo.signatures;
                }
                // Only the first signer is hashed. A missing or empty signer array counts as an
                // invalid signature.
                if (signers != null && signers.length != 0) {
                    byte[] certificate = signers[0].toByteArray();
                    String signatureHash = CollectionUtils2.joinToString(MessageDigest.getInstance("SHA-256").digest(certificate), new TextFunction(0));
                    LazyValue expectedSignature = expectedSignature$delegate;
                    // When no expected hash is configured, the current hash is logged only if
                    // SupportLogger is active. The certificate is then accepted.
                    if (((String) expectedSignature.getValue()).length() == 0) {
                        // No expected hash configured yet: log the current one and accept it
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "SecurityGuard", "APK-SIGNATUR-HASH (bitte in SecurityGuard.kt eintragen): ".concat(signatureHash));
                        }
                        signatureValid = true;
                    } else {
                        // The comparison ignores case, so the expected hash matches whether it is
                        // stored in upper or lower case.
                        signatureValid = signatureHash.equalsIgnoreCase((String) expectedSignature.getValue());
                    }
                } else {
                    signatureValid = false;
                }
            } catch (Exception e) {
                signatureValid = false;
            }
        } else {
            signatureValid = true;
        }

        // Dex CRC compared against the value stored for the same version code
        boolean dexTampered = false;
        if (!isDebuggable(activity)) {
            try {
                String packageCodePath = activity.getPackageCodePath();
                ZipFile zipFile = new ZipFile(packageCodePath);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                long dexCrc = 0L;
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (StringMatcher.startsWith(entry.getName(), "classes") && entry.getName().endsWith(".dex")) {
                        dexCrc ^= entry.getCrc();
                    }
                }
                zipFile.close();
                // If the version lookup fails, the version code stays 0, and the baseline is keyed
                // to that 0.
                long versionCode = 0L;
                try {
                    PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                    if (Build.VERSION.SDK_INT >= 28) {
                        versionCode = packageInfo.getLongVersionCode();
                    } else {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (Exception e) {
                }
                SharedPreferences sharedPreferences = activity.getSharedPreferences("_dg", 0);
                try {
                    // -1 marks that no value has been stored yet.
                    long storedCrc = sharedPreferences.getLong("_dc", -1L);
                    long storedVersion = sharedPreferences.getLong("_dv", -1L);
                    // Comparison happens only when a baseline exists for this exact version code.
                    // Otherwise, on first launch or after an update, the current CRC is stored and
                    // the dex counts as untampered.
                    if (storedCrc != -1L && storedVersion == versionCode) {
                        dexTampered = dexCrc != storedCrc;
                    } else {
                        sharedPreferences.edit().putLong("_dc", dexCrc).putLong("_dv", versionCode).apply();
                    }
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // Failing to open or read the APK counts as untampered.
                dexTampered = false;
            }
        }

        boolean debuggerAttached;
        // The platform debugger flags are checked first. Only when both are false does the code
        // fall back to the TracerPid check from /proc/self/status.
        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            debuggerAttached = true;
        } else {
            try {
                Iterator iterator = StringUtils2.lines(FilesKt.readText(new File("/proc/self/status"), StandardCharsets.UTF_8)).iterator();
                String tracerLine = null;
                while (iterator.hasNext()) {
                    String line = (String) iterator.next();
                    if (StringMatcher.startsWith(line, "TracerPid:")) {
                        tracerLine = line;
                        break;
                    }
                }
                int tracerPid = 0;
                if (tracerLine != null) {
                    Integer parsed = IntParser.parseIntOrNull(StringUtils2.concat(StringUtils2.split(tracerLine, ":")).toString());
                    if (parsed != null) {
                        tracerPid = parsed;
                    }
                }
                debuggerAttached = tracerPid > 0;
            } catch (Exception e) {
                debuggerAttached = false;
            }
        }

        boolean cloneEnvironment;
        try {
            // A package name different from the configured one counts as running in a clone at
            // once. Otherwise, the APK path is checked for the four virtual-space directory
            // markers.
            if (Objects.equals(activity.getPackageName(), (String) ConstantPool.expectedPackageName.getValue())) {
                String packageCodePath = activity.getPackageCodePath();
                cloneEnvironment = StringUtils2.contains("/virtualapp/", packageCodePath) || StringUtils2.contains("/virtual/", packageCodePath)
                        || StringUtils2.contains("/xspace/", packageCodePath) || StringUtils2.contains("/parallel/", packageCodePath);
            } else {
                cloneEnvironment = true;
            }
        } catch (Exception e) {
            // If the check itself fails, the app is not treated as cloned.
            cloneEnvironment = false;
        }

        boolean debugKeySigned = isDebugKeySigned(activity);
        boolean globalFlagSet;
        try {
            // The monitored global setting defaults to 0 when absent, and any non-zero value sets
            // the flag.
            globalFlagSet = Settings.Global.getInt(activity.getContentResolver(), (String) ConstantPool.monitoredGlobalSetting.getValue(), 0) != 0;
        } catch (Exception e) {
            globalFlagSet = false;
        }
        boolean sideloaded = isSideloaded(activity);
        // Only these six signals decide whether the check passes. Root, emulator, the global
        // setting and sideloading are reported in the result but never fail it.
        boolean passed = !hooked && !dexTampered && signatureValid && !debuggerAttached && !cloneEnvironment && !debugKeySigned;
        // The reason follows a fixed priority. For example, a hooked process with a debugger
        // attached reports HOOKING_FRAMEWORK, and a debug-key signature outranks an attached
        // debugger.
        String reason = hooked ? "HOOKING_FRAMEWORK"
                : dexTampered ? "DEX_TAMPERED"
                : !signatureValid ? "SIGNATURE_TAMPERED"
                : debugKeySigned ? "DEBUG_KEY_SIGNED"
                : debuggerAttached ? "DEBUGGER_ATTACHED"
                : cloneEnvironment ? "CLONE_ENVIRONMENT" : "OK";
        // The arguments are positional, so their order must match the SecurityReport constructor
        // parameters.
        return new SecurityReport(passed, rooted, emulator, hooked, signatureValid, dexTampered, debuggerAttached, cloneEnvironment, debugKeySigned, globalFlagSet, sideloaded, reason);
    }

    /**
     * Reports true when the first signer's issuer DN equals the configured issuer name, or
     * contains "Android Debug". It returns false for debuggable builds, for a missing signer, and
     * for any parsing failure.
     */
    public static boolean isDebugKeySigned(ActivationActivity activity) {
        if (isDebuggable(activity)) {
            return false;
        }
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            PackageInfo packageInfo;
            if (sdkInt >= 28) {
                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 134217728);
            } else {
                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 64);
            }
            Signature[] signers;
            if (sdkInt >= 28) {
                SigningInfo signingInfo = packageInfo.signingInfo;
                signers = signingInfo != null ? signingInfo.getApkContentsSigners() : null;
            } else {
                signers = packageInfo.signatures;
            }
            if (signers != null && signers.length != 0) {
                // The first signer's bytes are parsed as an X.509 certificate. Only its issuer
                // distinguished name is used.
                String name = ((X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(signers[0].toByteArray())))
                        .getIssuerDN().getName();
                String expectedKey = (String) ConstantPool.expectedIssuerName.getValue();
                // Spaces are removed from both sides before the case-insensitive comparison, so
                // "CN=A, O=B" equals "cn=a,o=b". The default debug issuer, such as "CN=Android
                // Debug, O=Android, C=US", is caught by the substring test.
                return StringMatcher.replace(name, " ", "", false).equalsIgnoreCase(StringMatcher.replace(expectedKey, " ", "", false))
                        || StringUtils2.containsIgnoreCase(name, "Android Debug", true);
            }
        } catch (Exception e) {
        }
        return false;
    }
}
