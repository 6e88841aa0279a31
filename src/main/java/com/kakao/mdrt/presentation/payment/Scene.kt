/*
 * Describes what the payment screen shows: nothing yet, a single-booking payment with its boarding
 * date-time, or a regular-booking payment with a boarding summary and per-day seat pairs.
 */
package com.kakao.mdrt.presentation.payment

import app.booking7.BookingRequest
import app.booking8.Fare2
import com.kakao.t.library.user.data.model.remote.Agreement
import kotlinx.collections.immutable.ImmutableList

sealed class Scene {

    data object None : Scene()

    data class Payment(
        val fare: Fare2,
        val reservationVo: BookingRequest.SingleBooking,
        val boardingDateTime: String,
        val agreements: ImmutableList<Agreement>,
    ) : Scene()

    data class RegularPayment(
        val fare: Fare2,
        val reservationVo: BookingRequest.RegularBooking,
        val agreements: ImmutableList<Agreement>,
        val boardingInfoMonth: Int = 11,
        val boardingInfoTotalDays: Int = 10,
        val boardingInfoEstimateGetOnTime: String = "07:20~07:30",
        val daysAndSeats: List<Pair<String, String>>
    ) : Scene()
}
