package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored WireGuard profile: id, display name, the wg-quick configuration text and the creation
 * time in epoch milliseconds. toJson gives the form VpnProfileStore keeps and ConfigUtils.parseConfig
 * reads back.
 */
public final class VpnProfile {
    public final String id;
    public final String name;
    public final String wgQuickConfig;
    public final long createdAt;

    public VpnProfile(String id, String name, String wgQuickConfig, long createdAt) {
        this.id = id;
        this.name = name;
        this.wgQuickConfig = wgQuickConfig;
        this.createdAt = createdAt;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("wgQuickConfig", wgQuickConfig);
            json.put("createdAt", createdAt);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VpnProfile)) return false;
        VpnProfile that = (VpnProfile) other;
        return createdAt == that.createdAt && java.util.Objects.equals(id, that.id)
                && java.util.Objects.equals(name, that.name) && java.util.Objects.equals(wgQuickConfig, that.wgQuickConfig);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, name, wgQuickConfig, createdAt);
    }

    @Override
    public String toString() {
        // The configuration holds the private key, so it is left out.
        return "VpnProfile(id=" + id + ", name=" + name + ", createdAt=" + createdAt + ")";
    }
}
