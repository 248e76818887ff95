/*
 * Value pair of two nullable EPG identifiers, a portal id and a smart-match id, with equality,
 * hashing and a text form over both fields.
 */
package unnamed;

public final class ResolvedEpgIds {
    public final String portalId;
    public final String smartMatchId;

    public ResolvedEpgIds(String str, String str2) {
        this.portalId = str;
        this.smartMatchId = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedEpgIds)) {
            return false;
        }
        ResolvedEpgIds resolvedEpgIds = (ResolvedEpgIds) obj;
        // Either field may be null; portalId is compared first and a mismatch stops the check.
        if (!StringUtils.areEqual(this.portalId, resolvedEpgIds.portalId)) {
            return false;
        }
        return StringUtils.areEqual(this.smartMatchId, resolvedEpgIds.smartMatchId);
    }

    @Override
    public final int hashCode() {
        String str = this.portalId;
        // Null fields hash as 0, so (null, null) hashes to 0 and ("a", null) to 31 *
        // "a".hashCode().
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.smartMatchId;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return Strings.appendTwo(new StringBuilder("ResolvedEpgIds(portalId=").append(this.portalId).append(", smartMatchId="), this.smartMatchId, ")");
    }
}
