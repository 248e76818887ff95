/*
 * Accepts proxy client connections while the proxy is running and handles each one on its own IO
 * coroutine; any accept exception ends the loop.
 */
package unnamed

import java.net.ServerSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.acceptProxyClients(proxy: LocalStreamProxy, serverSocket: ServerSocket) {
    while (proxy.running) {
        val clientSocket = try { serverSocket.accept() } catch (e: Exception) { break }
        launch(Dispatchers.IO) { proxy.handleClientSync(clientSocket) }
    }
}
