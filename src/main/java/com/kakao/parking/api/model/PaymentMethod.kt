package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 결제 수단 정보
 */
data class PaymentMethod(
    @SerializedName("card") val card: Card?,
    @SerializedName("phone") val phone: Phone?,
    @SerializedName("coupon") val coupon: Coupon?,
    @SerializedName("tpoint") val tPoint: TPoint?
) : Serializable
