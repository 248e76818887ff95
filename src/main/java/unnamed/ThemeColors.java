package unnamed;

/**
 * The colors of one design theme (see ThemeManager: its map holds one per theme name). The
 * constructor takes the theme key, the name of its "theme_name_" string resource and seventeen
 * ARGB colors in the order of the fields below.
 *
 * <p>Callers written at different times read some slots under other names; those names are kept
 * as final fields that hold the same value as the slot they stand for (listed after the slots).
 */
public final class ThemeColors {
    public final String key;
    public final String nameRes;

    /** 1: the accent color. */
    public final int accentColor;
    /** 2: a darker shade of the accent. */
    public final int accentDarkColor;
    /** 3: a very dark accent tint used as a selected-item background. */
    public final int accentBackground;
    /** 4: translucent accent used for focus highlights. */
    public final int highlightColor;
    /** 5: progress bars and switch tracks. */
    public final int progressColor;
    /** 6: success / OK (green). */
    public final int successColor;
    /** 7: warning (amber). */
    public final int warningColor;
    /** 8: error (red). */
    public final int errorColor;
    /** 9: overlay background (mostly opaque black). */
    public final int overlayColor;
    /** 10: window background. */
    public final int backgroundColor;
    /** 11: card / panel surface. */
    public final int surfaceColor;
    /** 12: borders and strokes. */
    public final int borderColor;
    /** 13: primary text. */
    public final int textColor;
    /** 14: secondary text. */
    public final int textSecondary;
    /** 15: muted, hint and disabled text. */
    public final int mutedTextColor;
    /** 16: dividers (translucent white). */
    public final int dividerColor;
    /** 17: accent-colored text and focused icons. */
    public final int textAccent;

    // Other names for the slots above.
    public final int accent;
    public final int color;
    public final int selectorColor;
    public final int trackAccentColor;
    public final int trackChecked;
    public final int okColor;
    public final int background;
    public final int cardBackground;
    public final int strokeColor;
    public final int idleColor;
    public final int textPrimary;
    public final int primaryText;
    public final int primaryTextColor;
    public final int titleColor;
    public final int secondaryColor;
    public final int secondaryTextColor;
    public final int detailColor;
    public final int unfocusedColor;
    public final int infoColor;
    public final int muted;
    public final int hintColor;
    public final int textHint;
    public final int disabledColor;
    public final int divider;
    public final int highlight;
    public final int focusedColor;
    public final int selectedColor;
    /** The EPG grid's cell colors: focused and normal cell background, running/past/other programme text. */
    public final int focusedBgColor;
    public final int normalBgColor;
    public final int nowTextColor;
    public final int previousTextColor;
    public final int defaultTextColor;

    public ThemeColors(String key, String nameRes, int accentColor, int accentDarkColor,
            int accentBackground, int highlightColor, int progressColor, int successColor,
            int warningColor, int errorColor, int overlayColor, int backgroundColor,
            int surfaceColor, int borderColor, int textColor, int textSecondary,
            int mutedTextColor, int dividerColor, int textAccent) {
        this.key = key;
        this.nameRes = nameRes;
        this.accentColor = accentColor;
        this.accentDarkColor = accentDarkColor;
        this.accentBackground = accentBackground;
        this.highlightColor = highlightColor;
        this.progressColor = progressColor;
        this.successColor = successColor;
        this.warningColor = warningColor;
        this.errorColor = errorColor;
        this.overlayColor = overlayColor;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.textSecondary = textSecondary;
        this.mutedTextColor = mutedTextColor;
        this.dividerColor = dividerColor;
        this.textAccent = textAccent;

        this.accent = accentColor;
        this.color = accentColor;
        this.selectorColor = accentColor;
        this.trackAccentColor = progressColor;
        this.trackChecked = progressColor;
        this.okColor = successColor;
        this.background = backgroundColor;
        this.cardBackground = surfaceColor;
        this.strokeColor = borderColor;
        this.idleColor = borderColor;
        this.textPrimary = textColor;
        this.primaryText = textColor;
        this.primaryTextColor = textColor;
        this.titleColor = textColor;
        this.secondaryColor = textSecondary;
        this.secondaryTextColor = textSecondary;
        this.detailColor = textSecondary;
        this.unfocusedColor = textSecondary;
        this.infoColor = textSecondary;
        this.muted = mutedTextColor;
        this.hintColor = mutedTextColor;
        this.textHint = mutedTextColor;
        this.disabledColor = mutedTextColor;
        this.divider = dividerColor;
        this.highlight = textAccent;
        this.focusedColor = textAccent;
        this.selectedColor = textAccent;
        this.focusedBgColor = highlightColor;
        this.normalBgColor = surfaceColor;
        this.nowTextColor = textAccent;
        this.previousTextColor = mutedTextColor;
        this.defaultTextColor = textColor;
    }
}
