package proto.wire

import protobuf.ProtoBuf
import serial.descriptors.SerialDescriptor

/**
 * A tagged writer is a writer where the container element is tagged already, but the elements or properties of the object aren't:
 * every element is written under the container's tag [curTag].
 */
internal class TaggedWriter(
    proto: ProtoBuf,
    writer: ProtobufWriter,
    @JvmField val curTag: Long,
    descriptor: SerialDescriptor
) : ProtobufEncoder(proto, writer, descriptor) {

    /**
     * Every index maps to the container's tag, so elements are written as a repeated field under
     * that one tag.
     */
    override fun SerialDescriptor.tagFor(index: Int): Long = curTag
}
