/*
 * An X509TrustManager that hands every client and server check to the platform's default X509
 * trust manager, looked up anew on each call. It therefore throws exactly when that manager
 * rejects the chain or when the lookup itself fails.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class EmptyTrustManager implements X509TrustManager {
	public final int variant;

	public EmptyTrustManager(final int variant) {
		this.variant = variant;
	}

	private final void logCertificates(final X509Certificate[] array, final String s) {
	}

	private final void verifyChain(final X509Certificate[] array, final String s) {
	}

	private final void verifyHost(final X509Certificate[] array, final String s) {
	}

	private final void checkExpiry(final X509Certificate[] array, final String s) {
	}

	/**
	 * Initializing the factory with a null KeyStore loads the system default trust store, and the
	 * first X509TrustManager it offers is used. A lookup error, or finding no X509TrustManager at
	 * all, surfaces as a CertificateException.
	 */
	private static X509TrustManager platformTrustManager() throws CertificateException {
		try {
			final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (final TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		}
		catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		throw new CertificateException("No default X509TrustManager available");
	}

	public final void checkClientTrusted(final X509Certificate[] array, final String s) throws CertificateException {
		final int variant = this.variant;
		platformTrustManager().checkClientTrusted(array, s);
	}

	public final void checkServerTrusted(final X509Certificate[] array, final String s) throws CertificateException {
		final int variant = this.variant;
		platformTrustManager().checkServerTrusted(array, s);
	}

	/**
	 * A failed lookup yields an empty issuer array here instead of an exception, since this method
	 * declares no checked exception.
	 */
	public final X509Certificate[] getAcceptedIssuers() {
		try {
			return platformTrustManager().getAcceptedIssuers();
		}
		catch (CertificateException e) {
			return new X509Certificate[0];
		}
	}
}
