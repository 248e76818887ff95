/*
 * Adapts okhttp's AndroidSocketAdapter to the SocketProvider interface: every call goes unchanged
 * to one delegate built from the socket class given to the constructor, and isSupportedSocket maps
 * to the delegate's matchesSocket.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.AndroidSocketAdapter;

/**
 * TLS extensions through the reflective setters of an OpenSSLSocketImpl class (Conscrypt), done by
 * okhttp's AndroidSocketAdapter for that class.
 */
public final class ReflectiveSocketAdapter implements SocketProvider {
    public final AndroidSocketAdapter delegate;

    public ReflectiveSocketAdapter(Class socketClass) {
        this.delegate = new AndroidSocketAdapter(socketClass);
    }

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String str, List list) {
        // str and list are passed on as given; the delegate sets the extensions on the socket.
        this.delegate.configureTlsExtensions(sslSocket, str, list);
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) {
        return this.delegate.getSelectedProtocol(sslSocket);
    }

    @Override
    public boolean isSupported() {
        return this.delegate.isSupported();
    }

    @Override
    public boolean isSupportedSocket(SSLSocket sslSocket) {
        return this.delegate.matchesSocket(sslSocket);
    }
}
