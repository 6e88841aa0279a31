package com.kakao.t.library.payment

import android.content.Context

/**
 * The text a receipt shows for the payment method: a card's display name, a method's name followed
 * by its meta info (a phone's number) when there is one, or the points' name.
 */
fun PaymentMethodSource.PaymentItem.getDisplayText(context: Context): CharSequence = when (this) {
    is PaymentMethodSource.PaymentItem.ImagePaymentMethod -> displayName
    is PaymentMethodSource.PaymentItem.DefaultPaymentMethod ->
        if (metaInfo.isNullOrBlank()) name else "$name $metaInfo"
    is PaymentMethodSource.PaymentItem.PointPaymentMethod -> name
}
