/*
 * Holds thirty named colour themes and builds Android drawables from the one the user picked. The
 * constructor opens the app's private preference file and parses every theme's colours into a map
 * keyed by theme name. getThemeName reads the chosen name from that file, and getCurrentTheme (and
 * its alias colors) looks that name up in the map. The drawable methods combine those colours with
 * dimension resources found by name at run time. The static getPalette returns a separate palette
 * of twelve hex strings per theme and touches neither the preferences nor the map.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;
import java.util.Map;

/**
 * An instance holds only the preference handle, the key and the theme map, and every lookup of the
 * current theme goes through it. getPalette and buildSelectorDrawable are static and can be used
 * without constructing one.
 */
public final class ThemeManager {
    /**
     * These strings are the keys shared by the themeNames list, the constructor's map and
     * getPalette's switch. A new theme needs an entry in all three places. Without a map entry,
     * getCurrentTheme falls back to steel for that name; without a switch case, getPalette falls
     * back to classic.
     */
    private static final String THEME_CLASSIC = "classic";
    private static final String THEME_EMERALD = "emerald";
    private static final String THEME_AMBER = "amber";
    private static final String THEME_CRIMSON = "crimson";
    private static final String THEME_MIDNIGHT = "midnight";
    private static final String THEME_STEEL = "steel";
    private static final String THEME_OCEAN = "ocean";
    private static final String THEME_COPPER = "copper";
    private static final String THEME_SLATE = "slate";
    private static final String THEME_FOREST = "forest";
    private static final String THEME_ROSE_GOLD = "rose_gold";
    private static final String THEME_NEBULA = "nebula";
    private static final String THEME_BURGUNDY = "burgundy";
    private static final String THEME_SUNRISE = "sunrise";
    private static final String THEME_ARCTIC = "arctic";
    private static final String THEME_SAGE = "sage";
    private static final String THEME_MAGMA = "magma";
    private static final String THEME_SAPPHIRE = "sapphire";
    private static final String THEME_SAKURA = "sakura";
    private static final String THEME_CARBON = "carbon";
    private static final String THEME_TITANIUM = "titanium";
    private static final String THEME_LAVENDER = "lavender";
    private static final String THEME_MOCHA = "mocha";
    private static final String THEME_NEON_MINT = "neon_mint";
    private static final String THEME_OBSIDIAN = "obsidian";
    private static final String THEME_RUBY = "ruby";
    private static final String THEME_AURORA = "aurora";
    private static final String THEME_SAND = "sand";
    private static final String THEME_ELECTRIC = "electric";
    private static final String THEME_PHANTOM = "phantom";

    /**
     * Lists the thirty names in the same order as the constants above. Both the switch in
     * getPalette and the map built in the constructor cover every name listed here. The List is
     * raw, so readers get Object elements and must cast them to String.
     */
    public static final List themeNames = ListUtils.listOf(new String[]{THEME_CLASSIC, THEME_EMERALD, THEME_AMBER, THEME_CRIMSON, THEME_MIDNIGHT, THEME_STEEL, THEME_OCEAN, THEME_COPPER, THEME_SLATE, THEME_FOREST, THEME_ROSE_GOLD, THEME_NEBULA, THEME_BURGUNDY, THEME_SUNRISE, THEME_ARCTIC, THEME_SAGE, THEME_MAGMA, THEME_SAPPHIRE, THEME_SAKURA, THEME_CARBON, THEME_TITANIUM, THEME_LAVENDER, THEME_MOCHA, THEME_NEON_MINT, THEME_OBSIDIAN, THEME_RUBY, THEME_AURORA, THEME_SAND, THEME_ELECTRIC, THEME_PHANTOM});
    
    /**
     * Being volatile, a write to this field from one thread is visible to later reads from other
     * threads without extra locking.
     */
    public static volatile ThemeManager instance;
    
    /**
     * The four public fields below alias this one object rather than copying it, so any state held
     * inside it is the same whichever name a caller uses.
     */
    public static final ThemeProvider themeLock = new ThemeProvider(28);
    /** Other names callers use for themeLock. */
    public static final ThemeProvider Companion = themeLock;
    public static final ThemeProvider PROVIDER = themeLock;
    public static final ThemeProvider provider = themeLock;
    public static final ThemeProvider themeProvider = themeLock;
    
    /**
     * Handle to the private file iptv_player_prefs. The theme name is reread from it on every
     * getter call, not cached, so a new value stored there under app_theme takes effect on the
     * next lookup.
     */
    public final SharedPreferences prefs;
    /**
     * Declared as Object but set once to the map built in the constructor. Readers cast it to Map
     * and then cast each value to ThemeColors.
     */
    public final Object themes;
    /**
     * Preference key under which the selected theme name is stored, fixed to app_theme by the
     * constructor.
     */
    public final String themeKey;

    /**
     * Builds a fresh StateListDrawable for a focusable item. When focused or pressed it shows a
     * rounded, translucent tint of accentColor; in any other state it shows a transparent rounded
     * shape. The result depends only on its arguments and the app's resources, which is why it can
     * be static; getSelectorDrawable supplies the current theme's accent. Both shapes use the
     * radius_m dimension, so the corners match between states.
     */
    public static StateListDrawable buildSelectorDrawable(Context context, int accentColor) {
        // getIdentifier resolves radius_m by name and returns 0 when no such dimen exists in this
        // package, in which case getDimension throws Resources.NotFoundException. getDimension
        // returns pixels as a float, which is the form setCornerRadius takes.
        float radius = context.getResources().getDimension(context.getResources().getIdentifier("radius_m", "dimen", context.getPackageName()));
        
        // Keeps the accent's red, green and blue channels but replaces its alpha with 51 out of
        // 255, about 20 percent opacity, whatever alpha the accent had. Example: accent 0xFF00B0FF
        // becomes 0x3300B0FF, since 51 is 0x33.
        int fillColor = Color.argb(51, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(fillColor);
        focusedDrawable.setCornerRadius(radius);
        // getDimensionPixelSize rounds the dimension to whole pixels, giving the int width that
        // setStroke needs. Like radius_m, stroke_medium must exist or the lookup throws. The
        // stroke reuses fillColor instead of taking a separate outline colour.
        int strokeWidth = context.getResources().getDimensionPixelSize(context.getResources().getIdentifier("stroke_medium","dimen",context.getPackageName()));
        focusedDrawable.setStroke(strokeWidth, fillColor);
        
        GradientDrawable defaultDrawable = new GradientDrawable();
        // The default shape is fully transparent but keeps the same radius, so the parent's
        // background shows through when the item is neither focused nor pressed.
        defaultDrawable.setColor(Color.TRANSPARENT);
        defaultDrawable.setCornerRadius(radius);
        
        // StateListDrawable uses the first entry whose state set matches the view's current state,
        // so the order of addState calls matters. A view that is both focused and pressed gets the
        // focused entry. The empty set matches every state, so it has to be added last or it would
        // hide the other entries.
        StateListDrawable selector = new StateListDrawable();
        // One focusedDrawable instance serves both the focused and the pressed entry, so the two
        // states look identical.
        selector.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, focusedDrawable);
        selector.addState(new int[]{}, defaultDrawable);
        
        return selector;
    }
    
