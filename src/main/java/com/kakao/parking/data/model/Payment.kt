/*
 * Holds one parking payment that Gson fills from the JSON keys named in each SerializedName
 * annotation. The amount still owed comes from fareForPay, which combines the private fare with
 * discount.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import kotlin.math.max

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
) : Serializable {
    /**
     * Subtracts discount and an optional confirmed discount from fare, clamped at zero: 10000 -
     * 3000 - 8000 = -1000, so 0 is returned.
     */
    fun fareForPay(confirmedDiscount: Int = 0): Int {
        return max(fare - discount - confirmedDiscount, 0)
    }
}
