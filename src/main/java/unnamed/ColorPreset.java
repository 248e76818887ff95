package unnamed;

/** One named text color offered by the color spinners of the settings screen. */
public final class ColorPreset {
    public final String name;
    /** "#RRGGBB". */
    public final String hex;

    public ColorPreset(String name, String hex) {
        this.name = name;
        this.hex = hex;
    }

    @Override
    public String toString() {
        return name;
    }
}
