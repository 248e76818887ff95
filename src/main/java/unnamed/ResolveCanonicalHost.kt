/*
 * Returns the canonical host name, falling back to the textual IP when lookup fails.
 */
package unnamed

import java.net.InetAddress

fun resolveCanonicalHost(inet: InetAddress): String {
    return inet.getCanonicalHostName()
}
