/*
 * Zero-argument thunk that returns the certificate list given to its constructor, the same list
 * object on every call.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.List;

public final class PeerCertificatesSupplier extends kotlin.jvm.internal.Lambda implements ThunkSupplier {
    final List<Certificate> $peerCertificatesCopy;

    public PeerCertificatesSupplier(List list) {
        super(0);
        this.$peerCertificatesCopy = list;
    }

    @Override
    public final Object invoke() {
        return this.$peerCertificatesCopy;
    }
}
