/*
 * Maps each LocationTarget value to a lowercase JSON string for Gson and back. Writing covers the
 * five values one to one. Reading also accepts "waypoint" as another name for STOP, so reading and
 * then writing turns "waypoint" into "stop".
 */
package com.kakao.t.library.network.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.kakao.t.library.locationsearch.model.LocationTarget
import java.lang.reflect.Type

class LocationTargetAdapter : JsonSerializer<LocationTarget>, JsonDeserializer<LocationTarget> {

    override fun serialize(src: LocationTarget, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        // The when has no else branch, so a new LocationTarget value stops compilation until it
        // gets a string here.
        return JsonPrimitive(when (src) {
            LocationTarget.ORIGIN -> "origin"
            LocationTarget.DESTINATION -> "destination"
            LocationTarget.STOP -> "stop"
            LocationTarget.FAVORITE -> "favorite"
            LocationTarget.RETURN_ADDRESS -> "return_address"
        })
    }

    override fun deserialize(
        src: JsonElement,
        typeOfSrc: Type,
        context: JsonDeserializationContext
    ): LocationTarget {
        // Matching is exact and case-sensitive, so "Origin" or any other unlisted string throws
        // IllegalStateException with the raw JSON element in its message.
        return when (src.asString) {
            "destination" -> LocationTarget.DESTINATION
            "origin" -> LocationTarget.ORIGIN
            "return_address" -> LocationTarget.RETURN_ADDRESS
            "stop" -> LocationTarget.STOP
            "waypoint" -> LocationTarget.STOP // waypoint -> stop
            "favorite" -> LocationTarget.FAVORITE
            else -> throw IllegalStateException("Unknown type: $src")
        }
    }
}
