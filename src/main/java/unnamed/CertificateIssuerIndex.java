/*
 * Indexes a fixed set of certificates by subject name and, for a given certificate, returns the
 * indexed certificate whose key verifies its signature. The constructor builds the index once;
 * clean then looks up the input's issuer name and tries the candidates in insertion order.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements CertificateCleaner {
    public final LinkedHashMap certsBySubject;

    public CertificateIssuerIndex(X509Certificate... certificates) {
        // Each subject maps to an insertion-ordered set, so a certificate passed twice is stored
        // once and candidates keep argument order.
        LinkedHashMap map = new LinkedHashMap();
        for (X509Certificate cert : certificates) {
            X500Principal subject = cert.getSubjectX500Principal();
            Object set = map.get(subject);
            if (set == null) {
                set = new LinkedHashSet();
                map.put(subject, set);
            }
            ((Set) set).add(cert);
        }
        this.certsBySubject = map;
    }

    @Override
    public X509Certificate clean(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set candidates = (Set) this.certsBySubject.get(issuer);
        if (candidates == null) return null;
        for (Object next : candidates) {
            X509Certificate candidate = (X509Certificate) next;
            // Any failure of verify, including a wrong key or an unsupported algorithm, moves on
            // to the next candidate; null means no candidate matched.
            try {
                certificate.verify(candidate.getPublicKey());
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CertificateIssuerIndex)) return false;
        return StringUtils.areEqual(((CertificateIssuerIndex) other).certsBySubject, certsBySubject);
    }

    @Override
    public int hashCode() {
        return certsBySubject.hashCode();
    }
}
