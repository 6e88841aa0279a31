/*
 * Converts a domain pickup and drop-off pair into its presentation model. Unlike the nullable
 * helpers in the driving mapper, both places and their points are required here, so each is
 * converted without null checks.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Place
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.StartEndPlace
import com.kakao.japantaxi.presentation.model.PlaceModel
import com.kakao.japantaxi.presentation.model.PointModel
import com.kakao.japantaxi.presentation.model.StartEndPlaceModel

class PlaceMapper : Mapper<StartEndPlace, StartEndPlaceModel> {

    private fun mappingPlace(place: Place): PlaceModel {
        return PlaceModel(place.name, place.address, mappingPoint(place.point))
    }

    private fun mappingPoint(point: Point): PointModel {
        return PointModel(point.latitude, point.longitude)
    }

    override fun map(input: StartEndPlace): StartEndPlaceModel {
        // Passed positionally, so swapping the two calls would still compile and silently exchange
        // pickup and drop-off.
        return StartEndPlaceModel(mappingPlace(input.pickup), mappingPlace(input.dropOff))
    }
}
