/*
 * Copies the latitude and longitude of a PointData into a new domain Point, with no conversion or
 * validation.
 */
package com.kakao.japantaxi.data.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.PointData
import com.kakao.japantaxi.domain.model.Point

class PointMapper : Mapper<PointData, Point> {
    override fun map(input: PointData): Point = with(input) {
        Point(
            latitude,
            longitude
        )
    }
}
