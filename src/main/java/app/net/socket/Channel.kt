/*
 * Contract for a closeable byte channel: connect, then send and recv ByteString payloads.
 */
package app.net.socket

import okio.ByteString

import java.io.Closeable

interface Channel : Closeable {
    fun getId(): String
    fun isConnected(): Boolean
    fun connect()
    fun disconnect()
    fun send(payload: ByteString)
    fun recv(): ByteString
}
