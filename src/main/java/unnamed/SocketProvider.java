/*
 * Contract for TLS socket support: availability checks, extension setup on an SSLSocket and
 * reading back the protocol it selected.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketProvider {
    void configureTlsExtensions(SSLSocket sslSocket, String str, List list) throws IOException, NoSuchMethodException;

    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    boolean isSupported();

    boolean isSupportedSocket(SSLSocket sslSocket);
}
