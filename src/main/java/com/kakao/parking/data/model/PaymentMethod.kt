/*
 * Groups the card, phone, coupon and tpoint payment options read from JSON; each is nullable, so
 * an absent key leaves null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PaymentMethod(
    @SerializedName("card") val card: Card?,
    @SerializedName("phone") val phone: Phone?,
    @SerializedName("coupon") val coupon: Coupon?,
    @SerializedName("tpoint") val tPoint: TPoint?
) : Serializable
