package gson.converter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Reads and writes [Date] as ISO-8601 text ("2024-05-01T09:30:00+09:00"); null stays null.
 */
class Iso8601DateAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter, value: Date?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value.toInstant().atZone(ZoneId.systemDefault())))
    }

    override fun read(reader: JsonReader): Date? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val text = reader.nextString()
        // Text without an offset ("...Z" included) is read as an instant.
        return Date.from(runCatching { OffsetDateTime.parse(text).toInstant() }.getOrElse { Instant.parse(text) })
    }
}
