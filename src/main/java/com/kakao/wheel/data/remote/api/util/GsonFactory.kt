/*
 * Configures the Gson instances used to read and write API data. The default instance and the one
 * that disables HTML escaping share snake-case field naming, one date pattern, and deserializers
 * for calls, locations and Uris. Only the default instance is lenient, and only the other leaves
 * HTML characters unescaped. The connection instance keeps field names as declared and registers
 * only the Uri deserializer.
 */
package com.kakao.wheel.data.remote.api.util

import android.net.Uri
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.kakao.wheel.domain.model.api.LocationItem
import com.kakao.wheel.domain.model.api.WheelCall
import java.lang.reflect.Type

object GsonFactory {
    // Declared first so the builders below can register it
    private val uriDeserializer: JsonDeserializer<Uri> = JsonDeserializer<Uri> { json, _, _ ->
        return@JsonDeserializer parseUri(json)
    }

    private val gson = GsonBuilder()
            // snake case -> lower camel case
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(WheelCall::class.java, CallDeserializer())
            .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
            .registerTypeAdapter(Uri::class.java, uriDeserializer)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .setLenient()
            .create()

    val htmlDisableGson: Gson = GsonBuilder()
            // snake case -> lower camel case
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(WheelCall::class.java, CallDeserializer())
            .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
            .registerTypeAdapter(Uri::class.java, uriDeserializer)
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .disableHtmlEscaping()
            .create()

    @JvmStatic
    val connection: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        .registerTypeAdapter(Uri::class.java, uriDeserializer)
        .create()

    /**
     * Returns the lenient default instance.
     */
    fun get(): Gson = gson

    /**
     * Expects a JSON string and parses its text into a Uri unchanged.
     */
    private fun parseUri(json: JsonElement): Uri = Uri.parse(json.asString)

    private class CallDeserializer : JsonDeserializer<WheelCall> {
        /**
         * Parses the call with a dedicated Gson that uses [LocationDeserializer] for its locations.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): WheelCall {
            // A new Gson is built on every call. It omits the WheelCall adapter, so fromJson below
            // reads the call by reflection instead of calling this deserializer again. It also
            // lacks the outer Uri adapter and lenient mode.
            val gson = GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(LocationItem::class.java, LocationDeserializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                    .create()
            return gson.fromJson(json, WheelCall::class.java)
        }
    }

    /**
     * Gson() uses default naming, so location fields are matched by their declared names rather
     * than by the snake-case policy, and no date format is set.
     */
    private class LocationDeserializer : JsonDeserializer<LocationItem> {
        /**
         * Parses the location with a plain Gson instance.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocationItem =
                Gson().fromJson(json, LocationItem::class.java)
    }
}
