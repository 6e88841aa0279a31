/*
 * Gson-mapped payment record of fares, discounts and timestamps; fareForPay derives the remaining
 * charge.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.Date

/**
 * The private fare can be read only through fareForPay.
 */
data class Payment(
    @SerializedName("state") val state: PaymentState?,
    @SerializedName("fare") private val fare: Int,
    @SerializedName("fare_before_discount") val fareBeforeDiscount: Int,
    @SerializedName("discount") val discount: Int,
    @SerializedName("conditional_discount") val conditionalDiscount: Int,
    @SerializedName("created_at") val createdAt: Date,
    @SerializedName("paid_at") val paidAt: Date?,
    @SerializedName("time_fare") val timeFare: Int,
    @SerializedName("ticket_fare") val ticketFare: Int,
    @SerializedName("time_duration") private val timeDuration: Int
): Serializable {
    /**
     * Floors fare minus discount minus tpointAmount at zero: 5000 - 1000 - 4500 gives 0, not -500.
     */
    fun fareForPay(tpointAmount: Int = 0): Int = (fare - discount - tpointAmount).coerceAtLeast(0)
}
