/*
 * Lazily produces a hostname's peer certificate list as X509Certificate objects, first passing it
 * through the wrapper's cleaner when one is set.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class PeerCertificateList extends kotlin.jvm.internal.Lambda implements ThunkSupplier {
   final TrustManagerWrapper wrapper;
   final List<Certificate> peerCertificates;
   final String hostname;

   public PeerCertificateList(TrustManagerWrapper wrapper, List list, String hostname) {
      super(0);
      this.wrapper = wrapper;
      this.peerCertificates = list;
      this.hostname = hostname;
   }

   @Override
   public final Object invoke() {
      // Without a cleaner the peer list is used as given, only copied and cast.
      Iterable chain = this.peerCertificates;
      CommonUtils cleaner = this.wrapper.cleaner;
      if (cleaner != null) {
         chain = cleaner.queryGroups(this.hostname, this.peerCertificates);
      }

      ArrayList certificates = new ArrayList(IterableUtils2.sizeOrDefault(chain, 10));

      for (Object item : chain) {
         // Every element is cast, so a certificate that is not X509 makes invoke throw
         // ClassCastException.
         certificates.add((X509Certificate) item);
      }

      return certificates;
   }
}
