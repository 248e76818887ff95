package unnamed;

/**
 * The text colors that a design theme suggests for the eleven color settings of the settings
 * screen, as "#RRGGBB" strings matched against AppSettings.colorPresets. Slot order is the order of
 * the arguments of ThemeManager.getPalette.
 */
public final class ThemePalette {
    public final String groups;
    public final String channels;
    public final String progressBar;
    public final String channelEpgTitle;
    public final String channelEpgTime;
    public final String epg;
    public final String epgTime;
    public final String details;
    public final String overlayChannel;
    public final String overlayProgram;
    public final String overlayTime;
    /** The theme's secondary text color (its 14th ThemeColors color), not tied to a spinner. */
    public final String secondaryText;

    public ThemePalette(String groups, String channels, String progressBar, String channelEpgTitle,
            String channelEpgTime, String epg, String epgTime, String details, String overlayChannel,
            String overlayProgram, String overlayTime, String secondaryText) {
        this.groups = groups;
        this.channels = channels;
        this.progressBar = progressBar;
        this.channelEpgTitle = channelEpgTitle;
        this.channelEpgTime = channelEpgTime;
        this.epg = epg;
        this.epgTime = epgTime;
        this.details = details;
        this.overlayChannel = overlayChannel;
        this.overlayProgram = overlayProgram;
        this.overlayTime = overlayTime;
        this.secondaryText = secondaryText;
    }
}
