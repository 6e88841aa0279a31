/*
 * Turns an error response body into an ErrorDto by reading an integer code and a string message
 * from a JSON object, and logs a warning when either value is absent.
 */
package com.kakao.t.library.network.converter

import android.content.Context
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.kakao.t.library.network.dto.ErrorDto
import java.lang.reflect.Type
import timber.log.Timber
import app.resources8.StringIds as StringResources
internal class ErrorAdapter(private val appContext: Context) : JsonDeserializer<ErrorDto> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ErrorDto {
        // A missing key gives null through the safe calls, so the fallback in the return applies
        // instead.
        val code = json?.asJsonObject?.getAsJsonPrimitive("code")?.asInt
        val message = json?.asJsonObject?.getAsJsonPrimitive("message")?.asString
        if (code == null || message == null) {
            // The raw element is logged so that the body that failed to parse can be inspected.
            Timber.w("wrong http error body: failed to get code / message from http response: $json")
        }
        // Falls back to -1 and the common error text when the body lacks code or message
        return ErrorDto(code ?: -1, message ?: appContext.getString(StringResources.base_error_common))
    }
}
