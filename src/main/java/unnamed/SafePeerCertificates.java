package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SafePeerCertificates extends ArityLambda implements ThunkSupplier {
  final ThunkSupplier peerCertificatesFn;

  public SafePeerCertificates(ThunkSupplier peerCertificatesFn) {
    super(0);
    this.peerCertificatesFn = peerCertificatesFn;
  }

  /**
   * An unverified peer yields an empty list instead of an exception. Every other exception
   * propagates.
   */
  @Override
  public Object invoke() {
    List list;
    try {
      list = (List) this.peerCertificatesFn.invoke();
    } catch (SSLPeerUnverifiedException e) {
      list = EmptyItems.INSTANCE;
    }
    return list;
  }
}
