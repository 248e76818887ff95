package unnamed;

/**
 * Result of DeviceSecurityChecks.runSecurityChecks. The constructor takes the findings in the order
 * the checks produce them; the fields carry the names the activation screen reads.
 */
public final class SecurityReport {
    /** True when no blocking finding was made. */
    public final boolean passed;
    public final boolean rootDetected;
    public final boolean emulatorDetected;
    /** A hooking framework (Xposed, LSPosed, Substrate, Frida ...) was found. */
    public final boolean hookDetected;
    public final boolean signatureValid;
    /** The dex files differ from their stored baseline. */
    public final boolean tamperDetected;
    public final boolean debuggerDetected;
    /** The app runs inside a clone or virtual environment. */
    public final boolean instrumentationDetected;
    /** The APK was re-signed with a debug key. */
    public final boolean integrityViolated;
    /** The monitored global setting is switched on. */
    public final boolean globalFlagSet;
    public final boolean sideloaded;
    /** "OK" or the name of the first failing check; sent to the server as security_flag. */
    public final String checksum;

    public SecurityReport(boolean passed, boolean rooted, boolean emulator, boolean hooked, boolean signatureValid,
                          boolean dexTampered, boolean debuggerAttached, boolean cloneEnvironment, boolean debugKeySigned,
                          boolean globalFlagSet, boolean sideloaded, String reason) {
        this.passed = passed;
        this.rootDetected = rooted;
        this.emulatorDetected = emulator;
        this.hookDetected = hooked;
        this.signatureValid = signatureValid;
        this.tamperDetected = dexTampered;
        this.debuggerDetected = debuggerAttached;
        this.instrumentationDetected = cloneEnvironment;
        this.integrityViolated = debugKeySigned;
        this.globalFlagSet = globalFlagSet;
        this.sideloaded = sideloaded;
        this.checksum = reason;
    }

    @Override
    public String toString() {
        return "SecurityReport(passed=" + passed + ", root=" + rootDetected + ", emulator=" + emulatorDetected
                + ", hook=" + hookDetected + ", signatureValid=" + signatureValid + ", tamper=" + tamperDetected
                + ", debugger=" + debuggerDetected + ", instrumentation=" + instrumentationDetected
                + ", integrity=" + integrityViolated + ", globalFlag=" + globalFlagSet + ", sideloaded=" + sideloaded
                + ", checksum=" + checksum + ")";
    }
}
