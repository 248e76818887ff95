/*
 * Deferred call that, when invoked, passes the AO.aI value of the captured address and the
 * unverified handshake's peer certificates to the pinner's commonUtils.queryGroups and returns
 * what that query returns. The constructor only stores the three values.
 */
package unnamed;

public final class CertificatePinnerLambda extends x51 implements ThunkSupplier {
    final s2 address;
    final TlsHandshake unverifiedHandshake;
    final TrustManagerWrapper certificatePinner;

    public CertificatePinnerLambda(TrustManagerWrapper certificatePinner, TlsHandshake unverifiedHandshake, s2 address) {
        super(0);
        this.certificatePinner = certificatePinner;
        this.unverifiedHandshake = unverifiedHandshake;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        return certificatePinner.commonUtils.queryGroups(address.AO.aI, unverifiedHandshake.peerCertificates());
    }
}
