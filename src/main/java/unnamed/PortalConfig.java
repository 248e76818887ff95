/*
 * Value object for one way of reaching a portal: the resolved URL, an index that picks a user
 * agent, and whether to send POST. equals, hashCode and toString each use all three fields.
 */
package unnamed;

public final class PortalConfig {
    public final String resolvedUrl;
    public final int userAgentIndex;
    public final boolean usePost;

    public PortalConfig(String resolvedUrl, int userAgentIndex, boolean usePost) {
        this.resolvedUrl = resolvedUrl;
        this.userAgentIndex = userAgentIndex;
        this.usePost = usePost;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PortalConfig)) {
            return false;
        }
        PortalConfig portalConfig = (PortalConfig) other;
        // resolvedUrl is compared null-tolerantly here, but hashCode calls resolvedUrl.hashCode()
        // directly and therefore needs a non-null URL.
        if (!StringUtils.areEqual(this.resolvedUrl, portalConfig.resolvedUrl)) {
            return false;
        }
        if (this.userAgentIndex != portalConfig.userAgentIndex) {
            return false;
        }
        return this.usePost == portalConfig.usePost;
    }

    public final int hashCode() {
        // Combines the URL hash (times 31) with userAgentIndex through HashUtils.hashCombine, then
        // adds the usePost hash, so equal configs produce equal hashes.
        return Boolean.hashCode(this.usePost) + HashUtils.hashCombine(this.userAgentIndex, this.resolvedUrl.hashCode() * 31, 31);
    }

    public final String toString() {
        return "PortalConfig(resolvedUrl=" + this.resolvedUrl + ", userAgentIndex=" + this.userAgentIndex + ", usePost=" + this.usePost + ")";
    }
}
