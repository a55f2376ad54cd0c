package tls.platform

import http.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import tls.ConscryptPlatform
import tls.Protocols

class ConscryptSocketAdapter : SocketAdapter {

    override fun isSdkSupported(): Boolean = ConscryptPlatform.isSupported

    override fun isSupported(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    /**
     * Returns null for non-Conscrypt sockets instead of throwing.
     */
    override fun getSelectedProtocol(socket: SSLSocket): String? = if (isSupported(socket)) Conscrypt.getApplicationProtocol(socket) else null

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Other socket types are skipped without error.
        if (isSupported(socket)) {
            // Session tickets are enabled along with the ALPN list, as in the Android adapter.
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, Protocols.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        val factory = object : SocketAdapters.SocketAdapterFactory {
            override fun isSupported(sslSocket: SSLSocket): Boolean = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
