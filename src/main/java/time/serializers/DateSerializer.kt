/*
 * Reads and writes java.util.Date as a single ISO-8601 zoned date-time string, converting through
 * Instant so the stored moment is unchanged. Parse and format errors are rethrown as
 * SerializationException carrying the raw value.
 */
package time.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.serialization.SerializationException

internal object DateSerializer : KSerializer<Date> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "DateSerializer",
        PrimitiveKind.STRING
    )
    override fun deserialize(decoder: Decoder): Date {
        return decoder.decodeString().let { value ->
            try {
                // ZonedDateTime.parse needs an offset in the text, so a local date-time without
                // one fails here and is reported by the catch below.
                Date.from(ZonedDateTime.parse(value).toInstant())
            } catch (e: Exception) {
                throw SerializationException("Date deserialize failed: $value", e)
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Date) {
        try {
            // The text uses the device's default zone, so devices in different zones write
            // different strings for the same instant. ISO_ZONED_DATE_TIME also appends the region
            // id in brackets when that zone is not a plain offset.
            encoder.encodeString(
                ZonedDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault()).format(
                    DateTimeFormatter.ISO_ZONED_DATE_TIME
                )
            )
        } catch (e: Exception) {
            throw SerializationException("Date serialize failed: $value", e)
        }
    }
}
