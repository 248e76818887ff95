/*
 * Value pair of a base URL and a MAC string. Equality compares both fields through
 * StringUtils.equal, and toString prints both. The hash is baseUrl's hash times 31 plus mac's
 * hash; for instance, hashes 2 and 5 give 2 * 31 + 5 = 67.
 */
package unnamed;

public final class StalkerCredsFromUrl {
   public final String mac;
   public final String baseUrl;

   public StalkerCredsFromUrl(String baseUrl, String mac) {
      this.baseUrl = baseUrl;
      this.mac = mac;
   }

   @Override
   public final boolean equals(Object other) {
      // Identity short-circuits before the type check and field comparisons.
      if (this == other) return true;
      if (!(other instanceof StalkerCredsFromUrl)) return false;
      StalkerCredsFromUrl that = (StalkerCredsFromUrl) other;
      if (!StringUtils.equal(this.baseUrl, that.baseUrl)) return false;
      if (!StringUtils.equal(this.mac, that.mac)) return false;
      return true;
   }

   @Override
   public final int hashCode() {
      int result = this.baseUrl.hashCode() * 31;
      return this.mac.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "StalkerCredsFromUrl(baseUrl=" + this.baseUrl + ", mac=" + this.mac + ")";
   }
}
