/*
 * Applies TLS settings to sockets that Conscrypt created and reads back the application protocol
 * they negotiated through ALPN. Each method first checks that the socket is a Conscrypt socket;
 * for any other socket it does nothing or returns null. FACTORY lets a DeferredSocketAdapter
 * create this adapter lazily, once it sees a Conscrypt socket on a platform where Conscrypt is
 * supported.
 */
package tls.socket.adapter

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket

class ConscryptSocketAdapter : SocketAdapter {

  override fun matchesSocket(socket: SSLSocket): Boolean {
    return Conscrypt.isConscrypt(socket)
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    return if (!matchesSocket(socket)) {
      null
    } else Conscrypt.getApplicationProtocol(socket)
  }

  override fun isSupported(): Boolean {
    return ConscryptPlatform.isSupported
  }

  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    if (matchesSocket(socket)) {
      Conscrypt.setUseSessionTickets(socket, true)
      // Turns the Protocol list into ALPN name strings for Conscrypt.
      val protocolList = Platform.alpnProtocolNames(protocols)
      Conscrypt.setApplicationProtocols(socket, protocolList.toTypedArray())
    }
  }

  companion object {
    val FACTORY: DeferredSocketAdapter.SocketAdapterFactory = object : DeferredSocketAdapter.SocketAdapterFactory {
      override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return ConscryptPlatform.isSupported &&
            Conscrypt.isConscrypt(sslSocket)
      }

      override fun create(sslSocket: SSLSocket): SocketAdapter {
        return ConscryptSocketAdapter()
      }
    }
  }
}
