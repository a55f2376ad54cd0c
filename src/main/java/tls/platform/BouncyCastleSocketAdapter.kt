package tls.platform

import http.Protocol
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import tls.BouncyCastlePlatform
import tls.Protocols

class BouncyCastleSocketAdapter : SocketAdapter {

    override fun isSdkSupported(): Boolean = BouncyCastlePlatform.isSupported

    override fun isSupported(socket: SSLSocket): Boolean = socket is BCSSLSocket

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Unchecked cast: callers must first confirm isSupported, or a ClassCastException is
        // thrown.
        val protocol = (socket as BCSSLSocket).applicationProtocol

        return when (protocol) {
            "", null -> null
            else -> protocol
        }
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets of any other type are left untouched rather than failing.
        if (isSupported(socket)) {
            val bcSocket = socket as BCSSLSocket
            val parameters = bcSocket.parameters
            parameters.applicationProtocols = Protocols.alpnProtocolNames(protocols).toTypedArray()
            bcSocket.parameters = parameters
        }
    }

    companion object {
        val factory = object : SocketAdapters.SocketAdapterFactory {
            // Unlike the adapter's own isSupported, this also requires the provider to be
            // available, not just the socket type.
            override fun isSupported(sslSocket: SSLSocket): Boolean = BouncyCastlePlatform.isSupported && sslSocket is BCSSLSocket

            override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
        }
    }
}
