/*
 * Decodes a byte array into a value, or encodes a value into one. It wraps the bytes in an input
 * or output stream, wraps that in a reader or writer, and passes it to a decoder or encoder
 * together with this format and the serializer's descriptor. The decoder or encoder then runs the
 * serializer.
 */
package protobuf

import kotlinx.serialization.BinaryFormat
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import protobuf.internal.ByteArrayInput
import protobuf.internal.ByteArrayOutput
import protobuf.internal.ProtobufDecoder
import protobuf.internal.ProtobufEncoder
import protobuf.internal.ProtobufReader
import protobuf.internal.ProtobufWriter

/**
 * Protobuf implementation of [BinaryFormat].
 * [Default] uses an empty serializers module and does not encode default values.
 */
public sealed class ProtoBuf(
    internal val encodeDefaults: Boolean,
    public override val serializersModule: SerializersModule
) : BinaryFormat {

    /**
     * The companion is itself a format instance, so calls like ProtoBuf.encodeToByteArray work
     * without building one.
     */
    public companion object Default : ProtoBuf(encodeDefaults = false, EmptySerializersModule())

    public override fun <T> decodeFromByteArray(deserializer: DeserializationStrategy<T>, bytes: ByteArray): T {
        val stream = ByteArrayInput(bytes)
        val decoder = ProtobufDecoder(this, ProtobufReader(stream), deserializer.descriptor)
        /**
         * Decoding starts from the root descriptor, and the whole array is treated as one message.
         */
        return decoder.decodeSerializableValue(deserializer)
    }

    public override fun <T> encodeToByteArray(serializer: SerializationStrategy<T>, value: T): ByteArray {
        val output = ByteArrayOutput()
        val encoder = ProtobufEncoder(this, ProtobufWriter(output), serializer.descriptor)
        encoder.encodeSerializableValue(serializer, value)
        // Bytes are copied out only after encoding finishes, so the array holds the complete
        // message.
        return output.toByteArray()
    }
}
