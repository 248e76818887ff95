/*
 * Value class holding interface addresses, DNS, MTU, peer endpoint, public key, allowed IPs,
 * keepalive and the raw config text. equals, hashCode and toString all work over the same eight
 * fields.
 */
package unnamed;

public final class WgConfig {
    public final String allowedIps;
    public final String dns;
    public final String interfaceAddresses;
    public final Integer mtu;
    public final Integer persistentKeepalive;
    public final String peerEndpoint;
    public final String peerPublicKey;
    public final String rawConfig;

    public WgConfig(String interfaceAddresses, String dns, Integer mtu, String peerEndpoint, String peerPublicKey, String allowedIps, Integer persistentKeepalive, String rawConfig) {
        this.interfaceAddresses = interfaceAddresses;
        this.dns = dns;
        this.mtu = mtu;
        this.peerEndpoint = peerEndpoint;
        this.peerPublicKey = peerPublicKey;
        this.allowedIps = allowedIps;
        this.persistentKeepalive = persistentKeepalive;
        this.rawConfig = rawConfig;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WgConfig)) {
            return false;
        }
        WgConfig wgConfig = (WgConfig) obj;
        // All eight fields are compared with StringUtils.areEqual, including the nullable mtu and
        // persistentKeepalive.
        return StringUtils.areEqual(this.interfaceAddresses, wgConfig.interfaceAddresses) && StringUtils.areEqual(this.dns, wgConfig.dns) && StringUtils.areEqual(this.mtu, wgConfig.mtu) && StringUtils.areEqual(this.peerEndpoint, wgConfig.peerEndpoint) && StringUtils.areEqual(this.peerPublicKey, wgConfig.peerPublicKey) && StringUtils.areEqual(this.allowedIps, wgConfig.allowedIps) && StringUtils.areEqual(this.persistentKeepalive, wgConfig.persistentKeepalive) && StringUtils.areEqual(this.rawConfig, wgConfig.rawConfig);
    }

    public int hashCode() {
        // hashCode is called directly on the six String fields, so they must be non-null; only mtu
        // and persistentKeepalive may be null, and each then hashes as 0.
        int hashCode = ((this.interfaceAddresses.hashCode() * 31) + this.dns.hashCode()) * 31;
        Integer num = this.mtu;
        int i = 0;
        // Each step multiplies by 31 and adds the next field in declaration order, so objects
        // equal under equals give equal hashes.
        int hashCode2 = (((((((hashCode + (num == null ? 0 : num.hashCode())) * 31) + this.peerEndpoint.hashCode()) * 31) + this.peerPublicKey.hashCode()) * 31) + this.allowedIps.hashCode()) * 31;
        Integer num2 = this.persistentKeepalive;
        if (num2 != null) {
            i = num2.hashCode();
        }
        return ((hashCode2 + i) * 31) + this.rawConfig.hashCode();
    }

    public String toString() {
        String str = this.interfaceAddresses;
        String str2 = this.dns;
        Integer num = this.mtu;
        String str3 = this.peerEndpoint;
        String str4 = this.peerPublicKey;
        String str5 = this.allowedIps;
        Integer num2 = this.persistentKeepalive;
        String str6 = this.rawConfig;
        // The text includes peerPublicKey and rawConfig in full, so anything that logs it records
        // them too.
        return "WgConfig(interfaceAddresses=" + str + ", dns=" + str2 + ", mtu=" + num + ", peerEndpoint=" + str3 + ", peerPublicKey=" + str4 + ", allowedIps=" + str5 + ", persistentKeepalive=" + num2 + ", rawConfig=" + str6 + ")";
    }
}
