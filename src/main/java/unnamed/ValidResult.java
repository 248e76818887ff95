/*
 * Success variant of RejectedBase that carries the sanitized JSON and a warnings list, with
 * value-style equality over both.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ValidResult extends RejectedBase {
    public final JSONObject sanitizedJson;
    public final ArrayList warnings;

    public ValidResult(JSONObject jSONObject, ArrayList arrayList) {
        this.sanitizedJson = jSONObject;
        this.warnings = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValidResult)) {
            return false;
        }
        ValidResult validResult = (ValidResult) obj;
        // JSONObject does not override equals, so two results are equal only if they hold the same
        // JSON instance; the warnings are compared element by element.
        return this.sanitizedJson.equals(validResult.sanitizedJson) && this.warnings.equals(validResult.warnings);
    }

    @Override
    public final int hashCode() {
        // JSON hash times 31 plus the warnings hash; hashes 3 and 4 give 3*31+4 = 97.
        return this.warnings.hashCode() + (this.sanitizedJson.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Valid(sanitizedJson=" + this.sanitizedJson + ", warnings=" + this.warnings + ")";
    }
}
