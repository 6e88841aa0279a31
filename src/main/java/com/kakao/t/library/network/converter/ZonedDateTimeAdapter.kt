/*
 * Gson adapter that writes ZonedDateTime as a UTC string and reads it through a chain of
 * fallbacks: an ISO string, then a nested dateTime/date/time/offset object rebuilt field by field,
 * then Gson's own Date parsing, and last an offset-free string with Z appended; input that no step
 * parses ends as JsonParseException.
 */
package com.kakao.t.library.network.converter

import app.ui.util.toUTCString
import app.ui.util.IsoDateParser
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import timber.log.Timber
import java.lang.reflect.Type
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Date

class ZonedDateTimeAdapter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    /**
     * True if the text contains a Z or a plus sign anywhere, which blocks the append-Z fallback
     * for strings that already carry an offset marker.
     */
    private fun hasZoneOffsetMarkers(dateStr: String): Boolean {
        return listOf("Z", "+").any { dateStr.contains(it) }
    }

    private fun matchesOffsetDateTimePattern(dateStr: String): Boolean {
        // Applied to json.toString(), the compact JSON text, so dateTime, date, time and offset
        // must appear in that order with non-space characters around each key.
        val pattern = "^\\S+dateTime\\S+date\\S+time\\S+offset\\S+$".toRegex()
        return pattern.matches(dateStr)
    }

    private fun parseOffsetDateTime(
        offsetDateTimeJson: JsonElement
    ): ZonedDateTime {
        return try {
            val jsonObject = offsetDateTimeJson.asJsonObject

            val dateTimeJson = jsonObject.getAsJsonObject("dateTime")
            val offsetJson = jsonObject.getAsJsonObject("offset")

            val dateJson = dateTimeJson.getAsJsonObject("date")
            val timeJson = dateTimeJson.getAsJsonObject("time")

            // The offset is taken only from totalSeconds, so 32400 becomes +09:00; a missing key
            // or a wrong type ends as the JsonParseException below.
            val totalSeconds = offsetJson.get("totalSeconds").asInt

            // 응답을 시스템 기본 시간대로 변환해서 리턴.
            ZonedDateTime.of(
                dateJson.get("year").asInt,
                dateJson.get("month").asInt,
                dateJson.get("day").asInt,
                timeJson.get("hour").asInt,
                timeJson.get("minute").asInt,
                timeJson.get("second").asInt,
                timeJson.get("nano").asInt,
                ZoneOffset.ofTotalSeconds(totalSeconds)
            ).withZoneSameInstant(ZoneId.systemDefault())
        } catch (e: Exception) {
            throw JsonParseException(e)
        }
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ZonedDateTime {
        return try {
            IsoDateParser.parseWithDefaultZone(json.asString)
        } catch (e: Exception) {
            when {
                matchesOffsetDateTimePattern(json.toString()) -> parseOffsetDateTime(json)
                else -> try {
                    // Second fallback: a new Gson with default Date handling parses the raw JSON,
                    // and the resulting instant is moved into the system zone.
                    val date = Gson().fromJson(json.toString(), Date::class.java)

                    val instant = date.toInstant()
                    ZonedDateTime.ofInstant(instant, ZoneId.systemDefault())
                } catch (e2: Exception) {
                    try {
                        // The JsonParseException thrown here is caught by the surrounding catch
                        // and wrapped once more, as is any failure of asString on non-primitive
                        // JSON.
                        if (hasZoneOffsetMarkers(json.asString)) {
                            throw JsonParseException(e2)
                        }

                        Timber.e(
                            e2,
                            "This is a data format that should not exist. Ask the server developer to fix it asap!!"
                        )
                        //  support string format without zone offset
                        IsoDateParser.parseWithDefaultZone(json.asString + "Z")
                    } catch (e: Exception) {
                        throw JsonParseException(e)
                    }
                }
            }
        }
    }

    override fun serialize(
        src: ZonedDateTime,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Always written as a JSON string primitive, never as the nested object form that
        // parseOffsetDateTime reads.
        return JsonPrimitive(src.toUTCString())
    }
}
