/*
 * Carries what a season-ticket payment screen shows. The price is kept both as a number and as
 * ready-made text, and weekDay and message may be null.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVexState

data class GarriVexPaymentData(
        val token: String,
        val parkingLotId: String,
        val parkingLotName: String,
        val car: String,
        val period: String,
        val weekDay: String?,
        val userName: String,
        val userPhone: String,
        val message: String?,
        val paymentPrice: Long,
        val paymentPriceString: String,
        val paymentDueDate: String,
        val state: GarriVexState
)
