/*
 * Immutable value that describes one file by name, absolute path, size and last-modified time,
 * with equality, hashing and a readable string built from all four fields.
 */
package unnamed;

public final class DiscoveredFile {

    /** Reiner Dateiname */
    public final String name;

    /** Absoluter Pfad zur Datei */
    public final String absolutePath;

    /** Dateigröße */
    public final long size;

    /** Letzte Änderung */
    public final long lastModified;

    public DiscoveredFile(String name, String absolutePath, long size, long lastModified) {
        this.name = name;
        this.absolutePath = absolutePath;
        this.size = size;
        this.lastModified = lastModified;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DiscoveredFile)) return false;
        DiscoveredFile that = (DiscoveredFile) o;
        // Two instances are equal only when all four fields match; the strings are compared
        // through StringUtils.areEqual.
        return StringUtils.areEqual(name, that.name) &&
               StringUtils.areEqual(absolutePath, that.absolutePath) &&
               size == that.size &&
               lastModified == that.lastModified;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when name or absolutePath is null. It folds the same four
        // fields as equals with multiplier 31, so equal instances hash alike.
        int result = name.hashCode();
        result = 31 * result + absolutePath.hashCode();
        result = 31 * result + Long.hashCode(size);
        result = 31 * result + Long.hashCode(lastModified);
        return result;
    }

    @Override
    public String toString() {
        return "DiscoveredFile(name=" + name + ", absolutePath=" + absolutePath +
               ", size=" + size + ", lastModified=" + lastModified + ")";
    }
}
