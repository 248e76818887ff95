/*
 * A zero-argument thunk that reads the owner's certificate provider on each invoke and returns a
 * new ArrayList of those certificates, cast to X509Certificate and kept in iteration order.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;

public final class CertificateListSupplier extends kotlin.jvm.internal.Lambda implements ThunkSupplier {

    final CertificateSource owner;

    public CertificateListSupplier(CertificateSource certificateSource) {
        super(0);
        this.owner = certificateSource;
    }

    @Override // ThunkSupplier
    public final Object invoke() {
        Iterable certificates = this.owner.certificateProvider.getCertificates();
        ArrayList arrayList = new ArrayList(IterableUtils2.sizeOrDefault(certificates, 10));
        Iterator it = certificates.iterator();
        while (it.hasNext()) {
            // Each element is cast here, so a certificate that is not an X509Certificate throws
            // ClassCastException and no list is returned.
            arrayList.add((X509Certificate) ((Certificate) it.next()));
        }
        return arrayList;
    }
}
