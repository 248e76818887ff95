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

  /**
   * Equal only when all six fields match, with nulls compared through StringUtils.equal.
   */
  public boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof ProxySession)) return false;
    ProxySession other = (ProxySession) object;
    return StringUtils.equal(cdnUrl, other.cdnUrl)
            && StringUtils.equal(clearKey, other.clearKey)
            && StringUtils.equal(licenseUrl, other.licenseUrl)
            && StringUtils.equal(l1, other.l1)
            && StringUtils.equal(query, other.query)
            && StringUtils.equal(initData, other.initData);
  }

  public int hashCode() {
    // Combines the same six fields in the same order that equals uses, so equal sessions hash
    // alike. cdnUrl must be non-null here. Any other null field counts as 0.
    int result = cdnUrl.hashCode() * 31;
    String str = clearKey;
    int j = (result + (str == null ? 0 : str.hashCode())) * 31;
    String str2 = licenseUrl;
    int k = (j + (str2 == null ? 0 : str2.hashCode())) * 31;
    String str3 = l1;
    int l = (k + (str3 == null ? 0 : str3.hashCode())) * 31;
    String str4 = query;
    int m = (l + (str4 == null ? 0 : str4.hashCode())) * 31;
    String str5 = initData;
    return m + (str5 != null ? str5.hashCode() : 0);
  }

  /**
   * Lists every field in declaration order.
   */
  public String toString() {
    return "ProxySession(cdnUrl=" + cdnUrl + ", clearKey=" + clearKey +
            ", licenseUrl=" + licenseUrl + ", l1=" + l1 +
            ", query=" + query + ", initData=" + initData + ")";
  }
}
