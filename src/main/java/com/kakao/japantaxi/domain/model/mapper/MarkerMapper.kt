/*
 * Builds the map Marker for a booking from a BookingData and the driver's PositionData, which
 * arrive together as a Pair. Status and unexpected-event fields go through injected mappers. A
 * missing location or position becomes a null point rather than an error.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.LocationData
import com.kakao.japantaxi.data.model.PositionData
import com.kakao.japantaxi.data.model.UnexpectedData
import com.kakao.japantaxi.data.model.booking.BookingData
import com.kakao.japantaxi.domain.model.Marker
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.Unexpected

import kotlin.Pair

/**
 * statusMapper turns the booking's raw status string into a Status. unexpectedMapper takes and
 * returns nullable values, so a booking whose resEventNoti is null can still be mapped.
 */
class MarkerMapper(
    private val statusMapper: Mapper<String, Status>,
    private val unexpectedMapper: Mapper<UnexpectedData?, Unexpected?>
) : Mapper<Pair<BookingData, PositionData>, Marker> {

    private fun mappingLocationToPoint(location: LocationData?): Point? {
        return location?.let {
            Point(it.latitude, it.longitude)
        }
    }

    /**
     * Returns null when either the PositionData or its nested position is null.
     */
    private fun mappingPositionToPoint(position: PositionData?): Point? {
        return position?.position?.let {
            Point(it.latitude, it.longitude)
        }
    }

    override fun map(input: Pair<BookingData, PositionData>): Marker {

        val bookingData = input.first
        val positionData = input.second

        // Only the driver point and bearing come from positionData. Everything else comes from the
        // booking, including both estimated times and uniqueNumber, which is taken from
        // radioNumber.
        return Marker(
            startPoint = mappingLocationToPoint(bookingData.pickup),
            endPoint = mappingLocationToPoint(bookingData.dropOff),
            driverPoint = mappingPositionToPoint(positionData),
            status = statusMapper.map(bookingData.status),

            unexpected = unexpectedMapper.map(bookingData.resEventNoti),
            dropOffEstimatedAt = bookingData.dropOffDt,
            pickupEstimatedAt = bookingData.pickupDt,

            uniqueNumber = bookingData.radioNumber,
            bearing = positionData.position?.bearing
        )
    }


}
