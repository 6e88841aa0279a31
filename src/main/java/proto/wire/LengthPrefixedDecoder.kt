package proto.wire

import protobuf.ProtoBuf
import serial.descriptors.SerialDescriptor

/**
 * This decoder understands length-prefixed lists and ByteArrays,
 * as well as elements repeated under the same tag.
 */
internal class LengthPrefixedDecoder(
    proto: ProtoBuf,
    decoder: ProtobufReader,
    currentTag: Long,
    descriptor: SerialDescriptor
) : ProtobufDecoder(proto, decoder, descriptor) {
    /**
     * Either the negated length (if length-prefixed) or the tag (positive)
     */
    private val lengthTag: Long
    private var elementIndex = -1

    init {
        // 19500 marks a length-prefixed collection
        if (currentTag == 19500L) {
            // A length-prefixed collection carries its own varint length with no tag in front of
            // it.
            val length = decoder.readInt32NoTag()
            require(length >= 0) { "Expected positive length for $descriptor, but got $length" }
            // The length is stored negated so the sign tells the two modes apart. A length of 0
            // gives 0, which takes the by-length path and ends at once.
            lengthTag = -length.toLong()
        } else {
            lengthTag = currentTag
        }
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int = if (lengthTag > 0) {
        nextIndexByTag()
    } else {
        nextIndexByLength()
    }

    private fun nextIndexByLength(): Int {
        val length = -lengthTag
        elementIndex++

        if (elementIndex.toLong() != length && !decoder.eof) {
            return elementIndex
        }

        return -1 // Either we have reached the end of the buffer, or we've reached the maximum number of elements
    }

    private fun nextIndexByTag(): Int {
        // The first element's tag has already been read by the enclosing decoder, so it is reused.
        // Later elements read a new tag.
        val tag = if (elementIndex == -1) decoder.currentId else decoder.readTag()
        return if (tag == (lengthTag and 0x7fffffffL).toInt()) {
            ++elementIndex
        } else {
            // The unmatched tag is pushed back so the enclosing decoder can read it as its next
            // field.
            decoder.pushBackTag()
            -1
        }
    }

    override fun SerialDescriptor.tagFor(index: Int): Long =
        lengthTag.takeIf { it > 0 } ?: 19500L
}
