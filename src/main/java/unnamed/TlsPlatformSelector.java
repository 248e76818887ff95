/*
 * Picks, for each SSL socket, the first supported provider that recognizes it, and passes protocol
 * negotiation and TLS extension setup to that provider. The constructor builds the provider list
 * once, in order of preference, keeping only providers that report support. Cleartext policy and
 * certificate chain validation come from the Android platform, with the base class's validator as
 * the fallback.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class TlsPlatformSelector extends TlsPlatform {
    /**
     * True only on Dalvik/ART runtimes at API 29 or above.
     */
    public static final boolean useApiSupported = ThemeProvider.isDalvik() && Build.VERSION.SDK_INT >= 29;
    public final ArrayList providers;

    public TlsPlatformSelector() {
        super(0);
        SocketProvider[] providerArray = new SocketProvider[4];
        // The API 29 adapter is created only on the same conditions as useApiSupported; otherwise
        // its slot is null.
        providerArray[0] = (ThemeProvider.isDalvik() && Build.VERSION.SDK_INT >= 29) ? new Api29SocketAdapter() : null;
        providerArray[1] = new DelegatingSslSocketAdapter(AndroidSocketAdapter.playProviderFactory);
        providerArray[2] = new DelegatingSslSocketAdapter(ConscryptSocketAdapter.factory);
        providerArray[3] = new DelegatingSslSocketAdapter(BouncyCastleSocketAdapter.factory);

        ArrayList filteredProviders = new ArrayList();
        // Null slots are dropped first, then unsupported providers, so the list can end up empty.
        Iterator iterator = CollectionUtils2.filterNotNull(providerArray).iterator();
        while (iterator.hasNext()) {
            SocketProvider socketProvider = (SocketProvider) iterator.next();
            if (socketProvider.isSupported()) {
                filteredProviders.add(socketProvider);
            }
        }

        // List order sets priority: the API 29 adapter, then the Play provider, Conscrypt and
        // BouncyCastle.
        providers = filteredProviders;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(String host) {
        // Follows the app's network security configuration for the given host.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(host);
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
        SocketProvider socketProvider = null;
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // The first provider whose matchesSocket accepts the socket wins; later ones are not
            // asked.
            if (((SocketProvider) next).matchesSocket(socket)) {
                socketProvider = (SocketProvider) next;
                break;
            }
        }
        SocketProvider socketProvider2 = socketProvider;
        // Null when no provider matches, which callers must treat as no protocol negotiated.
        return socketProvider2 != null ? socketProvider2.getSelectedProtocol(socket) : null;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String host, List protocols) throws IOException, NoSuchMethodException {
        SocketProvider socketProvider = null;
        Iterator iterator = this.providers.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (((SocketProvider) next).matchesSocket(socket)) {
                socketProvider = (SocketProvider) next;
                break;
            }
        }
        SocketProvider socketProvider2 = socketProvider;
        // When no provider matches, the socket is left without TLS extension setup and no error is
        // raised.
        if (socketProvider2 != null) {
            socketProvider2.configureTlsExtensions(socket, host, protocols);
        }
    }

    @Override
    public final CommonUtils buildCertificateChainValidator(X509TrustManager x509TrustManager) {
        CommonUtils validator = null;
        X509TrustManagerExtensions x509TrustManagerExtensions;
        try {
            // The platform constructor throws IllegalArgumentException for trust managers it can't
            // wrap; that case falls back to the base class's validator.
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        } catch (IllegalArgumentException e) {
            x509TrustManagerExtensions = null;
        }
        if (x509TrustManagerExtensions != null) {
            validator = new CertificateChainValidator(x509TrustManager, x509TrustManagerExtensions);
        }
        return validator == null ? super.buildCertificateChainValidator(x509TrustManager) : validator;
    }
}
