package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.presentation.model.PointModel

/**
 * Latitude and longitude are copied unchanged, with no rounding, clamping or range check.
 */
class PointMapper : Mapper<Point, PointModel> {
    override fun map(input: Point): PointModel {
        return PointModel(
                latitude = input.latitude,
                longitude = input.longitude
        )
    }
}
