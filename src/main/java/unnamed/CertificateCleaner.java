/*
 * Declares one operation that turns a given X509 certificate into a cleaned one.
 */
package unnamed;

import java.security.cert.X509Certificate;

public interface CertificateCleaner {
    X509Certificate clean(X509Certificate chain);
}
