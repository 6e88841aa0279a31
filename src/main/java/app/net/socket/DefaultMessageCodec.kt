/*
 * Encodes JSON text as UTF-8; its decoder returns null until a subclass overrides it.
 */
package app.net.socket

import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

open class DefaultMessageCodec : MessageCodec
{
    override fun serialize(json: String): ByteString = json.encodeUtf8()
    override fun deserialize(bytes: ByteString): String? = null
}
