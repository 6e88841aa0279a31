/*
 * Builds the presentation dispatch model from a booking, keeping its id, converting the status
 * through the status mapper and converting the optional cancellation through the canceled mapper.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Canceled
import com.kakao.japantaxi.domain.model.Status
import com.kakao.japantaxi.domain.model.booking.Booking
import com.kakao.japantaxi.presentation.model.CanceledModel
import com.kakao.japantaxi.presentation.model.DispatchModel
import com.kakao.japantaxi.presentation.model.StatusModel

class DispatchMapper(
    private val statusMapper: Mapper<Status, StatusModel>,
    private val canceledMapper: Mapper<Canceled?, CanceledModel?>
) : Mapper<Booking, DispatchModel> {
    override fun map(input: Booking): DispatchModel {
        return DispatchModel(
            bookingId = input.bookingId,
            status = statusMapper.map(input.status),
            canceled = input.canceled?.let { canceledMapper.map(it) }
        )
    }
}
