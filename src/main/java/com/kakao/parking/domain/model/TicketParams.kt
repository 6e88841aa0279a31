/*
 * Holds the input to TicketMapper.mapOf: the lot and optional payment data.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.ParkingLot
import com.kakao.parking.delegates.payment.v2.model.PaymentData

data class TicketParams(
    val parkingLot: ParkingLot,
    val paymentData: PaymentData?,
)
