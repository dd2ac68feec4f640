package tls.socket.adapter

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectiveSocketAdapter(
  sslSocketClass: Class<in SSLSocket>,
  sslSocketFactoryClass: Class<in SSLSocketFactory>,
  paramClass: Class<*>,
) : BaseSocketAdapter(sslSocketClass) {
  /**
   * Empty companion that extension members can target.
   */
  companion object
}