    // unknown theme names fall back to the classic palette
    public static ThemePalette getPalette(String themeName) {
        // A String switch calls hashCode and equals on themeName, so a null name throws
        // NullPointerException instead of reaching default. Matching is case-sensitive. Each case
        // builds a new ThemePalette of twelve six-digit hex strings with no alpha byte, so callers
        // never share an instance. In every theme, positions 1, 5 and 8 hold the same string, 6
        // equals 9 and 7 equals 10; keep those groups in step when editing.
        switch (themeName) {
            // Position 2 here equals the fifth colour of the constructor's ruby entry without its
            // alpha byte, and position 1 equals its thirteenth. Both links hold for all thirty
            // themes, so changing one side means changing the other.
            case THEME_RUBY: {
                return new ThemePalette(
                    "#F0A0BC", // 0
                    "#FFE0EC", // 1
                    "#E81860", // 2
                    "#F0A0BC", // 3
                    "#804058", // 4
                    "#FFE0EC", // 5
                    "#E84878", // 6
                    "#C07090", // 7
                    "#FFE0EC", // 8
                    "#E84878", // 9
                    "#C07090", // 10
                    "#B8607A"  // 11
                );
            }
            // Position 11, #60B878, matches the fourteenth colour of the aurora entry in the
            // constructor (#FF60B878). Every theme except classic keeps this same link.
            case THEME_AURORA: {
                return new ThemePalette(
                    "#A0E8B8", // 0
                    "#E0FFE8", // 1
                    "#00D870", // 2
                    "#A0E8B8", // 3
                    "#408850", // 4
                    "#E0FFE8", // 5
                    "#30D070", // 6
                    "#70C088", // 7
                    "#E0FFE8", // 8
                    "#30D070", // 9
                    "#70C088", // 10
                    "#60B878"  // 11
                );
            }
            // As in every case except classic, position 3 repeats position 0.
            case THEME_SAND: {
                return new ThemePalette(
                    "#E0C890", // 0
                    "#F8F0E0", // 1
                    "#D8A040", // 2
                    "#E0C890", // 3
                    "#786040", // 4
                    "#F8F0E0", // 5
                    "#D0A850", // 6
                    "#B89870", // 7
                    "#F8F0E0", // 8
                    "#D0A850", // 9
                    "#B89870", // 10
                    "#A89068"  // 11
                );
            }
            case THEME_ELECTRIC: {
                return new ThemePalette(
                    "#E8D880", // 0
                    "#FFFDE8", // 1
                    "#FFE000", // 2
                    "#E8D880", // 3
                    "#807828", // 4
                    "#FFFDE8", // 5
                    "#E8D030", // 6
                    "#C0B050", // 7
                    "#FFFDE8", // 8
                    "#E8D030", // 9
                    "#C0B050", // 10
                    "#B8A840"  // 11
                );
            }
            case THEME_PHANTOM: {
                return new ThemePalette(
                    "#C0C0C0", // 0
                    "#F5F5F5", // 1
                    "#D0D0D0", // 2
                    "#C0C0C0", // 3
                    "#606060", // 4
                    "#F5F5F5", // 5
                    "#CCCCCC", // 6
                    "#A0A0A0", // 7
                    "#F5F5F5", // 8
                    "#CCCCCC", // 9
                    "#A0A0A0", // 10
                    "#909090"  // 11
                );
            }
            case THEME_TITANIUM: {
                return new ThemePalette(
                    "#C8D0D8", // 0
                    "#EEF0F2", // 1
                    "#A0C4D4", // 2
                    "#C8D0D8", // 3
                    "#58686E", // 4
                    "#EEF0F2", // 5
                    "#A0B8C4", // 6
                    "#8898A0", // 7
                    "#EEF0F2", // 8
                    "#A0B8C4", // 9
                    "#8898A0", // 10
                    "#808C94"  // 11
                );
            }
            case THEME_OBSIDIAN: {
                return new ThemePalette(
                    "#A0B0B8", // 0
                    "#D0D8DE", // 1
                    "#5E8494", // 2
                    "#A0B0B8", // 3
                    "#4C5860", // 4
                    "#D0D8DE", // 5
                    "#6E8898", // 6
                    "#788890", // 7
                    "#D0D8DE", // 8
                    "#6E8898", // 9
                    "#788890", // 10
                    "#6E828E"  // 11
                );
            }
            // Steel is the fallback for getThemeName and getCurrentTheme, but this switch reaches
            // steel only for the exact name steel. Any unmatched name gets the classic palette
            // instead.
            case THEME_STEEL: {
                return new ThemePalette(
                    "#CFD8DC", // 0
                    "#ECEFF1", // 1
                    "#7EB0C0", // 2
                    "#CFD8DC", // 3
                    "#607D8B", // 4
                    "#ECEFF1", // 5
                    "#B0BEC5", // 6
                    "#8D9FA8", // 7
                    "#ECEFF1", // 8
                    "#B0BEC5", // 9
                    "#8D9FA8", // 10
                    "#78909C"  // 11
                );
            }
            case THEME_ROSE_GOLD: {
                return new ThemePalette(
                    "#F0C8D0", // 0
                    "#F8E8EE", // 1
                    "#E08898", // 2
                    "#F0C8D0", // 3
                    "#7A5060", // 4
                    "#F8E8EE", // 5
                    "#E8A0B0", // 6
                    "#C0909C", // 7
                    "#F8E8EE", // 8
                    "#E8A0B0", // 9
                    "#C0909C", // 10
                    "#B08090"  // 11
                );
            }
            case THEME_SAGE: {
                return new ThemePalette(
                    "#C8E0A0", // 0
                    "#E8F0D8", // 1
                    "#7DC040", // 2
                    "#C8E0A0", // 3
                    "#607848", // 4
                    "#E8F0D8", // 5
                    "#90C050", // 6
                    "#88A868", // 7
                    "#E8F0D8", // 8
                    "#90C050", // 9
                    "#88A868", // 10
                    "#88A860"  // 11
                );
            }
            case THEME_CARBON: {
                return new ThemePalette(
                    "#A8D898", // 0
                    "#D8F0D0", // 1
                    "#70F000", // 2
                    "#A8D898", // 3
                    "#487838", // 4
                    "#D8F0D0", // 5
                    "#80E020", // 6
                    "#78B060", // 7
                    "#D8F0D0", // 8
                    "#80E020", // 9
                    "#78B060", // 10
                    "#68A050"  // 11
                );
            }
            case THEME_ARCTIC: {
                return new ThemePalette(
                    "#B0E0F8", // 0
                    "#E8F8FF", // 1
                    "#40B8F0", // 2
                    "#B0E0F8", // 3
                    "#4878A0", // 4
                    "#E8F8FF", // 5
                    "#60C0E8", // 6
                    "#88B8D0", // 7
                    "#E8F8FF", // 8
                    "#60C0E8", // 9
                    "#88B8D0", // 10
                    "#6CA8C0"  // 11
                );
            }
            case THEME_SUNRISE: {
                return new ThemePalette(
                    "#FFD0A0", // 0
                    "#FFF0E0", // 1
                    "#FF7010", // 2
                    "#FFD0A0", // 3
                    "#886040", // 4
                    "#FFF0E0", // 5
                    "#FF8830", // 6
                    "#C89060", // 7
                    "#FFF0E0", // 8
                    "#FF8830", // 9
                    "#C89060", // 10
                    "#B8884C"  // 11
                );
            }
            case THEME_COPPER: {
                return new ThemePalette(
                    "#E8D0C0", // 0
                    "#F5E6DA", // 1
                    "#DA7845", // 2
                    "#E8D0C0", // 3
                    "#8A6E5C", // 4
                    "#F5E6DA", // 5
                    "#E09870", // 6
                    "#C0A090", // 7
                    "#F5E6DA", // 8
                    "#E09870", // 9
                    "#C0A090", // 10
                    "#A08470"  // 11
                );
            }
            case THEME_FOREST: {
                return new ThemePalette(
                    "#C8E6C9", // 0
                    "#E0F0E0", // 1
                    "#52C458", // 2
                    "#C8E6C9", // 3
                    "#5A8A5C", // 4
                    "#E0F0E0", // 5
                    "#81C784", // 6
                    "#8DB88E", // 7
                    "#E0F0E0", // 8
                    "#81C784", // 9
                    "#8DB88E", // 10
                    "#78A878"  // 11
                );
            }
            case THEME_BURGUNDY: {
                return new ThemePalette(
                    "#E0A0A0", // 0
                    "#F0D0D0", // 1
                    "#D42050", // 2
                    "#E0A0A0", // 3
                    "#7A4444", // 4
                    "#F0D0D0", // 5
                    "#C84040", // 6
                    "#A87070", // 7
                    "#F0D0D0", // 8
                    "#C84040", // 9
                    "#A87070", // 10
                    "#9C6060"  // 11
                );
            }
            case THEME_NEBULA: {
                return new ThemePalette(
                    "#C4B0F0", // 0
                    "#E0D4FF", // 1
                    "#7040F0", // 2
                    "#C4B0F0", // 3
                    "#584080", // 4
                    "#E0D4FF", // 5
                    "#9070E0", // 6
                    "#8868C0", // 7
                    "#E0D4FF", // 8
                    "#9070E0", // 9
                    "#8868C0", // 10
                    "#7E68B8"  // 11
                );
            }
            case THEME_SAKURA: {
                return new ThemePalette(
                    "#F0C0D4", // 0
                    "#FFE8F0", // 1
                    "#F07098", // 2
                    "#F0C0D4", // 3
                    "#805868", // 4
                    "#FFE8F0", // 5
                    "#F498B0", // 6
                    "#C888A0", // 7
                    "#FFE8F0", // 8
                    "#F498B0", // 9
                    "#C888A0", // 10
                    "#B87890"  // 11
                );
            }
            case THEME_EMERALD: {
                return new ThemePalette(
                    "#B2DFDB", // 0
                    "#E0F2EE", // 1
                    "#00BFA5", // 2
                    "#B2DFDB", // 3
                    "#5E9E94", // 4
                    "#E0F2EE", // 5
                    "#4DB6AC", // 6
                    "#80CBC4", // 7
                    "#E0F2EE", // 8
                    "#4DB6AC", // 9
                    "#80CBC4", // 10
                    "#78A89C"  // 11
                );
            }
            case THEME_AMBER: {
                return new ThemePalette(
                    "#FFE0A0", // 0
                    "#FFF3D6", // 1
                    "#FFB300", // 2
                    "#FFE0A0", // 3
                    "#8C7040", // 4
                    "#FFF3D6", // 5
                    "#FFC947", // 6
                    "#CCAA60", // 7
                    "#FFF3D6", // 8
                    "#FFC947", // 9
                    "#CCAA60", // 10
                    "#A89060"  // 11
                );
            }
            case THEME_CRIMSON: {
                return new ThemePalette(
                    "#FFB8B8", // 0
                    "#FFE0E0", // 1
                    "#FF5252", // 2
                    "#FFB8B8", // 3
                    "#995858", // 4
                    "#FFE0E0", // 5
                    "#FF7B7B", // 6
                    "#CC8080", // 7
                    "#FFE0E0", // 8
                    "#FF7B7B", // 9
                    "#CC8080", // 10
                    "#AD7070"  // 11
                );
            }
            case THEME_NEON_MINT: {
                return new ThemePalette(
                    "#90E0F0", // 0
                    "#E0FFFF", // 1
                    "#00D4F0", // 2
                    "#90E0F0", // 3
                    "#387888", // 4
                    "#E0FFFF", // 5
                    "#20D0E8", // 6
                    "#68B8C8", // 7
                    "#E0FFFF", // 8
                    "#20D0E8", // 9
                    "#68B8C8", // 10
                    "#58B0C0"  // 11
                );
            }
            case THEME_SAPPHIRE: {
                return new ThemePalette(
                    "#A0C0E8", // 0
                    "#D8E8FF", // 1
                    "#1E7AE0", // 2
                    "#A0C0E8", // 3
                    "#406090", // 4
                    "#D8E8FF", // 5
                    "#3090E0", // 6
                    "#6890C0", // 7
                    "#D8E8FF", // 8
                    "#3090E0", // 9
                    "#6890C0", // 10
                    "#5888C0"  // 11
                );
            }
            // Position 2, #A370FF, matches midnight's fifth constructor colour (#FFA370FF), not
            // its first (#FFB388FF). Position 2 therefore cannot be assumed to equal a theme's
            // first colour.
            case THEME_MIDNIGHT: {
                return new ThemePalette(
                    "#D0C4F0", // 0
                    "#E8E0FF", // 1
                    "#A370FF", // 2
                    "#D0C4F0", // 3
                    "#6E5E90", // 4
                    "#E8E0FF", // 5
                    "#9E86E0", // 6
                    "#A090C0", // 7
                    "#E8E0FF", // 8
                    "#9E86E0", // 9
                    "#A090C0", // 10
                    "#8878AD"  // 11
                );
            }
            case THEME_OCEAN: {
                return new ThemePalette(
                    "#B2EBF2", // 0
                    "#E0F7FA", // 1
                    "#00ACC1", // 2
                    "#B2EBF2", // 3
                    "#4E9CA8", // 4
                    "#E0F7FA", // 5
                    "#26C6DA", // 6
                    "#80DEEA", // 7
                    "#E0F7FA", // 8
                    "#26C6DA", // 9
                    "#80DEEA", // 10
                    "#6DA8B4"  // 11
                );
            }
            case THEME_LAVENDER: {
                return new ThemePalette(
                    "#DCC0E4", // 0
                    "#F4E8F8", // 1
                    "#C880D8", // 2
                    "#DCC0E4", // 3
                    "#685078", // 4
                    "#F4E8F8", // 5
                    "#D098E0", // 6
                    "#A880B8", // 7
                    "#F4E8F8", // 8
                    "#D098E0", // 9
                    "#A880B8", // 10
                    "#9878A8"  // 11
                );
            }
            case THEME_SLATE: {
                return new ThemePalette(
                    "#C5CAE0", // 0
                    "#E0E4F0", // 1
                    "#6C7DD8", // 2
                    "#C5CAE0", // 3
                    "#5C6480", // 4
                    "#E0E4F0", // 5
                    "#9FA8DA", // 6
                    "#8A90B8", // 7
                    "#E0E4F0", // 8
                    "#9FA8DA", // 9
                    "#8A90B8", // 10
                    "#7880A0"  // 11
                );
            }
            case THEME_MAGMA: {
                return new ThemePalette(
                    "#FFB8A0", // 0
                    "#FFE8E0", // 1
                    "#FF4500", // 2
                    "#FFB8A0", // 3
                    "#8A5040", // 4
                    "#FFE8E0", // 5
                    "#FF6030", // 6
                    "#C88060", // 7
                    "#FFE8E0", // 8
                    "#FF6030", // 9
                    "#C88060", // 10
                    "#C07050"  // 11
                );
            }
            case THEME_MOCHA: {
                return new ThemePalette(
                    "#D4C0B8", // 0
                    "#F0E8E4", // 1
                    "#B0806E", // 2
                    "#D4C0B8", // 3
                    "#706050", // 4
                    "#F0E8E4", // 5
                    "#B89880", // 6
                    "#A08878", // 7
                    "#F0E8E4", // 8
                    "#B89880", // 9
                    "#A08878", // 10
                    "#988070"  // 11
                );
            }
            // Classic shares its branch with default. A name not matched above, such as a mistyped
            // name or a different letter case like Steel, returns this palette.
            case THEME_CLASSIC:
            default: {
                // Classic is the only palette whose position 3 (#DDDDDD) differs from position 0
                // (#EEEEEE). It is also the only one whose position 11 (#78909C) does not equal
                // its constructor entry's fourteenth colour (#FF999999).
                return new ThemePalette(
                    "#EEEEEE", // 0
                    "#FFFFFF", // 1
                    "#00B0FF", // 2
                    "#DDDDDD", // 3
                    "#78909C", // 4
                    "#FFFFFF", // 5
                    "#8AB4F8", // 6
                    "#B0BEC5", // 7
                    "#FFFFFF", // 8
                    "#8AB4F8", // 9
                    "#B0BEC5", // 10
                    "#78909C"  // 11
                );
            }
        }
    }
    
