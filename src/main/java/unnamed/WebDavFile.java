/*
 * Value type for an entry on a WebDAV server, holding a name, a directory flag and an href.
 * Equality, hashing and the debug string all use these three fields. Two instances are equal only
 * when all three match.
 */
package unnamed;

/**
 * A file or directory entry on a WebDAV server.
 */
public final class WebDavFile {
    public final String name;
    public final boolean isDirectory;
    public final String href;

    public WebDavFile(final boolean isDirectory, final String name, final String href) {
        this.name = name;
        this.isDirectory = isDirectory;
        this.href = href;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WebDavFile)) {
            return false;
        }
        final WebDavFile webDavFile = (WebDavFile)o;
        // name and href are compared with StringUtils.safeEquals, while the flag is compared
        // directly.
        if (!StringUtils.safeEquals(this.name, webDavFile.name)) {
            return false;
        }
        if (this.isDirectory != webDavFile.isDirectory) {
            return false;
        }
        if (!StringUtils.safeEquals(this.href, webDavFile.href)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.name.hashCode();
        final boolean isDirectory = this.isDirectory;
        // The hash of name is multiplied by 31 and combined with the directory flag through
        // hashIntBool, and the hash of href is added to that result.
        return this.href.hashCode() + CryptoProviderUtil.hashIntBool(hashCode * 31, 31, isDirectory);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("WebDavFile(name=");
        sb.append(this.name);
        sb.append(", isDirectory=");
        sb.append(this.isDirectory);
        sb.append(", href=");
        return Strings.appendTwo(sb, this.href, ")");
    }
}
