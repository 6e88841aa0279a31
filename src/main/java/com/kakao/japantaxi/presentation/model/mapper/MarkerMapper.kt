/*
 * Builds a map marker presentation model from a domain marker. Start, end and driver points are
 * converted by a local helper, status and unexpected state go through injected mappers, and the
 * drop-off and pickup estimates, unique number and bearing are copied.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected
import com.kakao.japantaxi.presentation.model.MarkerModel
import com.kakao.japantaxi.presentation.model.PointModel
import com.kakao.japantaxi.presentation.model.StatusModel
import com.kakao.japantaxi.presentation.model.UnexpectedModel

class MarkerMapper(
    private val statusMapper: Mapper<Status, StatusModel>,
    private val unexpectedMapper: Mapper<Unexpected?, UnexpectedModel?>
) : Mapper<Marker, MarkerModel> {

    /**
     * Each of the three points may be absent on its own; null maps to null, and a present point
     * keeps its latitude and longitude unchanged.
     */
    private fun mappingPoint(point: Point?): PointModel? {
        return point?.let { PointModel(it.latitude, it.longitude) }
    }

    override fun map(input: Marker): MarkerModel {
        return MarkerModel(
            startPoint = mappingPoint(input.startPoint),
            endPoint = mappingPoint(input.endPoint),
            driverPoint = mappingPoint(input.driverPoint),
            status = statusMapper.map(input.status),
            unexpectedModel = unexpectedMapper.map(input.unexpected),
            dropOffEstimatedAt = input.dropOffEstimatedAt,
            pickupEstimatedAt = input.pickupEstimatedAt,
            uniqueNumber = input.uniqueNumber,
            bearing = input.bearing
        )
    }
}
