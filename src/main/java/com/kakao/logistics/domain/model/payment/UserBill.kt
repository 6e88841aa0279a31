/*
 * Holds one user's bill as an immutable Parcelable value: fare, fee, discount, point and pay
 * amounts, status and timestamps, plus optional nested extra amounts and payment items.
 */
package com.kakao.logistics.domain.model.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserBill(
    val billingStatus: String?,
    val totalFareAmount: Int,
    val cancellationFee: Int?,
    val status: String,
    val discountAmount: Int,
    val pointAmount: Int,
    val payAmount: Int,
    val createdAt: String,
    val canceledAt: String?,
    val paymentMethodName: String?,
    val bizGroupName: String?,
    val extraAmounts: ExtraAmounts?,
    val paymentItems: List<PaymentItem>?,
) : Parcelable {

    @Parcelize
    data class ExtraAmounts(
        val loadingOptionPrice: Int?,
    ) : Parcelable

    @Parcelize
    data class PaymentItem(
        val name: String,
        val value: String,
    ) : Parcelable
}
