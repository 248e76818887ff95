/*
 * Success variant of JsonResult that wraps one JSONObject. Equality is delegated to
 * StringUtils.areEqual on the wrapped objects.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonSuccessResult extends JsonResult {
    public final JSONObject json;

    public JsonSuccessResult(JSONObject json) {
        this.json = json;
    }


    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsonSuccessResult)) {
            return false;
        }
        return StringUtils.areEqual(this.json, ((JsonSuccessResult) obj).json);
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on the json field directly, so a null json throws NullPointerException
        // here, unlike equals.
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return "Success(json=" + this.json + ")";
    }
}
