/*
 * Reuses OkHttp's reflection-based Android socket adapter for a given SSLSocket class, passing
 * only that class to the parent constructor.
 */
package tls.platform

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class ReflectiveSocketAdapter @Throws(NoSuchMethodException::class) constructor(
        sslSocketClass: Class<in SSLSocket>,
        sslSocketFactoryClass: Class<in SSLSocketFactory>,
        paramClass: Class<*>
) : okhttp3.internal.platform.android.AndroidSocketAdapter(sslSocketClass) {
    companion object
}
