/*
 * Tests whether an SSL socket is handled and builds a socket adapter for one that matches.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {

    boolean matchesSocket(SSLSocket sslSocket);

    SocketProvider buildSocketAdapter(
            SSLSocket sslSocket) throws NoSuchMethodException;

}
