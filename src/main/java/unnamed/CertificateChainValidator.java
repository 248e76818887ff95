/*
 * Checks a server's certificate chain for a hostname through Android's X509TrustManagerExtensions
 * and returns the chain that the check yields. The plain X509TrustManager is used only for
 * equality and hashing, by identity. A CertificateException is rewrapped as
 * SSLPeerUnverifiedException, and every throwable leaves unchecked through sneakyThrow.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainValidator extends CommonUtils {
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions trustManagerExtensions;

    public CertificateChainValidator(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.trustManagerExtensions = x509TrustManagerExtensions;
    }

    @Override
    public final List queryGroups(String str, List list) {
        try {
            X509Certificate[] certificateArr = (X509Certificate[]) list.toArray(new X509Certificate[0]);
            try {
                // The auth type passed to the check is fixed to "RSA", and str is passed as the
                // hostname.
                return this.trustManagerExtensions.checkServerTrusted(certificateArr, "RSA", str);
            } catch (CertificateException e) {
                SSLPeerUnverifiedException sSLPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
                // initCause keeps the original CertificateException, so its details stay reachable
                // from the rethrown exception.
                sSLPeerUnverifiedException.initCause(e);
                throw sSLPeerUnverifiedException;
            }
        } catch (Throwable th) {
            // sneakyThrow throws th itself and never returns, so checked exceptions such as
            // SSLPeerUnverifiedException leave this method without being declared.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two validators are equal when they hold the same trust manager object; the extensions
        // object is ignored. This matches hashCode, which uses the identity hash of the same
        // field.
        return (obj instanceof CertificateChainValidator) && ((CertificateChainValidator) obj).trustManager == this.trustManager;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // it is.
        throw (T) throwable;
    }
}
