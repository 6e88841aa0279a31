package data.mapper

import load.LoadOptions
import java.nio.ByteBuffer

internal class ByteArrayMapper : ModelMapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: LoadOptions): ByteBuffer {
        // Wraps without copying, so later writes to data show through the buffer.
        return ByteBuffer.wrap(data)
    }
}
