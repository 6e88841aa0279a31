/*
 * Converts LocationTarget to and from a JSON string for Gson, using each constant's lowercase
 * snake-case name.
 */
package com.kakao.t.library.locationsearch.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationTargetAdapter : JsonSerializer<LocationTarget>, JsonDeserializer<LocationTarget> {
    /**
     * "waypoint" is read as an alias, so both "stop" and "waypoint" give STOP, while serialize
     * writes only "stop". Any other string, such as "home", throws IllegalStateException through
     * error().
     */
    override fun deserialize(
        src: JsonElement,
        typeOfSrc: Type,
        context: JsonDeserializationContext
    ): LocationTarget = when (src.asString) {
        "destination" -> LocationTarget.DESTINATION
        "origin" -> LocationTarget.ORIGIN
        "return_address" -> LocationTarget.RETURN_ADDRESS
        "stop" -> LocationTarget.STOP
        "waypoint" -> LocationTarget.STOP
        "favorite" -> LocationTarget.FAVORITE
        else -> error("Unknown type: $src")
    }

    /**
     * The when is exhaustive over the enum, so a new constant will not compile until it has a
     * string here. Each string equals that constant's value.
     */
    override fun serialize(
        src: LocationTarget,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonPrimitive(
        when (src) {
            LocationTarget.ORIGIN -> "origin"
            LocationTarget.DESTINATION -> "destination"
            LocationTarget.STOP -> "stop"
            LocationTarget.FAVORITE -> "favorite"
            LocationTarget.RETURN_ADDRESS -> "return_address"
        }
    )
}
