/*
 * Converts a domain Place back into PlaceData. Its Point is split into latitude and longitude, and
 * the source enum is translated one to one.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.domain.model.Place

class PlaceToDataMapper : Mapper<Place, PlaceData> {

    override fun map(input: Place): PlaceData = PlaceData(
        name = input.name,
        address = input.address,
        latitude = input.point.latitude,
        longitude = input.point.longitude,
        placeId = input.placeId,
        source = when (input.source) {
            // There is no else branch, so adding a Place.Source value stops this when from
            // compiling until the new value is mapped here, and also in StartEndPlaceToDataMapper.
            Place.Source.CURRENT -> PlaceData.Source.CURRENT
            Place.Source.LOCATION -> PlaceData.Source.LOCATION
            Place.Source.SEARCH -> PlaceData.Source.SEARCH
            Place.Source.HISTORY -> PlaceData.Source.HISTORY
            Place.Source.UNKNOWN -> PlaceData.Source.UNKNOWN
        }
    )

}
