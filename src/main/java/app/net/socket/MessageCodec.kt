/*
 * Converts between JSON text and raw bytes; decoding may yield null.
 */
package app.net.socket

import okio.ByteString

interface MessageCodec
{
    fun serialize(json: String): ByteString
    fun deserialize(bytes: ByteString): String?
}
