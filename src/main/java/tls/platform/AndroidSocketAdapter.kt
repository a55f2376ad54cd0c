/*
 * Adapts OkHttp's socket adapter contract to the Android 10+ platform TLS stack, using SSLSockets
 * to recognize sockets and turn on session tickets, and SSLParameters to set the ALPN protocol
 * list. isSupported gates use on running on Android at API 29 or higher, and getSelectedProtocol
 * reads back what the handshake negotiated.
 */
package tls.platform

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

@SuppressLint("NewApi")
class AndroidSocketAdapter : SocketAdapter {

    override fun matchesSocket(socket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(socket)

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = socket.applicationProtocol

        // Both null and an empty string mean no protocol was agreed, so callers only ever see null
        // for that case.
        return when (protocol) {
            null, "" -> null
            else -> protocol
        }
    }

    override fun isSupported(): Boolean = AndroidVersionCheck.isPlatformSupported

    object AndroidVersionCheck {
        /**
         * Needs both an Android platform and API level 29 or higher.
         */
        val isPlatformSupported: Boolean
            get() = Platform.isAndroid && Build.VERSION.SDK_INT >= 29
    }

    @SuppressLint("NewApi")
    @Throws(IOException::class)
    override fun configureTlsExtensions(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)

            // The fetched parameters only take effect once they are assigned back to the socket
            // below.
            val sslParameters = socket.sslParameters
            sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
            socket.sslParameters = sslParameters
        } catch (e: IllegalArgumentException) {
            // The platform's IllegalArgumentException is rewrapped so callers only need to handle
            // the declared IOException.
            throw IOException("Android internal error", e)
        }
    }
}
