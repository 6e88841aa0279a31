/*
 * Creates sockets through the platform default SocketFactory and sets a fixed TrafficStats thread
 * tag each time one is made, so traffic from threads that open sockets here is attributed to that
 * tag. Every createSocket overload delegates with the same arguments and passes the result through
 * tagSocket.
 */
package app.kakao

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

internal class TrafficStatsSocketFactory : SocketFactory() {

    companion object {
        @JvmSynthetic
        internal const val STATE_SOCKET_TAG: Int = 0xFF
    }

    /**
     * The default factory does the actual socket creation.
     */
    private val delegate = getDefault()

    // Tags traffic of the current thread so it is attributed in TrafficStats.
    private fun tagSocket(socket: Socket): Socket {
        // The tag is set on the calling thread rather than on the returned socket, and it stays
        // set after this returns.
        TrafficStats.setThreadStatsTag(STATE_SOCKET_TAG)
        return socket
    }

    override fun createSocket(): Socket {
        return tagSocket(delegate.createSocket())
    }

    override fun createSocket(host: String?, port: Int): Socket {
        return tagSocket(delegate.createSocket(host, port))
    }

    override fun createSocket(
        host: String?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int
    ): Socket {
        return tagSocket(delegate.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress?, port: Int): Socket {
        return tagSocket(delegate.createSocket(host, port))
    }

    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localAddress: InetAddress?,
        localPort: Int
    ): Socket {
        return tagSocket(delegate.createSocket(address, port, localAddress, localPort))
    }
}
