/*
 * Encodes OffsetDateTime as a nested JSON object whose parts mirror its date, time and offset
 * fields, and rebuilds the value from that same shape. Both directions read or write raw JSON
 * elements, so they work only with the Json format. The decoder walks dateTime.date, dateTime.time
 * and offset in turn and feeds the integers to OffsetDateTime.of. ZonedDateTimeSerializer
 * delegates here when it meets an object instead of a string.
 */
package time.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "OffsetDateTimeSerializer",
        PrimitiveKind.STRING
    )

    /**
     * A missing key ends in NullPointerException from the !!, and a non-integer value fails inside
     * int, so any malformed field aborts the whole decode.
     */
    private fun JsonObject.getIntValue(key: String): Int {
        return get(key)?.jsonPrimitive?.int!!
    }

    private fun JsonObject.getObjectValue(key: String): JsonObject {
        return get(key)?.jsonObject!!
    }

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        // Any decoder other than a JsonDecoder fails here with IllegalArgumentException.
        require(decoder is JsonDecoder)
        val jsonObject = decoder.decodeJsonElement().jsonObject
        val dateTime = jsonObject.getObjectValue("dateTime")
        val date = dateTime.getObjectValue("date")
        val time = dateTime.getObjectValue("time")
        // The offset is stored in seconds: 32400 becomes +09:00 and -18000 becomes -05:00.
        // ZoneOffset accepts at most 18 hours either way.
        val offset = jsonObject.getObjectValue("offset").getIntValue("totalSeconds")
        // OffsetDateTime.of throws DateTimeException for out-of-range parts, such as month 13 or
        // day 31 in a 30-day month.
        return OffsetDateTime.of(
            date.getIntValue("year"),
            date.getIntValue("month"),
            date.getIntValue("day"),
            time.getIntValue("hour"),
            time.getIntValue("minute"),
            time.getIntValue("second"),
            time.getIntValue("nano"),
            ZoneOffset.ofTotalSeconds(offset)
        )
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        require(encoder is JsonEncoder)
        val jsonElement = buildJsonObject {
            putJsonObject(
                "dateTime"
            ) {
                putJsonObject(
                    "date"
                ) {
                    put("year", value.year)
                    put("month", value.monthValue)
                    put("day", value.dayOfMonth)
                }
                putJsonObject(
                    "time"
                ) {
                    put("hour", value.hour)
                    put("minute", value.minute)
                    put("second", value.second)
                    put("nano", value.nano)
                }
            }
            putJsonObject(
                "offset"
            ) {
                put("totalSeconds", value.offset.totalSeconds)
            }
        }
        encoder.encodeJsonElement(jsonElement)
    }
}
