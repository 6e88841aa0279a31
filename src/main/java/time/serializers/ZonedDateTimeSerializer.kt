/*
 * Reads ZonedDateTime from JSON in several shapes and writes it back as a string via toUTCString.
 * A string value goes through an ordered chain of parsers, each of which logs and returns null on
 * failure so the next one can try. A JSON object is handed to OffsetDateTimeSerializer instead.
 * Deserialize throws only when every path yields null, and it quotes the raw input it saw.
 */
package time.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.ui.util.toUTCString
import timber.log.Timber
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

internal object ZonedDateTimeSerializer : KSerializer<ZonedDateTime> {
    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "ZonedDateTimeSerializer",
        PrimitiveKind.STRING
    )

    @Suppress("DEPRECATION")
    private fun decodeDate(date: String): ZonedDateTime? {
        return try {
            ZonedDateTime.ofInstant(
                Instant.ofEpochMilli(Date(date).time),
                ZoneId.systemDefault()
            )
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    // Values without a zone designator are read as UTC.
    private fun decodeISODateWithUTCOffset(date: String): ZonedDateTime? {
        return date.takeIf {
            // Runs last in the chain, so it only sees text both other parsers rejected. Text that
            // already holds Z or + is passed over and yields null.
            !it.contains("Z") && !it.contains("+")
        }?.let {
            try {
                Timber.e(
                    "This is a data format that should not exist. Ask the server developer to fix it asap!! %s",
                    date
                )
                decodeISODate(date + "Z")
            } catch (e: Exception) {
                Timber.d(e)
                null
            }
        }
    }

    private fun decodeFromJson(
        jsonDecoder: Json,
        jsonElement: JsonObject
    ): ZonedDateTime? {
        return try {
            // The object form is first rebuilt as an OffsetDateTime, so the resulting
            // ZonedDateTime has a fixed-offset zone rather than a region.
            jsonDecoder.decodeFromJsonElement(
                OffsetDateTimeSerializer,
                jsonElement
            ).toZonedDateTime()
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    private fun decodeISODate(date: String): ZonedDateTime? {
        return try {
            ZonedDateTime.parse(date)
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
    }

    override fun deserialize(decoder: Decoder): ZonedDateTime {
        require(decoder is JsonDecoder)
        var error = ""
        val decode = when (val jsonElement = decoder.decodeJsonElement()) {
            is JsonPrimitive -> {
                // JSON null is also a JsonPrimitive; its content is the text null, which every
                // parser rejects, so a null value ends in the exception below.
                jsonElement.jsonPrimitive.content.let { date ->
                    error = date
                    // Strict ISO parsing goes first and the lenient legacy parser second. The UTC
                    // fallback comes last, so offset-less text reaches it only if the legacy
                    // parser also rejected it.
                    decodeISODate(date) ?: decodeDate(date) ?: decodeISODateWithUTCOffset(date)
                }
            }

            is JsonObject -> {
                jsonElement.toString().let {
                    error = it
                    decodeFromJson(decoder.json, jsonElement)
                }
            }

            else -> {
                // Only JSON arrays reach this branch, and they fail with an empty input in the
                // message.
                error = ""
                null
            }
        }
        return decode ?: throw SerializationException("ZonedDateTime deserialize failed: $error")
    }

    override fun serialize(encoder: Encoder, value: ZonedDateTime) {
        try {
            encoder.encodeString(value.toUTCString())
        } catch (e: Exception) {
            throw SerializationException("ZonedDateTime serialize failed: $value", e)
        }
    }
}
