/*
 * Holds the two settings of an AES-GCM-SIV parameter set, the key size in bytes and a variant, as
 * an immutable value with value-based equality. Two instances are equal exactly when both fields
 * match, and the hash is built from the same two fields, so instances can serve as map keys.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends Base2 {
    public final int keySizeBytes;
    public final Variant variant;

    public AesGcmSivParameters(int i, Variant variant) {
        this.keySizeBytes = i;
        this.variant = variant;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) obj;
        // The variant is compared by reference, so equal parameters must share the same Variant
        // instance.
        return aesGcmSivParameters.keySizeBytes == this.keySizeBytes && aesGcmSivParameters.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal instances always get equal
        // hashes.
        return Objects.hash(Integer.valueOf(this.keySizeBytes), this.variant);
    }

    @Override
    public final String toString() {
        // The text starts with the variant and ends with the key size followed by the "-byte key)"
        // suffix.
        return StringHelpers.appendWithSuffix(new StringBuilder("AesGcmSiv Parameters (variant: ").append(this.variant).append(", "), this.keySizeBytes, "-byte key)");
    }
}
