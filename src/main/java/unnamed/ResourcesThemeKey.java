/*
 * Value key pairing Resources with a Theme. Equal keys need the same class, equal resources and
 * equal themes, two null themes counting as equal; hashCode uses the same two fields. resources
 * must be non-null, as equals calls it directly.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ResourcesThemeKey.class != obj.getClass()) {
            return false;
        }
        ResourcesThemeKey other = (ResourcesThemeKey) obj;
        return this.resources.equals(other.resources) && Objects.equals(this.theme, other.theme);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}
