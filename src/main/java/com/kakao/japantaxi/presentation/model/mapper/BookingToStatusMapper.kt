/*
 * Reduces a booking to its presentation status by handing only the booking's status to the
 * injected status mapper; every other booking field is dropped.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.presentation.model.StatusModel

class BookingToStatusMapper(private val statusMapper: Mapper<Status, StatusModel>) :
    Mapper<Booking, StatusModel> {
    override fun map(input: Booking): StatusModel {
        return statusMapper.map(input.status)
    }
}
