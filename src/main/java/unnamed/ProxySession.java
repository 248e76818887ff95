/*
 * Holds the six strings of one proxy session. Equality, hashing and the text form are all built
 * from every field, in declaration order.
 */
package unnamed;

public final class ProxySession {
  public final String cdnUrl;
  public final String clearKey;
  public final String licenseUrl;
  public final String l1;
  public final String query;
  public final String initData;

  public ProxySession(String cdnUrl, String clearKey, String licenseUrl, String l1, String query, String initData) {
    this.cdnUrl = cdnUrl;
    this.clearKey = clearKey;
    this.licenseUrl = licenseUrl;
    this.l1 = l1;
    this.query = query;
    this.initData = initData;
  }

  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof ProxySession)) return false;
    ProxySession other = (ProxySession) object;
    // Fields are compared pair by pair with StringUtils.equal, and the check stops at the first
    // mismatch.
    return StringUtils.equal(cdnUrl, other.cdnUrl)
            && StringUtils.equal(clearKey, other.clearKey)
            && StringUtils.equal(licenseUrl, other.licenseUrl)
            && StringUtils.equal(l1, other.l1)
            && StringUtils.equal(query, other.query)
            && StringUtils.equal(initData, other.initData);
  }

  public int hashCode() {
    // cdnUrl must be non-null here, while the other five fields count as 0 when null. Each step
    // adds a field and multiplies by 31, so with all five optional fields null the result is
    // cdnUrl.hashCode() times 31 to the fifth.
    int result = cdnUrl.hashCode() * 31;
    result = (result + (clearKey == null ? 0 : clearKey.hashCode())) * 31;
    result = (result + (licenseUrl == null ? 0 : licenseUrl.hashCode())) * 31;
    result = (result + (l1 == null ? 0 : l1.hashCode())) * 31;
    result = (result + (query == null ? 0 : query.hashCode())) * 31;
    return result + (initData != null ? initData.hashCode() : 0);
  }

  /**
   * For example, all optional fields null gives "ProxySession(cdnUrl=..., clearKey=null, ...)".
   */
  public String toString() {
    return "ProxySession(cdnUrl=" + cdnUrl + ", clearKey=" + clearKey +
            ", licenseUrl=" + licenseUrl + ", l1=" + l1 +
            ", query=" + query + ", initData=" + initData + ")";
  }
}
