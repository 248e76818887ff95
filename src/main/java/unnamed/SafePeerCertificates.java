/*
 * Wraps a peer-certificate supplier so that an SSLPeerUnverifiedException yields an empty list.
 * Every other exception is rethrown unchanged.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class SafePeerCertificates extends kotlin.jvm.internal.Lambda implements ThunkSupplier {
  final ThunkSupplier peerCertificatesFn;

  public SafePeerCertificates(ThunkSupplier peerCertificatesFn) {
    // Arity 0 matches the no-argument invoke.
    super(0);
    this.peerCertificatesFn = peerCertificatesFn;
  }

  @Override
  public Object invoke() {
    List list;
    try {
      list = (List) this.peerCertificatesFn.invoke();
    } catch (Exception e) {
      // invoke declares no checked exception; a Kotlin supplier still throws it unchecked.
      if (!(e instanceof SSLPeerUnverifiedException)) throw e;
      // The shared empty list stands in for the missing certificates.
      list = kotlin.collections.EmptyList.INSTANCE;
    }
    return list;
  }
}
