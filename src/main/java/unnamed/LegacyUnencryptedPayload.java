/*
 * Value type wrapping one JSONObject as a JsonResult; equality, hash code and text form all come
 * from that object.
 */
package unnamed;

import org.json.JSONObject;

public final class LegacyUnencryptedPayload extends JsonResult
{
    public final JSONObject json;
    
    public LegacyUnencryptedPayload(final JSONObject json) {
        super();
        this.json = json;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LegacyUnencryptedPayload)) {
            return false;
        }
        final LegacyUnencryptedPayload legacyUnencryptedPayload = (LegacyUnencryptedPayload)o;
        // areEqual uses JSONObject.equals, which org.json does not override, so two payloads match
        // only when they hold the same JSONObject instance.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.json, legacyUnencryptedPayload.json)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.json.hashCode();
    }
    
    @Override
    public final String toString() {
        return "LegacyUnencrypted(json=" + this.json + ")";
    }
}
