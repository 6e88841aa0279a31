/*
 * Frames byte messages over one TCP socket. Each send writes the payload, then a NUL byte, then
 * flushes; each recv reads up to the next NUL and drops it. connect must succeed before send or
 * recv, because those methods bail out or throw while no socket is stored. disconnect closes and
 * clears the buffered streams and the socket, after which connect can open a fresh one. The lock
 * keeps a send's write-and-flush from overlapping the sink being closed.
 */
package app.net.socket

import android.net.TrafficStats
import app.net.socket.ConnectionClient.connectionTimber
import java.io.EOFException
import java.io.IOException
import java.lang.Thread.currentThread
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.time.Duration.Companion.seconds
import okio.BufferedSink
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.sink
import okio.source

class SocketConnection(
    private val host: String,
    private val port: Int
) : Channel {
    companion object {
        /**
         * One byte long, so skipping DELIMITER.size after a read consumes exactly the separator.
         */
        private val DELIMITER = "\u0000".encodeUtf8()
    }

    /**
     * Held around each send and around closing the sink, so a frame's payload, delimiter and flush
     * never meet a half-closed sink.
     */
    private val lock = ReentrantLock()

    private var socket: Socket? = null
    /**
     * Identity hash of the current socket, used only as the bracketed tag in log lines; null when
     * no socket is stored.
     */
    private var socketHash: Int? = null
    private var sink: BufferedSink? = null
    private var source: BufferedSource? = null
    /**
     * 5 seconds becomes 5000 ms; it bounds only the connect call below, not reads.
     */
    private val timeoutMillis =
        5.seconds.inWholeMilliseconds.toInt()

    /**
     * Keeps socket and socketHash in step; passing null clears both.
     */
    private fun setSocket(socket: Socket?) {
        this.socket = socket
        socketHash = socket?.let { System.identityHashCode(it) }
    }

    override fun close() {
        disconnect()
    }

    override fun connect() {
        // A socket that is connected and not closed is reused, so repeated calls don't open a
        // second connection.
        if (isConnected()) return

        // Tags this thread's traffic for TrafficStats with the thread id truncated to Int.
        TrafficStats.setThreadStatsTag(currentThread().id.toInt())
        val socket = Socket().apply {
            keepAlive = true
            reuseAddress = true
            // Blocks up to timeoutMillis and throws IOException on failure, in which case no field
            // below is assigned.
            connect(InetSocketAddress(host, port), timeoutMillis)
        }
        // Streams are assigned before setSocket, so by the time isConnected can report true, sink
        // and source already exist.
        sink = socket.sink().buffer()
        source = socket.source().buffer()
        setSocket(socket)
        connectionTimber.i("[%d] Socket connected", socketHash)
    }

    /**
     * The monitor serialises disconnect calls with each other; the lock additionally excludes
     * send.
     */
    @Synchronized
    override fun disconnect() {
        lock.withLock {
            sink?.close()
            sink = null
        }
        source?.close()
        source = null

        // A second call finds the streams already null and returns here without logging.
        if (this.socket == null) return
        connectionTimber.i("[%d] Socket closing..", socketHash)
        val socket = this.socket
        if (socket != null) {
            socket.close()
            connectionTimber.i("[%d] Socket closed", socketHash)
            setSocket(null)
        } else {
            connectionTimber.i("[%d] Socket closed failed", socketHash)
        }
    }

    override fun getId(): String {
        // null?.hashCode() is null, so without a socket this returns the text "null".
        return socket?.hashCode().toString()
    }

    override fun isConnected(): Boolean {
        // False once disconnect has cleared the field, even if the old socket object still reports
        // connected.
        return socket?.run { isConnected && !isClosed } ?: false
    }

    override fun recv(): ByteString {
        if (socket == null || !isConnected())
            throw IOException("recv socket is null or isconnected false -> socket : ${socket} and ${isConnected()}")
        // Messages are delimited by a single NUL byte
        val byteCount = source?.indexOf(DELIMITER)
        if (byteCount == -1L || byteCount == null) throw EOFException("EOF reached before delimiter")
        val payload = source?.readByteString(byteCount)
        connectionTimber.i("[%d] ++ Connection Payload received", socketHash)
        connectionTimber.d("[%d] ++ payload : %s", socketHash, payload?.utf8())
        // Leaves the source positioned at the start of the next message.
        source?.skip(DELIMITER.size.toLong())

        if (payload == null) throw EOFException("recv bytes is null")
        return payload
    }

    override fun send(payload: ByteString) {
        lock.withLock {

            // Returns silently, so an empty payload never produces a lone delimiter on the wire.
            if (payload.size == 0 || sink == null) return

            // Logs and returns instead of throwing, so callers get no signal that nothing was
            // sent.
            if (socket == null || !isConnected()) {
                connectionTimber.i(
                    "[%d] ++ Payload sent failed socket : is null or isconnected : %s",
                    socketHash,
                    isConnected()
                )
                return
            }

            // Local copy for a smart cast; the lock stops disconnect from nulling it mid-write.
            val sink = this.sink
            if (sink != null) {
                sink.write(payload)
                sink.write(DELIMITER)
                sink.flush()

                connectionTimber.i("[%d] ++ Payload sent", socketHash)
                connectionTimber.d(
                    "[%d] ++ payload : %s", socketHash,
                    payload.utf8()
                )
            } else {
                connectionTimber.i("[%d] ++ Payload sent failed", socketHash)
            }
        }
    }
}
