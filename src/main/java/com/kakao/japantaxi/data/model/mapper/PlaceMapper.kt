/*
 * Builds a domain Place from PlaceData, grouping latitude and longitude into a Point and
 * translating the source enum and the string status into domain enums.
 */
package com.kakao.japantaxi.data.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point

class PlaceMapper : Mapper<PlaceData, Place> {
    override fun map(input: PlaceData): Place {
        with(input) {
            // Status arrives as a raw string and is matched case-sensitively, so a value such as
            // "ok" or any unlisted text becomes Place.Status.UNKNOWN.
            return Place(
                name,
                address,
                Point(
                    latitude,
                    longitude
                ),
                placeId,
                when (source) {
                    // This when has no else branch. A new PlaceData.Source value therefore stops
                    // compilation until it is given a mapping here.
                    PlaceData.Source.CURRENT -> Place.Source.CURRENT
                    PlaceData.Source.HISTORY -> Place.Source.HISTORY
                    PlaceData.Source.LOCATION -> Place.Source.LOCATION
                    PlaceData.Source.SEARCH -> Place.Source.SEARCH
                    PlaceData.Source.UNKNOWN -> Place.Source.UNKNOWN
                },
                when (status) {
                    "OK" -> Place.Status.OK
                    "NOT_FOUND" -> Place.Status.NOT_FOUND
                    "INVALID_REQUEST" -> Place.Status.INVALID_REQUEST
                    else -> Place.Status.UNKNOWN
                }
            )
        }
    }
}
