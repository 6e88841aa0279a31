/*
 * Serializes GatewayErrorDto as a two-field structure made of an int code and a string message.
 * Decoding accepts a body with either field missing. It logs a warning and substitutes -1 for the
 * code, and the localized common error string for the message. Encoding always writes both fields
 * in descriptor order.
 */
package app.network.error

import android.content.Context
import app.resources8.StringIds
import com.kakao.t.library.network.dto.GatewayErrorDto
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import timber.log.Timber

class GatewayErrorSerializer constructor(private val context: Context) : KSerializer<GatewayErrorDto> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ErrorSerializer") {
        element<Int>("code")
        element<String>("message")
    }

    override fun deserialize(decoder: Decoder): GatewayErrorDto {
        val composite = decoder.beginStructure(descriptor)
        var code: Int? = null
        var message: String? = null

        loop@ while (true) {
            // Loops until DECODE_DONE, so the fields may arrive in any order. Any index other than
            // the two declared elements throws.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> code = composite.decodeIntElement(descriptor, index)
                1 -> message = composite.decodeStringElement(descriptor, index)
                else -> throw SerializationException("Unknown index $index")
            }
        }
        composite.endStructure(descriptor)
        // A missing field is only logged here and does not throw. For example, a body carrying
        // just code 500 still decodes.
        if (code == null || message == null) {
            Timber.w("wrong http error body: failed to get code / message from http response: $code, $message")
        }

        // An empty object therefore yields GatewayErrorDto(-1, common error text), and code 500
        // alone keeps 500 with that same text.
        return GatewayErrorDto(code ?: -1, message ?: context.getString(StringIds.base_error_common))
    }

    override fun serialize(encoder: Encoder, value: GatewayErrorDto) {
        val composite = encoder.beginStructure(descriptor)
        // Indexes 0 and 1 must match the element order declared in the descriptor, which
        // deserialize relies on as well.
        composite.encodeIntElement(descriptor, 0, value.code)
        composite.encodeStringElement(descriptor, 1, value.message)
        composite.endStructure(descriptor)
    }
}
