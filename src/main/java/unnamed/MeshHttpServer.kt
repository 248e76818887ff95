package unnamed

import fi.iki.elonen.NanoHTTPD

/**
 * The small HTTP server each device runs for the LAN mesh: every request is answered by the
 * handler, which gets the request path (e.g. "/mesh-status").
 */
class MeshHttpServer(port: Int, private val handler: (String) -> NanoHTTPD.Response) : NanoHTTPD(port) {
    override fun serve(session: IHTTPSession): Response = handler(session.uri ?: "/")
}
