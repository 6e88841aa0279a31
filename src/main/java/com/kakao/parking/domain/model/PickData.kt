/*
 * Carries the values shown for one pick, mostly as nullable CharSequence text, and wraps a Pick
 * whose rating flag it exposes through a method.
 */
package com.kakao.parking.domain.model

import payment4.PaymentProviders
import com.kakao.parking.data.model.Pick

/**
 * The private pick is a constructor property, so it still takes part in equals, hashCode, toString
 * and copy.
 */
data class PickData(
    val token: String,
    val parkingLotId: String,
    val parkingLotName: String,
    val price: CharSequence,
    val paymentMethod: CharSequence,
    val paymentPrice: CharSequence,
    val coupon: CharSequence?,
    val tPoint: CharSequence?,
    val discountTitle: CharSequence?,
    val discountPrice: CharSequence?,
    val discountList: CharSequence?,
    val enterTime: CharSequence?,
    val exitTime: CharSequence?,
    val date: CharSequence?,
    val time: CharSequence?,
    val ticketName: CharSequence?,
    val fareBeforeDiscount: Int?,
    val providerMethod: PaymentProviders.PaymentMethod2?,
    val reviewId: String?,
    private val pick: Pick
) {
    /**
     * Reads the flag straight from the wrapped pick, with no caching.
     */
    fun isRatingAvailable(): Boolean {
        return pick.isRatingAvailable
    }
}
