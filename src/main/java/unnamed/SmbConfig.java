/*
 * Value object holding an SMB ip, user, pass and path. Equality, hashing and the text form are all
 * built from these four fields.
 */
package unnamed;

public final class SmbConfig {
    public final String ip;
    public final String user;
    public final String pass;
    public final String path;

    public SmbConfig(final String ip, final String user, final String pass, final String path) {
        this.ip = ip;
        this.user = user;
        this.pass = pass;
        this.path = path;
    }

    public final String getIp() {
        return this.ip;
    }

    public final String getPass() {
        return this.pass;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmbConfig)) {
            return false;
        }
        final SmbConfig smbConfig = (SmbConfig)o;
        // Each field is compared with equalsNullSafe, so two configs are equal only when all four
        // fields match pairwise.
        return StringUtils.equalsNullSafe(this.ip, smbConfig.ip) && StringUtils.equalsNullSafe(this.user, smbConfig.user) && StringUtils.equalsNullSafe(this.pass, smbConfig.pass) && StringUtils.equalsNullSafe(this.path, smbConfig.path);
    }

    @Override
    public final int hashCode() {
        // The hash starts from ip.hashCode() * 31, mixes in user and then pass through
        // HashUtils.mixString with multiplier 31, and finally adds path.hashCode().
        final int partial = HashUtils.mixString(HashUtils.mixString(this.ip.hashCode() * 31, 31, this.user), 31, this.pass);
        return this.path.hashCode() + partial;
    }

    @Override
    public final String toString() {
        // The text has the form SmbConfig(ip=..., user=..., pass=..., path=...), with every field
        // written as stored.
        final StringBuilder stringBuilder = new StringBuilder("SmbConfig(ip=");
        stringBuilder.append(this.ip);
        stringBuilder.append(", user=");
        stringBuilder.append(this.user);
        stringBuilder.append(", pass=");
        stringBuilder.append(this.pass);
        stringBuilder.append(", path=");
        return Strings.appendTwo(stringBuilder, this.path, ")");
    }
}
