/*
 * Handles Conscrypt sockets through Conscrypt's static helpers: enabling session tickets, setting
 * the ALPN list and reading the negotiated protocol. Both socket methods check isConscrypt first,
 * so other sockets get null or no change, and the companion factory creates an adapter only when
 * Conscrypt is supported and the socket matches.
 */
package tls.platform

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

class ConscryptSocketAdapter : SocketAdapter {

    override fun isSupported(): Boolean = ConscryptPlatform.isSupported

    override fun matchesSocket(socket: SSLSocket): Boolean = Conscrypt.isConscrypt(socket)

    override fun getSelectedProtocol(socket: SSLSocket): String? = if (matchesSocket(socket)) Conscrypt.getApplicationProtocol(socket) else null

    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            // The Protocol list is turned into ALPN name strings before being handed to Conscrypt.
            Conscrypt.setApplicationProtocols(socket, Platform.alpnProtocolNames(protocols).toTypedArray())
        }
    }

    companion object {
        val factory = object : DeferredSocketAdapter.Factory {
            override fun matchesSocket(sslSocket: SSLSocket): Boolean = ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)

            override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
        }
    }
}
