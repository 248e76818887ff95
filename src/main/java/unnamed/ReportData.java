package unnamed;

/**
 * Snapshot of what this device plays, served to mesh peers on /mesh-status (see ReportHolder).
 */
public final class ReportData {
    public final boolean isPlaying;
    public final long channelId;
    public final String channelUrl;
    public final long positionMs;
    public final String deviceName;

    public ReportData(boolean isPlaying, long channelId, String channelUrl, long positionMs, String deviceName) {
        this.isPlaying = isPlaying;
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.positionMs = positionMs;
        this.deviceName = deviceName;
    }
}
