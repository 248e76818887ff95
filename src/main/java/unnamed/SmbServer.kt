package unnamed

/**
 * An SMB server found on the LAN by LanSmbScanner: its IPv4 address and the name shown for it
 * (the address itself when the reverse lookup gave no name).
 */
data class SmbServer(val ip: String, val hostname: String)