    /**
     * Reads no preference values yet. It opens the file handle, sets the key and builds all thirty
     * ThemeColors up front, so each later getter is a preference read plus a map lookup. The
     * Context is used only here and is not kept.
     */
    public ThemeManager(Context context) {
        // MODE_PRIVATE restricts the file to this app. getOverlayBackground and getOverlaySelector
        // open the same file name to read overlay_rounding, so both settings live in one file.
        this.prefs = context.getSharedPreferences("iptv_player_prefs", android.content.Context.MODE_PRIVATE);
        this.themeKey = "app_theme";
        // Each pair maps a theme constant to a ThemeColors whose first argument repeats that key.
        // The second argument is theme_name_ followed by the key, and seventeen colours parsed by
        // Color.parseColor follow. Eight-digit strings are read as alpha, red, green, blue.
        // parseColor throws IllegalArgumentException on a malformed string, which would make
        // construction fail. Kotlin's mapOf keeps the insertion order and, on a duplicate key,
        // keeps the last pair.
        this.themes = kotlin.collections.MapsKt.mapOf(new kotlin.Pair(THEME_CLASSIC, new ThemeColors(THEME_CLASSIC, "theme_name_classic", Color.parseColor("#FF00B0FF"), Color.parseColor("#FF0091EA"), Color.parseColor("#FF0D2840"),
                        Color.parseColor("#4400B0FF"), Color.parseColor("#FF00B0FF"), Color.parseColor("#FF4CAF50"), Color.parseColor("#FFFFB300"), Color.parseColor("#FFFF5252"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1A1A"), Color.parseColor("#FF222222"), Color.parseColor("#FF2A2A2A"), Color.parseColor("#FFFFFFFF"),
                        Color.parseColor("#FF999999"), Color.parseColor("#FF666666"), Color.parseColor("#33FFFFFF"),
                        Color.parseColor("#FF00B0FF"))), new kotlin.Pair(THEME_EMERALD, new ThemeColors(THEME_EMERALD, "theme_name_emerald", Color.parseColor("#FF00BFA5"), Color.parseColor("#FF00897B"), Color.parseColor("#FF0D2E28"),
                        Color.parseColor("#3300BFA5"), Color.parseColor("#FF00BFA5"), Color.parseColor("#FF69F0AE"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0F1A18"), Color.parseColor("#FF152420"), Color.parseColor("#FF1C302A"), Color.parseColor("#FFE0F2EE"),
                        Color.parseColor("#FF78A89C"), Color.parseColor("#FF4A6E64"), Color.parseColor("#2200BFA5"),
                        Color.parseColor("#FF00BFA5"))), new kotlin.Pair(THEME_AMBER, new ThemeColors(THEME_AMBER, "theme_name_amber", Color.parseColor("#FFFFB300"), Color.parseColor("#FFFF8F00"), Color.parseColor("#FF332400"),
                        Color.parseColor("#33FFB300"), Color.parseColor("#FFFFB300"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1608"), Color.parseColor("#FF26200F"), Color.parseColor("#FF332A16"), Color.parseColor("#FFFFF3D6"),
                        Color.parseColor("#FFA89060"), Color.parseColor("#FF6B5D3A"), Color.parseColor("#22FFB300"),
                        Color.parseColor("#FFFFB300"))), new kotlin.Pair(THEME_CRIMSON, new ThemeColors(THEME_CRIMSON, "theme_name_crimson", Color.parseColor("#FFFF5252"), Color.parseColor("#FFD32F2F"), Color.parseColor("#FF330D0D"),
                        Color.parseColor("#33FF5252"), Color.parseColor("#FFFF5252"), Color.parseColor("#FF81C784"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1010"), Color.parseColor("#FF261616"), Color.parseColor("#FF331C1C"), Color.parseColor("#FFFFE0E0"),
                        Color.parseColor("#FFAD7070"), Color.parseColor("#FF6B4545"), Color.parseColor("#22FF5252"),
                        Color.parseColor("#FFFF5252"))), new kotlin.Pair(THEME_MIDNIGHT, new ThemeColors(THEME_MIDNIGHT, "theme_name_midnight", Color.parseColor("#FFB388FF"), Color.parseColor("#FF7C4DFF"), Color.parseColor("#FF1F1540"),
                        Color.parseColor("#33B388FF"), Color.parseColor("#FFA370FF"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF12101E"), Color.parseColor("#FF1A162C"), Color.parseColor("#FF231E3A"), Color.parseColor("#FFE8E0FF"),
                        Color.parseColor("#FF8878AD"), Color.parseColor("#FF564A70"), Color.parseColor("#22B388FF"),
                        Color.parseColor("#FFB388FF"))), new kotlin.Pair(THEME_STEEL, new ThemeColors(THEME_STEEL, "theme_name_steel", Color.parseColor("#FF90A4AE"), Color.parseColor("#FF607D8B"), Color.parseColor("#FF1A2328"),
                        Color.parseColor("#3390A4AE"), Color.parseColor("#FF7EB0C0"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF141618"), Color.parseColor("#FF1C2024"), Color.parseColor("#FF262C30"), Color.parseColor("#FFECEFF1"),
                        Color.parseColor("#FF78909C"), Color.parseColor("#FF4A5A64"), Color.parseColor("#2290A4AE"),
                        Color.parseColor("#FF90A4AE"))), new kotlin.Pair(THEME_OCEAN, new ThemeColors(THEME_OCEAN, "theme_name_ocean", Color.parseColor("#FF00ACC1"), Color.parseColor("#FF00838F"), Color.parseColor("#FF0D2830"),
                        Color.parseColor("#3300ACC1"), Color.parseColor("#FF00ACC1"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0C1820"), Color.parseColor("#FF122028"), Color.parseColor("#FF1A2C36"), Color.parseColor("#FFE0F7FA"),
                        Color.parseColor("#FF6DA8B4"), Color.parseColor("#FF406870"), Color.parseColor("#2200ACC1"),
                        Color.parseColor("#FF00ACC1"))), new kotlin.Pair(THEME_COPPER, new ThemeColors(THEME_COPPER, "theme_name_copper", Color.parseColor("#FFD4845A"), Color.parseColor("#FFBF6030"), Color.parseColor("#FF301A0E"),
                        Color.parseColor("#33D4845A"), Color.parseColor("#FFDA7845"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFCC80"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1410"), Color.parseColor("#FF261E18"), Color.parseColor("#FF33261E"), Color.parseColor("#FFF5E6DA"),
                        Color.parseColor("#FFA08470"), Color.parseColor("#FF6B5848"), Color.parseColor("#22D4845A"),
                        Color.parseColor("#FFD4845A"))), new kotlin.Pair(THEME_SLATE, new ThemeColors(THEME_SLATE, "theme_name_slate", Color.parseColor("#FF7986CB"), Color.parseColor("#FF5C6BC0"), Color.parseColor("#FF181C33"),
                        Color.parseColor("#337986CB"), Color.parseColor("#FF6C7DD8"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF111420"), Color.parseColor("#FF181C2C"), Color.parseColor("#FF20253A"), Color.parseColor("#FFE0E4F0"),
                        Color.parseColor("#FF7880A0"), Color.parseColor("#FF4A5070"), Color.parseColor("#227986CB"),
                        Color.parseColor("#FF7986CB"))), new kotlin.Pair(THEME_FOREST, new ThemeColors(THEME_FOREST, "theme_name_forest", Color.parseColor("#FF66BB6A"), Color.parseColor("#FF43A047"), Color.parseColor("#FF142814"),
                        Color.parseColor("#3366BB6A"), Color.parseColor("#FF52C458"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF101810"), Color.parseColor("#FF182418"), Color.parseColor("#FF203020"), Color.parseColor("#FFE0F0E0"),
                        Color.parseColor("#FF78A878"), Color.parseColor("#FF4A6B4A"), Color.parseColor("#2266BB6A"),
                        Color.parseColor("#FF66BB6A"))), new kotlin.Pair(THEME_ROSE_GOLD, new ThemeColors(THEME_ROSE_GOLD, "theme_name_rose_gold", Color.parseColor("#FFE8A0B0"), Color.parseColor("#FFC47888"), Color.parseColor("#FF2A1C22"),
                        Color.parseColor("#33E8A0B0"), Color.parseColor("#FFE08898"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1E1418"), Color.parseColor("#FF2A1C22"), Color.parseColor("#FF36242C"), Color.parseColor("#FFF8E8EE"),
                        Color.parseColor("#FFB08090"), Color.parseColor("#FF705058"), Color.parseColor("#22E8A0B0"),
                        Color.parseColor("#FFE8A0B0"))), new kotlin.Pair(THEME_NEBULA, new ThemeColors(THEME_NEBULA, "theme_name_nebula", Color.parseColor("#FF7C4DFF"), Color.parseColor("#FF6200EA"), Color.parseColor("#FF16102E"),
                        Color.parseColor("#407C4DFF"), Color.parseColor("#FF7040F0"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0E0820"), Color.parseColor("#FF16102E"), Color.parseColor("#FF1E1640"), Color.parseColor("#FFE0D4FF"),
                        Color.parseColor("#FF7E68B8"), Color.parseColor("#FF4E3C78"), Color.parseColor("#267C4DFF"),
                        Color.parseColor("#FF7C4DFF"))), new kotlin.Pair(THEME_BURGUNDY, new ThemeColors(THEME_BURGUNDY, "theme_name_burgundy", Color.parseColor("#FFC62828"), Color.parseColor("#FFAD1457"), Color.parseColor("#FF261212"),
                        Color.parseColor("#38C62828"), Color.parseColor("#FFD42050"), Color.parseColor("#FF81C784"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A0C0C"), Color.parseColor("#FF261212"), Color.parseColor("#FF341818"), Color.parseColor("#FFF0D0D0"),
                        Color.parseColor("#FF9C6060"), Color.parseColor("#FF6B3E3E"), Color.parseColor("#24C62828"),
                        Color.parseColor("#FFC62828"))), new kotlin.Pair(THEME_SUNRISE, new ThemeColors(THEME_SUNRISE, "theme_name_sunrise", Color.parseColor("#FFFF6D00"), Color.parseColor("#FFE65100"), Color.parseColor("#FF2A1C0E"),
                        Color.parseColor("#33FF6D00"), Color.parseColor("#FFFF7010"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1E1408"), Color.parseColor("#FF2A1C0E"), Color.parseColor("#FF362414"), Color.parseColor("#FFFFF0E0"),
                        Color.parseColor("#FFB8884C"), Color.parseColor("#FF7A5830"), Color.parseColor("#22FF6D00"),
                        Color.parseColor("#FFFF6D00"))), new kotlin.Pair(THEME_ARCTIC, new ThemeColors(THEME_ARCTIC, "theme_name_arctic", Color.parseColor("#FF4FC3F7"), Color.parseColor("#FF0396D4"), Color.parseColor("#FF122430"),
                        Color.parseColor("#334FC3F7"), Color.parseColor("#FF40B8F0"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0C1820"), Color.parseColor("#FF122430"), Color.parseColor("#FF1A3040"), Color.parseColor("#FFE8F8FF"),
                        Color.parseColor("#FF6CA8C0"), Color.parseColor("#FF3E7088"), Color.parseColor("#264FC3F7"),
                        Color.parseColor("#FF4FC3F7"))), new kotlin.Pair(THEME_SAGE, new ThemeColors(THEME_SAGE, "theme_name_sage", Color.parseColor("#FF8BC34A"), Color.parseColor("#FF689F38"), Color.parseColor("#FF1E2816"),
                        Color.parseColor("#338BC34A"), Color.parseColor("#FF7DC040"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF141A0E"), Color.parseColor("#FF1E2816"), Color.parseColor("#FF28341E"), Color.parseColor("#FFE8F0D8"),
                        Color.parseColor("#FF88A860"), Color.parseColor("#FF587040"), Color.parseColor("#228BC34A"),
                        Color.parseColor("#FF8BC34A"))), new kotlin.Pair(THEME_MAGMA, new ThemeColors(THEME_MAGMA, "theme_name_magma", Color.parseColor("#FFFF3D00"), Color.parseColor("#FFDD2C00"), Color.parseColor("#FF2E1410"),
                        Color.parseColor("#38FF3D00"), Color.parseColor("#FFFF4500"), Color.parseColor("#FF81C784"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1E0E08"), Color.parseColor("#FF2E1410"), Color.parseColor("#FF3E1C16"), Color.parseColor("#FFFFE8E0"),
                        Color.parseColor("#FFC07050"), Color.parseColor("#FF804838"), Color.parseColor("#26FF3D00"),
                        Color.parseColor("#FFFF3D00"))), new kotlin.Pair(THEME_SAPPHIRE, new ThemeColors(THEME_SAPPHIRE, "theme_name_sapphire", Color.parseColor("#FF1976D2"), Color.parseColor("#FF1565C0"), Color.parseColor("#FF121E34"),
                        Color.parseColor("#401976D2"), Color.parseColor("#FF1E7AE0"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0C1424"), Color.parseColor("#FF121E34"), Color.parseColor("#FF1A2844"), Color.parseColor("#FFD8E8FF"),
                        Color.parseColor("#FF5888C0"), Color.parseColor("#FF3A5E88"), Color.parseColor("#261976D2"),
                        Color.parseColor("#FF1976D2"))), new kotlin.Pair(THEME_SAKURA, new ThemeColors(THEME_SAKURA, "theme_name_sakura", Color.parseColor("#FFF48FB1"), Color.parseColor("#FFEC407A"), Color.parseColor("#FF2A1822"),
                        Color.parseColor("#33F48FB1"), Color.parseColor("#FFF07098"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1E1018"), Color.parseColor("#FF2A1822"), Color.parseColor("#FF36202C"), Color.parseColor("#FFFFE8F0"),
                        Color.parseColor("#FFB87890"), Color.parseColor("#FF7A4C5C"), Color.parseColor("#22F48FB1"),
                        Color.parseColor("#FFF48FB1"))), new kotlin.Pair(THEME_CARBON, new ThemeColors(THEME_CARBON, "theme_name_carbon", Color.parseColor("#FF76FF03"), Color.parseColor("#FF64DD17"), Color.parseColor("#FF161A14"),
                        Color.parseColor("#2676FF03"), Color.parseColor("#FF70F000"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#F0000000"), Color.parseColor("#FF0E100C"), Color.parseColor("#FF161A14"), Color.parseColor("#FF1E241A"), Color.parseColor("#FFD8F0D0"),
                        Color.parseColor("#FF68A050"), Color.parseColor("#FF406830"), Color.parseColor("#1A76FF03"),
                        Color.parseColor("#FF76FF03"))), new kotlin.Pair(THEME_TITANIUM, new ThemeColors(THEME_TITANIUM, "theme_name_titanium", Color.parseColor("#FFB0BEC5"), Color.parseColor("#FF78909C"), Color.parseColor("#FF1C2024"),
                        Color.parseColor("#2EB0BEC5"), Color.parseColor("#FFA0C4D4"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#F0000000"), Color.parseColor("#FF14161A"), Color.parseColor("#FF1C2024"), Color.parseColor("#FF282E34"), Color.parseColor("#FFEEF0F2"),
                        Color.parseColor("#FF808C94"), Color.parseColor("#FF505C64"), Color.parseColor("#1EB0BEC5"),
                        Color.parseColor("#FFB0BEC5"))), new kotlin.Pair(THEME_LAVENDER, new ThemeColors(THEME_LAVENDER, "theme_name_lavender", Color.parseColor("#FFCE93D8"), Color.parseColor("#FFAB47BC"), Color.parseColor("#FF221828"),
                        Color.parseColor("#33CE93D8"), Color.parseColor("#FFC880D8"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF181020"), Color.parseColor("#FF221828"), Color.parseColor("#FF2E2036"), Color.parseColor("#FFF4E8F8"),
                        Color.parseColor("#FF9878A8"), Color.parseColor("#FF604870"), Color.parseColor("#22CE93D8"),
                        Color.parseColor("#FFCE93D8"))), new kotlin.Pair(THEME_MOCHA, new ThemeColors(THEME_MOCHA, "theme_name_mocha", Color.parseColor("#FFA1887F"), Color.parseColor("#FF795548"), Color.parseColor("#FF262018"),
                        Color.parseColor("#38A1887F"), Color.parseColor("#FFB0806E"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1614"), Color.parseColor("#FF262018"), Color.parseColor("#FF322A20"), Color.parseColor("#FFF0E8E4"),
                        Color.parseColor("#FF988070"), Color.parseColor("#FF685448"), Color.parseColor("#24A1887F"),
                        Color.parseColor("#FFA1887F"))), new kotlin.Pair(THEME_NEON_MINT, new ThemeColors(THEME_NEON_MINT, "theme_name_neon_mint", Color.parseColor("#FF00E5FF"), Color.parseColor("#FF00B8D4"), Color.parseColor("#FF0E2024"),
                        Color.parseColor("#2E00E5FF"), Color.parseColor("#FF00D4F0"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#F0000000"), Color.parseColor("#FF081418"), Color.parseColor("#FF0E2024"), Color.parseColor("#FF142C30"), Color.parseColor("#FFE0FFFF"),
                        Color.parseColor("#FF58B0C0"), Color.parseColor("#FF307880"), Color.parseColor("#1E00E5FF"),
                        Color.parseColor("#FF00E5FF"))), new kotlin.Pair(THEME_OBSIDIAN, new ThemeColors(THEME_OBSIDIAN, "theme_name_obsidian", Color.parseColor("#FF546E7A"), Color.parseColor("#FF37474F"), Color.parseColor("#FF181E24"),
                        Color.parseColor("#40546E7A"), Color.parseColor("#FF5E8494"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#F2000000"), Color.parseColor("#FF10141A"), Color.parseColor("#FF181E24"), Color.parseColor("#FF222A32"), Color.parseColor("#FFD0D8DE"),
                        Color.parseColor("#FF6E828E"), Color.parseColor("#FF445058"), Color.parseColor("#26546E7A"),
                        Color.parseColor("#FF546E7A"))), new kotlin.Pair(THEME_RUBY, new ThemeColors(THEME_RUBY, "theme_name_ruby", Color.parseColor("#FFE91E63"), Color.parseColor("#FFC2185B"), Color.parseColor("#FF2A121C"),
                        Color.parseColor("#33E91E63"), Color.parseColor("#FFE81860"), Color.parseColor("#FF81C784"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFFF8A80"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1E0C14"), Color.parseColor("#FF2A121C"), Color.parseColor("#FF381826"), Color.parseColor("#FFFFE0EC"),
                        Color.parseColor("#FFB8607A"), Color.parseColor("#FF7A3C50"), Color.parseColor("#24E91E63"),
                        Color.parseColor("#FFE91E63"))), new kotlin.Pair(THEME_AURORA, new ThemeColors(THEME_AURORA, "theme_name_aurora", Color.parseColor("#FF00E676"), Color.parseColor("#FF00C853"), Color.parseColor("#FF142618"),
                        Color.parseColor("#2E00E676"), Color.parseColor("#FF00D870"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFD54F"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF0C1A10"), Color.parseColor("#FF142618"), Color.parseColor("#FF1C3420"), Color.parseColor("#FFE0FFE8"),
                        Color.parseColor("#FF60B878"), Color.parseColor("#FF38784A"), Color.parseColor("#1E00E676"),
                        Color.parseColor("#FF00E676"))), new kotlin.Pair(THEME_SAND, new ThemeColors(THEME_SAND, "theme_name_sand", Color.parseColor("#FFD4A058"), Color.parseColor("#FFB8862C"), Color.parseColor("#FF262014"),
                        Color.parseColor("#33D4A058"), Color.parseColor("#FFD8A040"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#EE000000"), Color.parseColor("#FF1A1610"), Color.parseColor("#FF262014"), Color.parseColor("#FF342A1C"), Color.parseColor("#FFF8F0E0"),
                        Color.parseColor("#FFA89068"), Color.parseColor("#FF6E5C3E"), Color.parseColor("#22D4A058"),
                        Color.parseColor("#FFD4A058"))), new kotlin.Pair(THEME_ELECTRIC, new ThemeColors(THEME_ELECTRIC, "theme_name_electric", Color.parseColor("#FFFFEA00"), Color.parseColor("#FFFFD600"), Color.parseColor("#FF22220E"),
                        Color.parseColor("#26FFEA00"), Color.parseColor("#FFFFE000"), Color.parseColor("#FFA5D6A7"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#F0000000"), Color.parseColor("#FF181808"), Color.parseColor("#FF22220E"), Color.parseColor("#FF2E2E14"), Color.parseColor("#FFFFFDE8"),
                        Color.parseColor("#FFB8A840"), Color.parseColor("#FF787020"), Color.parseColor("#1AFFEA00"),
                        Color.parseColor("#FFFFEA00"))), new kotlin.Pair(THEME_PHANTOM, new ThemeColors(THEME_PHANTOM, "theme_name_phantom", Color.parseColor("#FFE0E0E0"), Color.parseColor("#FFBDBDBD"), Color.parseColor("#FF1C1C1C"),
                        Color.parseColor("#1FE0E0E0"), Color.parseColor("#FFD0D0D0"), Color.parseColor("#FF80CBC4"), Color.parseColor("#FFFFE082"), Color.parseColor("#FFEF9A9A"),
                        Color.parseColor("#F2000000"), Color.parseColor("#FF141414"), Color.parseColor("#FF1C1C1C"), Color.parseColor("#FF262626"), Color.parseColor("#FFF5F5F5"),
                        Color.parseColor("#FF909090"), Color.parseColor("#FF585858"), Color.parseColor("#14E0E0E0"),
                        Color.parseColor("#FFE0E0E0"))));
    }
    
    /**
     * Returns the stored name, or steel when app_theme holds no value. The result is not checked
     * against themeNames, so an unknown stored string is passed through unchanged; getCurrentTheme
     * then maps it to steel, while getPalette would map it to classic.
     */
    public final String getThemeName() {
        String name = prefs.getString(themeKey, THEME_STEEL);
        // The null check guarantees a non-null return for callers that use the name as a map key
        // or in a String switch, where null would fail.
        return name != null ? name : THEME_STEEL;
    }

    /** Same as getCurrentTheme (the EPG grid reads its cell colors through it). */
    public final ThemeColors colors() {
        return getCurrentTheme();
    }

    /**
     * Looks up the stored name in the map. A name with no entry gets the steel entry, which the
     * constructor always adds, so the method returns a non-null ThemeColors.
     */
    public final ThemeColors getCurrentTheme() {
        // Preferences are reread on each call, so two calls can return different themes if the
        // stored name changes in between. The drawable methods below call this several times while
        // building one drawable.
        ThemeColors theme = (ThemeColors)((Map)themes).get(getThemeName());
        return theme != null ? theme : (ThemeColors)((Map)themes).get(THEME_STEEL);
    }
    
    /**
     * Builds a rounded shape filled with the current theme's overlayColor, used whatever the
     * view's state. The corner radius is radius_m scaled by the overlay_rounding percentage read
     * from the shared preference file.
     */
    public final GradientDrawable getOverlayBackground(Context context) {
        // overlay_rounding defaults to 50 when unset and is not clamped. A value of 0 gives square
        // corners, and values above 100 give corners larger than radius_m.
        int rounding = context.getSharedPreferences("iptv_player_prefs", android.content.Context.MODE_PRIVATE)
                .getInt("overlay_rounding", 50);
        float radiusMax = context.getResources()
                .getDimension(context.getResources().getIdentifier("radius_m", "dimen", context.getPackageName()));
        // radiusMax is a float, so the multiplication and the division by 100f stay in floating
        // point. Example: radius_m of 16 px with rounding 50 gives 16 * 50 / 100 = 8 px; rounding
        // 25 gives 4 px.
        float radius = radiusMax * rounding / 100f;
        
        // Width of the edge in whole pixels. Like radius_m, stroke_medium must exist in this
        // package or the lookup throws.
        int strokeWidth = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("stroke_medium", "dimen", context.getPackageName()));
        
        GradientDrawable drawable = new GradientDrawable();
        // getCurrentTheme runs twice in this method, rereading the preferences each time. The fill
        // and the stroke both take overlayColor, so the edge carries no contrasting colour.
        drawable.setColor(getCurrentTheme().overlayColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, getCurrentTheme().overlayColor);
        return drawable;
    }
    
    /**
     * Selector version of the overlay shape, with the same radius scaling. Focused gets the
     * overlay fill plus a stroke of the same colour, pressed gets the fill without a stroke, and
     * every other state gets a transparent rounded shape. Unlike buildSelectorDrawable, the fill
     * uses overlayColor with its own alpha rather than a 20 percent accent tint, and focused and
     * pressed are separate drawables.
     */
    public final StateListDrawable getOverlaySelector(Context context) {
        int rounding = context.getSharedPreferences("iptv_player_prefs", android.content.Context.MODE_PRIVATE)
                .getInt("overlay_rounding", 50);
        float radiusMax = context.getResources()
                .getDimension(context.getResources().getIdentifier("radius_m", "dimen", context.getPackageName()));
        // Same formula as getOverlayBackground. With rounding 100 the corners equal radius_m
        // exactly; with rounding 0 they are square.
        float radius = radiusMax * rounding / 100f;
        
        int strokeWidth = context.getResources().getDimensionPixelSize(
                context.getResources().getIdentifier("stroke_medium", "dimen", context.getPackageName()));
        
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setColor(getCurrentTheme().overlayColor);
        focusedDrawable.setCornerRadius(radius);
        focusedDrawable.setStroke(strokeWidth, getCurrentTheme().overlayColor);
    
        // pressedDrawable has no stroke, so a pressed view differs from a focused one only by the
        // edge. A view that is both focused and pressed shows the focused entry, because that
        // entry is added first.
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(getCurrentTheme().overlayColor);
        pressedDrawable.setCornerRadius(radius);
    
        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(Color.TRANSPARENT);
        defaultDrawable.setCornerRadius(radius);
        
        // A new selector is built on each call, so each view that uses it gets its own instance
        // and state.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        // Added last as the catch-all. Moved earlier, it would match before the focused and
        // pressed entries and hide them.
        selector.addState(new int[]{}, defaultDrawable);
        
        return selector;
    }
    
    /** Same as getSelectorDrawable: the background of a selectable list row. */
    public final StateListDrawable getItemBackground(Context context) {
        return getSelectorDrawable(context);
    }

    /**
     * Resolves the current theme's accent and passes it to the static builder. A new
     * StateListDrawable is returned per call, so views do not share one instance.
     */
    public final StateListDrawable getSelectorDrawable(Context context) {
        ThemeColors currentTheme = getCurrentTheme();
        // Only the accent's red, green and blue channels reach the drawn colour;
        // buildSelectorDrawable replaces its alpha with 51.
        int accentColor = currentTheme.accentColor;
        return buildSelectorDrawable(context, accentColor);
    }
}
