/*
 * Bridges OkHttp's socket adapter contract to Bouncy Castle JSSE sockets, writing and reading ALPN
 * protocols through BCSSLSocket parameters. The companion factory lets a deferred adapter decide
 * per socket, creating an adapter only when the Bouncy Castle platform is supported and the socket
 * is a BCSSLSocket.
 */
package tls.platform

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    override fun matchesSocket(socket: SSLSocket): Boolean = socket is BCSSLSocket

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Assumes matchesSocket was true; any other socket type fails this cast with
        // ClassCastException.
        val protocol = (socket as BCSSLSocket).applicationProtocol

        return when (protocol) {
            "", null -> null
            else -> protocol
        }
    }

    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets from other providers are left unchanged instead of failing.
        if (matchesSocket(socket)) {
            val bcSocket = socket as BCSSLSocket
            // The parameters are changed on a fetched object and only applied by the assignment
            // that follows.
            val parameters = bcSocket.parameters
            parameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            bcSocket.parameters = parameters
        }
    }

    companion object {
        val factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean = BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
