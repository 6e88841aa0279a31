/*
 * Adds UTF-8 decoding, so received frames become text instead of null.
 */
package app.net.socket

import okio.ByteString

class Utf8MessageCodec : DefaultMessageCodec()
{
    override fun deserialize(bytes: ByteString): String = bytes.utf8()
}
