/*
 * A serializable payment order that Gson reads by snake_case JSON names. It holds its individual
 * Payments together with the total amount, card name, status and currency, and transactedAt may be
 * null.
 */
package com.kakao.japantaxi.domain.model.payment

import com.google.gson.annotations.SerializedName
import com.kakao.japantaxi.domain.model.Currency
import java.io.Serializable
import java.util.Date

data class PaymentOrder (
    @SerializedName("payments") val payments: List<Payments>,
    @SerializedName("amount") val amount: Int,
    @SerializedName("transacted_at") val transactedAt: Date?,
    @SerializedName("card_name") val cardName: String,
    @SerializedName("status") val status: PaymentStatus,
    @SerializedName("currency") val currency: Currency
) : Serializable
