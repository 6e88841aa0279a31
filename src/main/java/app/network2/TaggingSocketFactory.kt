/*
 * Wraps the platform default SocketFactory so that every socket from each of the five createSocket
 * overloads passes through tagSocket before it is returned. The delegate creates the socket, and
 * this class adds only the TrafficStats tagging.
 */
package app.network2

import android.net.TrafficStats
import java.net.InetAddress
import java.net.Socket
import javax.net.SocketFactory

class TaggingSocketFactory : SocketFactory() {
    private val delegate: SocketFactory = SocketFactory.getDefault()

    private fun tagSocket(socket: Socket): Socket {
        // Tags the calling thread, not the socket object, with 0xFF (255), so TrafficStats counts
        // that thread's traffic under this tag; the socket itself is returned unchanged.
        TrafficStats.setThreadStatsTag(0xFF)
        return socket
    }

    override fun createSocket(): Socket = tagSocket(delegate.createSocket())

    override fun createSocket(host: String?, port: Int): Socket =
        tagSocket(delegate.createSocket(host, port))

    override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket =
        tagSocket(delegate.createSocket(host, port, localHost, localPort))

    override fun createSocket(host: InetAddress?, port: Int): Socket =
        tagSocket(delegate.createSocket(host, port))

    override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket =
        tagSocket(delegate.createSocket(address, port, localAddress, localPort))

    companion object
}
