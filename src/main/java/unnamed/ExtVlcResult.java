/*
 * Immutable holder for five optional strings (licType, licUrl and the user-agent, referer and
 * cookie header values). The constructor can null out any subset of them through a bit mask.
 * equals, hashCode and toString compare, hash and print all five fields in declaration order.
 */
package unnamed;

public final class ExtVlcResult {
  public final String licType;
  public final String licUrl;
  public final String userAgentHeader;
  public final String refererHeader;
  public final String cookieHeader;

  // Each set bit in defaultsMask replaces the matching argument with null.
  public ExtVlcResult(String licType, String licUrl, String userAgentHeader, String refererHeader,
      String cookieHeader, int defaultsMask) {
    // Bit values: 1 is licType, 2 is licUrl, 4 is userAgentHeader, 8 is refererHeader and 0x10 is
    // cookieHeader. For example, a mask of 6 (2|4) stores null for licUrl and userAgentHeader and
    // keeps the other three arguments, and a mask of 0 keeps all of them.
    String resolvedLicType = (defaultsMask & 1) != 0 ? null : licType;
    String resolvedLicUrl = (defaultsMask & 2) != 0 ? null : licUrl;
    String resolvedUserAgent = (defaultsMask & 4) != 0 ? null : userAgentHeader;
    String resolvedReferer = (defaultsMask & 8) != 0 ? null : refererHeader;
    String resolvedCookie = (defaultsMask & 0x10) != 0 ? null : cookieHeader;
    this.licType = resolvedLicType;
    this.licUrl = resolvedLicUrl;
    this.userAgentHeader = resolvedUserAgent;
    this.refererHeader = resolvedReferer;
    this.cookieHeader = resolvedCookie;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ExtVlcResult)) {
      return false;
    }
    ExtVlcResult other = (ExtVlcResult) o;
    String otherLicType = other.licType;
    // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so null fields
    // compare safely; the first field that differs returns false.
    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.licType, otherLicType)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(licUrl, other.licUrl)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(userAgentHeader, other.userAgentHeader)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(refererHeader, other.refererHeader)) {
      return false;
    }
    if (!kotlin.jvm.internal.Intrinsics.areEqual(cookieHeader, other.cookieHeader)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    String licType = this.licType;
    // A null field contributes 0. Each running sum is multiplied by 31 before the next field is
    // added, giving ((((h1*31+h2)*31+h3)*31+h4)*31+h5) with int overflow wrapping, so all-null
    // fields hash to 0.
    int hash = (licType == null ? 0 : licType.hashCode()) * 31;
    String licUrl = this.licUrl;
    int hash1 = (hash + (licUrl == null ? 0 : licUrl.hashCode())) * 31;
    String userAgentHeader = this.userAgentHeader;
    int hash2 = (hash1 + (userAgentHeader == null ? 0 : userAgentHeader.hashCode())) * 31;
    String refererHeader = this.refererHeader;
    int hash3 = (hash2 + (refererHeader == null ? 0 : refererHeader.hashCode())) * 31;
    String cookieHeader = this.cookieHeader;
    return hash3 + (cookieHeader != null ? cookieHeader.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return StringBuilders.appendAndBuild(new StringBuilder("ExtVlcResult(licType=").append(licType).append(", licUrl=").append(licUrl)
        .append(", userAgentHeader=").append(userAgentHeader).append(", refererHeader=").append(refererHeader).append(", cookieHeader="),
        cookieHeader, ")");
  }
}
