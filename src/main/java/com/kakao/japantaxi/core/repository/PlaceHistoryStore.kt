package com.kakao.japantaxi.core.repository

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.domain.model.Place
import ride.mapping.Mapper

/**
 * The places the rider picked, for each end of a ride, the latest first, kept in the plugin's
 * preferences.
 */
class PlaceHistoryStore(
    private val preferences: SharedPreferences,
    private val toData: Mapper<Place, PlaceData>,
    private val toPlace: Mapper<PlaceData, Place>
) {
    private val gson = Gson()
    private val type = object : TypeToken<List<PlaceData>>() {}.type

    fun get(destination: Boolean): List<Place> =
        read(destination).map { toPlace.map(it).copy(source = Place.Source.HISTORY) }

    /** Puts the place first; the same place picked before moves up, and only the latest MAX stay. */
    fun add(destination: Boolean, place: Place) {
        val data = toData.map(place)
        write(destination, (listOf(data) + read(destination).filterNot { it.same(data) }).take(MAX))
    }

    fun remove(destination: Boolean, place: Place) {
        val data = toData.map(place)
        write(destination, read(destination).filterNot { it.same(data) })
    }

    private fun PlaceData.same(other: PlaceData) =
        if (placeId != null) placeId == other.placeId else latitude == other.latitude && longitude == other.longitude

    private fun read(destination: Boolean): List<PlaceData> =
        preferences.getString(key(destination), null)?.let { gson.fromJson<List<PlaceData>>(it, type) }.orEmpty()

    private fun write(destination: Boolean, places: List<PlaceData>) {
        preferences.edit().putString(key(destination), gson.toJson(places)).apply()
    }

    private fun key(destination: Boolean) = if (destination) "history_dropoff" else "history_pickup"

    private companion object {
        const val MAX = 20
    }
}
