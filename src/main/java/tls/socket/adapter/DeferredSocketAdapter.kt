/*
 * Holds off choosing a real SocketAdapter until a socket is seen. The first socket the factory
 * accepts makes it create one delegate, which is then kept for later sockets. Calls forward to
 * that delegate, and while there is none they return null or do nothing.
 */
package tls.socket.adapter

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

class DeferredSocketAdapter constructor(private val socketAdapterFactory: SocketAdapterFactory) :
    SocketAdapter {

  private var delegate: SocketAdapter? = null

  override fun matchesSocket(socket: SSLSocket): Boolean {
    return socketAdapterFactory.matchesSocket(socket)
  }

  override fun getSelectedProtocol(socket: SSLSocket): String? {
    return getDelegate(socket)?.getSelectedProtocol(socket)
  }

  override fun configureTls(
    socket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    getDelegate(socket)?.configureTls(socket, hostname, protocols)
  }

  override fun isSupported(): Boolean {
    return true
  }

  /**
   * Synchronized so that concurrent first calls create only one delegate; once it exists, later
   * sockets are not checked against the factory again.
   */
  @Synchronized
  fun getDelegate(socket: SSLSocket): SocketAdapter? {
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.create(socket)
    }
    return delegate
  }

  interface SocketAdapterFactory {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun create(sslSocket: SSLSocket): SocketAdapter
  }
}
