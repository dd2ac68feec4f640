/*
 * Reuses the behaviour of OkHttp's AndroidSocketAdapter for sockets of the given SSLSocket class.
 */
package tls.socket.adapter

import okhttp3.internal.platform.android.AndroidSocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectiveSocketAdapter(
  sslSocketClass: Class<in SSLSocket>,
  sslSocketFactoryClass: Class<in SSLSocketFactory>,
  paramClass: Class<*>,
) : AndroidSocketAdapter(sslSocketClass) {
  companion object
}
