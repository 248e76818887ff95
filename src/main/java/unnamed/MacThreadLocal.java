package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class MacThreadLocal extends ThreadLocal<Mac> {
    public final MacParams macParams;

    public MacThreadLocal(MacParams macParams) {
        this.macParams = macParams;
    }

    @Override // java.lang.ThreadLocal
    public final Mac initialValue() {
        MacParams macParams = this.macParams;
        try {
            Mac mac = (Mac) CryptoFactory.INSTANCE.macFactory.create((String) macParams.algorithm);
            mac.init((SecretKeySpec) macParams.key);
            return mac;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
