/*
 * Converts a domain StartEndPlace into StartEndPlaceData, the opposite direction of
 * DataToPlaceMapper. Pickup and drop-off are each turned into PlaceData through one helper, and
 * unlike the inbound direction, each place's source is carried across.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.StartEndPlace

class StartEndPlaceToDataMapper : Mapper<StartEndPlace, StartEndPlaceData> {

    /**
     * Repeats PlaceToDataMapper's conversion field for field. Any change to one of them, such as a
     * new Place.Source value, has to be made in both.
     */
    private fun mappingPlace(place: Place): PlaceData = PlaceData(
        name = place.name,
        address = place.address,
        latitude = place.point.latitude,
        longitude = place.point.longitude,
        placeId = place.placeId,
        source = when (place.source) {
            Place.Source.CURRENT -> PlaceData.Source.CURRENT
            Place.Source.LOCATION -> PlaceData.Source.LOCATION
            Place.Source.SEARCH -> PlaceData.Source.SEARCH
            Place.Source.HISTORY -> PlaceData.Source.HISTORY
            Place.Source.UNKNOWN -> PlaceData.Source.UNKNOWN
        }
    )

    override fun map(input: StartEndPlace): StartEndPlaceData = StartEndPlaceData(
        pickup =  mappingPlace(input.pickup),
        dropOff = mappingPlace(input.dropOff)
    )
}
