/*
 * One payment entry within a PaymentOrder, read by Gson from snake_case JSON names; amount and
 * discountAmount are plain ints in the stated currency, with no scaling here.
 */
package com.kakao.japantaxi.domain.model.payment

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.domain.model.Currency
import java.io.Serializable

data class Payments(
    @SerializedName("amount") val amount: Int,
    @SerializedName("status") val status: PaymentStatus,
    @SerializedName("discount_amount") val discountAmount: Int,
    @SerializedName("currency") val currency: Currency,
    @SerializedName("type_name") val typeName: String,
    @SerializedName("type") val type: PaymentType
) : Serializable
