/*
 * Describes one payment order, mapped by Gson from the JSON keys named in each SerializedName,
 * with total, time, card, status, currency and its list of payments.
 */
package com.kakao.japantaxi.data.model.payment

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.data.model.CurrencyData
import java.io.Serializable
import java.util.Date

/**
 * Java serialization of this class also serializes the nested PaymentsData and CurrencyData
 * values, so those types must be serializable too.
 */
data class PaymentOrderData(
        @SerializedName("payments") val payments: List<PaymentsData>,
        @SerializedName("amount") val amount: Int,
        @SerializedName("transacted_at") val transactedAt: Date,
        @SerializedName("card_name") val cardName: String,
        @SerializedName("status") val status: String,
        @SerializedName("currency") val currency: CurrencyData
) : Serializable
