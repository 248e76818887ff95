package unnamed;

public abstract class ThemeAttrs {

    // Theme attribute resource id
    public static final int[] THEME_ATTRS = {
        2130969010
    };
}
