/*
 * Describes one payment within an order, mapped by Gson from the JSON keys named in each
 * SerializedName: amount, discount, status, currency, and the payment type with its display name.
 */
package com.kakao.japantaxi.data.model.payment

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.CurrencyData
import java.io.Serializable

data class PaymentsData(
        @SerializedName("amount") val amount: Int,
        @SerializedName("status") val status: String,
        @SerializedName("discount_amount") val discountAmount: Int,
        @SerializedName("currency") val currency: CurrencyData,
        @SerializedName("type_name") val typeName: String,
        @SerializedName("type") val type: String
) : Serializable
