/*
 * Forwards TLS setup and protocol lookup for SSL sockets to a SocketProvider that the factory
 * builds lazily, once, for the first matching socket. isSupportedSocket only asks the factory
 * whether a socket matches.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Picks a delegate adapter from the factory for the first matching socket and forwards to it.
 */
public final class DelegatingSslSocketAdapter implements SocketProvider {
	public SocketProvider delegate;
	public final SocketAdapterFactory socketAdapterFactory;

	public DelegatingSslSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
		this.socketAdapterFactory = socketAdapterFactory;
	}

	@Override
	public boolean isSupported() {
		// Always reports support; whether a socket is handled is decided per socket through the
		// factory.
		return true;
	}

	@Override
	public void configureTlsExtensions(SSLSocket sslSocket, String sniHostname, List protocols) throws IOException, NoSuchMethodException {
		SocketProvider delegate = selectDelegate(sslSocket);
		// If no socket has matched yet there is no delegate, and the call does nothing.
		if (delegate != null) delegate.configureTlsExtensions(sslSocket, sniHostname, protocols);
	}

	@Override
	public boolean isSupportedSocket(SSLSocket sslSocket) {
		return socketAdapterFactory.matchesSocket(sslSocket);
	}

	/**
	 * Synchronized so that concurrent first calls build at most one delegate. Once set, the
	 * delegate is returned for every later socket, matching or not. It stays null until some
	 * socket matches.
	 */
	public synchronized SocketProvider selectDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
		if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
			delegate = socketAdapterFactory.buildSocketAdapter(sslSocket);
		}

		return delegate;
	}

	@Override
	public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
		SocketProvider delegate = selectDelegate(sslSocket);
		// Returns null while no socket has matched.
		return delegate != null ? delegate.getSelectedProtocol(sslSocket) : null;
	}
}
