package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import payment.PaymentData

/**
 * paymentData may be null, in which case no coupon price is shown.
 */
data class TicketParams(
    val parkingLot: ParkingLot,
    val paymentData: PaymentData?,
)
