package com.kakao.japantaxi.core.repository

import app.network.errors.mapNetworkException
import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.exception.DataException
import com.kakao.japantaxi.data.model.mapper.DataExceptionMapper
import com.kakao.japantaxi.domain.model.exception.DomainException
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import ride.mapping.Mapper

/**
 * Whether a position is served, and the place at a position (the server's nearest known place).
 */
class PlaceRepository(private val api: JapanTaxiApi) {

    /** Places for the words typed, the nearest to the point first. */
    suspend fun search(query: String, near: Point?): List<Place> = call {
        api.search(query, near?.latitude, near?.longitude).results.map {
            Place(it.name, it.formatted_address, Point(it.geometry.location.lat, it.geometry.location.lng), it.place_id, Place.Source.SEARCH, Place.Status.OK)
        }
    }

    /** Whether the server still knows the place (one without an id is where it was picked). */
    suspend fun isValid(place: Place): Boolean = call {
        place.placeId?.let { api.getPlace(it).status == "OK" } ?: true
    }

    suspend fun isServiceAvailable(point: Point): Boolean = call {
        api.getServiceAvailability(point.latitude, point.longitude).available
    }

    /**
     * The place the server names for the point, at the point itself; NOT_FOUND (named by its
     * coordinates) where the server knows no place there.
     */
    suspend fun getPlace(point: Point, source: Place.Source): Place = call {
        val result = api.getGeocoding(point.latitude, point.longitude).results?.firstOrNull()
        if (result == null) {
            Place("%.5f, %.5f".format(point.latitude, point.longitude), null, point, null, source, Place.Status.NOT_FOUND)
        } else {
            Place(result.name, result.formatted_address, point, result.place_id, source, Place.Status.OK)
        }
    }
}

/**
 * Runs a server call; a failure comes out as the data layer's exception for its gateway code, or
 * as the domain's exception where a mapper for the call is given.
 */
internal suspend fun <T> call(domain: Mapper<DataException, DomainException>? = null, block: suspend () -> T): T =
    try {
        block()
    } catch (e: Throwable) {
        val data = DataExceptionMapper.map(e.mapNetworkException())
        throw if (domain != null && data is DataException) domain.map(data) else data
    }
