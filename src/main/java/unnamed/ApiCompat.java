/*
 * Holds a shared NoopSink and picks the platform sink once, at class load: LegacySink below SDK
 * 34, otherwise ModernSink, including when the SDK is unknown.
 */
package unnamed;

public abstract class ApiCompat {
    public static final NoopSink defaultInstance = new NoopSink();
    public static final PlatformSink platformImpl;

    // Chooses the implementation by SDK level
    static {
        Integer n = BuildInfo.sdkInt;
        platformImpl = n != null && n.intValue() < 34 ? (PlatformSink)new LegacySink() : (PlatformSink)new ModernSink();
    }

}
