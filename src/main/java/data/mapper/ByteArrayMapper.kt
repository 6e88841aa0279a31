/*
 * Wraps a byte array in a ByteBuffer backed by the same array; it never returns null.
 */
package data.mapper

import coil.request.Options
import java.nio.ByteBuffer

internal class ByteArrayMapper : ModelMapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options): ByteBuffer {
        return ByteBuffer.wrap(data)
    }
}
