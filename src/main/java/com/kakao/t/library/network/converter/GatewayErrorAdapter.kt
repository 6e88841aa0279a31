/*
 * Gson deserializer that turns an HTTP error body into a GatewayErrorDto by reading its integer
 * code and string message, filling in a fallback for either one instead of failing when it is
 * absent.
 */
package com.kakao.t.library.network.converter

import android.content.Context
import app.resources8.StringIds
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.kakao.t.library.network.dto.GatewayErrorDto
import timber.log.Timber
import java.lang.reflect.Type

class GatewayErrorAdapter(private val context: Context) : JsonDeserializer<GatewayErrorDto> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): GatewayErrorDto {
        val code = json?.asJsonObject?.getAsJsonPrimitive("code")?.asInt
        val message = json?.asJsonObject?.getAsJsonPrimitive("message")?.asString
        // A missing field is only logged as a warning, and a DTO is still returned with code -1 or
        // the common error string from resources.
        if (code == null || message == null) {
            Timber.w("wrong http error body: failed to get code / message from http response: $json")
        }
        return GatewayErrorDto(
            code = code ?: -1,
            message = message ?: context.getString(StringIds.base_error_common)
        )
    }
}
