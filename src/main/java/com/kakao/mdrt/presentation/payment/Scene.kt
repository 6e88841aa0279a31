package com.kakao.mdrt.presentation.payment

import app.booking7.BookingRequest
import welladex.Fare
import com.kakao.t.library.user.data.model.remote.Agreement
import zC.c_2

sealed class Scene {

    data object None : Scene()

    data class Payment(
        val fare: Fare,
        val reservationVo: BookingRequest.SingleBooking,
        val boardingDateTime: String,
        val agreements: c_2<Agreement>,
    ) : Scene()

    /**
     * Unlike Payment, this has no boardingDateTime. The boarding month, total days and estimated
     * get-on time fall back to fixed defaults unless a caller passes them.
     */
    data class RegularPayment(
        val fare: Fare,
        val reservationVo: BookingRequest.RegularBooking,
        val agreements: c_2<Agreement>,
        val boardingInfoMonth: Int = 11,
        val boardingInfoTotalDays: Int = 10,
        val boardingInfoEstimateGetOnTime: String = "07:20~07:30",
        val daysAndSeats: List<Pair<String, String>>
    ) : Scene()
}
