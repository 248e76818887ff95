/*
 * Immutable value tying a channel to one program and three identifiers (portalId, smartId and
 * resolvedXmlId), with equality, hashing and a text form covering all five fields.
 */
package unnamed;

public final class FirstPassEntry {
    public final String portalId;
    public final String smartId;
    public final String resolvedXmlId;
    public final Channel channel;
    public final EpgEntry program;

    public FirstPassEntry(Channel channel, EpgEntry program, String portalId, String smartId, String resolvedXmlId) {
        this.channel = channel;
        this.program = program;
        this.portalId = portalId;
        this.smartId = smartId;
        this.resolvedXmlId = resolvedXmlId;
    }

    public final Channel getChannel() { return channel; }

    public final String getResolvedXmlId() { return resolvedXmlId; }

    /**
     * Two entries are equal when each of the five fields matches under StringUtils.equal; because
     * the class is final, the instanceof check also requires the exact same class.
     */
    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof FirstPassEntry)) return false;
        FirstPassEntry entry = (FirstPassEntry) object;
        return StringUtils.equal(this.channel, entry.channel)
                && StringUtils.equal(this.program, entry.program)
                && StringUtils.equal(this.portalId, entry.portalId)
                && StringUtils.equal(this.smartId, entry.smartId)
                && StringUtils.equal(this.resolvedXmlId, entry.resolvedXmlId);
    }

    /**
     * Combines the field hashes in declaration order with multiplier 31, using 0 for a null
     * program or identifier; channel has no null guard, so it must be non-null here.
     */
    @Override
    public final int hashCode() {
        int result = channel.hashCode();
        result = result * 31 + (program == null ? 0 : program.hashCode());
        result = result * 31 + (portalId == null ? 0 : portalId.hashCode());
        result = result * 31 + (smartId == null ? 0 : smartId.hashCode());
        result = result * 31 + (resolvedXmlId != null ? resolvedXmlId.hashCode() : 0);
        return result;
    }

    /**
     * The builder holds every part up to "resolvedXmlId=", and Strings.appendTwo receives the last
     * value together with the closing parenthesis.
     */
    @Override
    public final String toString() {
        return Strings.appendTwo(new StringBuilder("FirstPassEntry(channel=").append(channel)
                .append(", program=").append(program)
                .append(", portalId=").append(portalId)
                .append(", smartId=").append(smartId)
                .append(", resolvedXmlId="), resolvedXmlId, ")");
    }
}
