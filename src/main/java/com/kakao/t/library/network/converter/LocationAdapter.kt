/*
 * Converts a GeoPoint to and from a single JSON string "lat,lng" for Gson, with latitude first
 * both ways.
 */
package com.kakao.t.library.network.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.nowhere.model.GeoPoint
import java.lang.reflect.Type

class LocationAdapter : JsonSerializer<GeoPoint>, JsonDeserializer<GeoPoint> {
    override fun serialize(src: GeoPoint, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive("${src.lat},${src.lng}")


    override fun deserialize(src: JsonElement, typeOfSrc: Type, context: JsonDeserializationContext): GeoPoint {
        // For example, "37.5,127.0" splits into [37.5, 127.0], and destructuring takes the first
        // two parts. Any extra parts are ignored, fewer than two throw, and a non-numeric part
        // throws.
        val (latitude, longitude) = src.asString.split(",").map { it.toDouble() }
        return GeoPoint(lng = longitude, lat = latitude)
    }
}
