/*
 * Immutable pair of secret keys, one for encryption and one for HMAC, with value equality, hashing
 * and a text form over both.
 */
package unnamed;

import javax.crypto.spec.SecretKeySpec;

public final class DerivedKeys {
    public final SecretKeySpec encryptionKey;
    public final SecretKeySpec hmacKey;

    public DerivedKeys(SecretKeySpec secretKeySpec, SecretKeySpec secretKeySpec2) {
        this.encryptionKey = secretKeySpec;
        this.hmacKey = secretKeySpec2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DerivedKeys)) return false;
        DerivedKeys other = (DerivedKeys) obj;
        // Both keys must match, checked encryption key first.
        return StringUtils.areEqual(this.encryptionKey, other.encryptionKey) && StringUtils.areEqual(this.hmacKey, other.hmacKey);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the encryption key hash plus the HMAC key hash; both keys must be
        // non-null here.
        return this.hmacKey.hashCode() + (this.encryptionKey.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DerivedKeys(encryptionKey=" + this.encryptionKey + ", hmacKey=" + this.hmacKey + ")";
    }
}
