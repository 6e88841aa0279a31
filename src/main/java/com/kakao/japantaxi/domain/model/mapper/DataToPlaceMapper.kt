/*
 * Turns the data-layer pickup and drop-off pair into a StartEndPlace, building both Places through
 * the same helper.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.StartEndPlaceData
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.StartEndPlace

class DataToPlaceMapper : Mapper<StartEndPlaceData, StartEndPlace> {

    /**
     * Folds the separate latitude and longitude into one Point. No source is passed, so the Place
     * takes its constructor's default for it.
     */
    private fun mappingPlace(placeData: PlaceData): Place =
        Place(
            name = placeData.name,
            address = placeData.address,
            point = Point(placeData.latitude, placeData.longitude),
            placeId = placeData.placeId
        )

    override fun map(input: StartEndPlaceData): StartEndPlace = StartEndPlace(
        pickup =  mappingPlace(input.pickup),
        dropOff = mappingPlace(input.dropOff)
    )

}
