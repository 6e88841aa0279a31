/*
 * Fetches a journey estimate between two points from the API and maps it to JourneyData, with fare
 * ranges, a decoded route and ETAs. One entry remembers the last origin, destination and result,
 * so asking for the same pair again skips the network.
 */
package com.kakao.japantaxi.core

import com.google.maps.android.PolyUtil
import com.kakao.japantaxi.core.network.api.JapanTaxiApi
import com.kakao.japantaxi.data.model.JourneyData
import com.kakao.japantaxi.data.model.JourneyDataSource
import com.kakao.japantaxi.data.model.PointData

/**
 * The journey between two points as the server estimates it; the last one set is kept and handed
 * back while its ends are asked for again.
 */
class JourneyRemoteDataSource(private val api: JapanTaxiApi) : JourneyDataSource {

    private var last: Triple<PointData, PointData, JourneyData>? = null

    override suspend fun get(origin: PointData, destination: PointData): JourneyData? {
        // Points are compared with ==, so only an exact repeat of the pair hits the cache; any
        // other pair replaces the entry after its fetch.
        last?.takeIf { it.first == origin && it.second == destination }?.let { return it.third }
        val journey = api.getJourney(origin.latitude, origin.longitude, destination.latitude, destination.longitude)
        return JourneyData(
            journeyId = journey.srl,
            callFare = journey.call_fare.min..journey.call_fare.max,
            midnightFare = journey.midnight_fare.min..journey.midnight_fare.max,
            journeyFare = journey.journey_fare.min..journey.journey_fare.max,
            currency = journey.currency,
            path = PolyUtil.decode(journey.moving_path).map { PointData(it.latitude, it.longitude) },
            journeyEta = journey.journey_eta,
            pickupEta = journey.pickup_eta ?: 0L,
            distance = journey.distance
        ).also { last = Triple(origin, destination, it) }
    }

    override fun set(journeyData: JourneyData) {
        // If nothing is cached yet, last stays null and the given journey is dropped; otherwise it
        // replaces the stored result for the same ends.
        last = last?.copy(third = journeyData)
    }
}
