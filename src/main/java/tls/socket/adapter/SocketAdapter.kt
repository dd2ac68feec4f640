/*
 * Contract for TLS socket helpers: tell whether a socket fits, configure it, and read its
 * negotiated protocol.
 */
package tls.socket.adapter

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

interface SocketAdapter {
  fun matchesSocket(socket: SSLSocket): Boolean

  fun getSelectedProtocol(socket: SSLSocket): String?

  fun isSupported(): Boolean

  fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  )
}
