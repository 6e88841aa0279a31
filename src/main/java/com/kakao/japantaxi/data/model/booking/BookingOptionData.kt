/*
 * Bundles the origin, destination and payment method for a booking; any of the three may be null.
 */
package com.kakao.japantaxi.data.model.booking

import com.kakao.japantaxi.data.model.PlaceData
import com.kakao.japantaxi.data.model.payment.PaymentMethodData

data class BookingOptionData(
    val origin: PlaceData?,
    val destination: PlaceData?,
    val paymentMethod: PaymentMethodData?
)
