/*
 * Immutable value holding one parsed job: input URL, output path and format, headers, an optional
 * user agent and clear key hex, and reconnect settings. equals, hashCode and toString all cover
 * the same eight fields. inputUrl, outputPath, outputFormat and headers are dereferenced directly,
 * so they must be non-null, while userAgent and clearKeyHex may be null.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Parsed {
    public final String clearKeyHex;
    public final LinkedHashMap headers;
    public final String inputUrl;
    public final String outputFormat;
    public final String outputPath;
    public final boolean reconnect;
    public final int reconnectDelayMax;
    public final String userAgent;

    /**
     * Parameter order differs from field order: reconnectDelayMax comes first and reconnect comes
     * last. The headers map is stored by reference, so later changes to it show through this
     * object.
     */
    public Parsed(int reconnectDelayMax, String inputUrl, String outputPath, String outputFormat, String userAgent, String clearKeyHex, LinkedHashMap headers, boolean reconnect) {
        this.inputUrl = inputUrl;
        this.outputPath = outputPath;
        this.outputFormat = outputFormat;
        this.headers = headers;
        this.userAgent = userAgent;
        this.clearKeyHex = clearKeyHex;
        this.reconnect = reconnect;
        this.reconnectDelayMax = reconnectDelayMax;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Parsed)) {
            return false;
        }
        Parsed parsed = (Parsed) other;
        // Comparison stops at the first differing field; headers use LinkedHashMap equals, which
        // ignores insertion order.
        if (!this.inputUrl.equals(parsed.inputUrl)) {
            return false;
        }
        if (!this.outputPath.equals(parsed.outputPath)) {
            return false;
        }
        if (!this.outputFormat.equals(parsed.outputFormat)) {
            return false;
        }
        if (!this.headers.equals(parsed.headers)) {
            return false;
        }
        // userAgent and clearKeyHex go through StringUtils.areEqual instead of equals because
        // either may be null.
        if (!StringUtils.areEqual(this.userAgent, parsed.userAgent)) {
            return false;
        }
        if (!StringUtils.areEqual(this.clearKeyHex, parsed.clearKeyHex)) {
            return false;
        }
        if (this.reconnect != parsed.reconnect) {
            return false;
        }
        return this.reconnectDelayMax == parsed.reconnectDelayMax;
    }

    public final int hashCode() {
        // The hash folds the same fields that equals checks, using multiplier 31 at each step, so
        // equal objects hash alike; a null inputUrl throws here.
        int hashCode = (this.headers.hashCode() + LogUtils.hashIntString(LogUtils.hashIntString(this.inputUrl.hashCode() * 31, 31, this.outputPath), 31, this.outputFormat)) * 31;
        String str = this.userAgent;
        // A null userAgent or clearKeyHex contributes 0 instead of throwing, which matches the
        // null-tolerant comparison in equals.
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.clearKeyHex;
        return Integer.hashCode(this.reconnectDelayMax) + LogUtils.hashIntBool((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.reconnect);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Parsed(inputUrl=");
        sb.append(this.inputUrl);
        sb.append(", outputPath=");
        sb.append(this.outputPath);
        sb.append(", outputFormat=");
        sb.append(this.outputFormat);
        sb.append(", headers=");
        sb.append(this.headers);
        sb.append(", userAgent=");
        sb.append(this.userAgent);
        sb.append(", clearKeyHex=");
        sb.append(this.clearKeyHex);
        sb.append(", reconnect=");
        sb.append(this.reconnect);
        sb.append(", reconnectDelayMax=");
        // The trailing ")" closes the one opened by "Parsed(inputUrl=", giving output such as
        // Parsed(inputUrl=a, ..., reconnectDelayMax=5).
        return LogUtils.appendIntAndString(sb, this.reconnectDelayMax, ")");
    }
}
