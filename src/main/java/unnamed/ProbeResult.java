package unnamed;

import java.util.LinkedHashMap;

/**
 * Value object for one probe outcome: the final URL, an optional clear-key hex string, custom
 * headers and whether the stream is DASH. equals, hashCode and toString all use the same four
 * fields.
 */
public final class ProbeResult {
    public final boolean isDash;
    public final String finalUrl;
    public final String clearKeyHex;
    public final LinkedHashMap customHeaders;

    public ProbeResult(String str, String str2, LinkedHashMap linkedHashMap, boolean z) {
        this.finalUrl = str;
        this.clearKeyHex = str2;
        this.customHeaders = linkedHashMap;
        this.isDash = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProbeResult)) {
            return false;
        }
        ProbeResult probeResult = (ProbeResult) obj;
        String str = this.finalUrl;
        String str2 = probeResult.finalUrl;
        // Strings compare through StringUtils.equalsNullSafe, while the header maps use
        // LinkedHashMap.equals, which ignores insertion order.
        return StringUtils.equalsNullSafe(str, str2) && StringUtils.equalsNullSafe(this.clearKeyHex, probeResult.clearKeyHex) && this.customHeaders.equals(probeResult.customHeaders) && this.isDash == probeResult.isDash;
    }

    @Override
    public final int hashCode() {
        int hashCode = finalUrl.hashCode() * 31;
        String clearKey2 = clearKeyHex;
        // Computes ((url*31 + key)*31 + headers)*31 + flag, where a null key adds 0 and the flag
        // adds 1231 or 1237 as Boolean.hashCode does. With a URL hash of 1, no key, empty headers
        // and isDash true: ((31 + 0)*31 + 0)*31 + 1231 = 31022.
        int result = (((customHeaders.hashCode() + ((hashCode + (clearKey2 == null ? 0 : clearKey2.hashCode())) * 31)) * 31) + (isDash ? 1231 : 1237));
        return result;
    }

    @Override
    public final String toString() {
        return "ProbeResult(finalUrl=" + this.finalUrl + ", clearKeyHex=" + this.clearKeyHex + ", customHeaders=" + this.customHeaders + ", isDash=" + this.isDash + ")";
    }
}
