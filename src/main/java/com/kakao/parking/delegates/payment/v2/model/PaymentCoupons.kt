package com.kakao.parking.delegates.payment.v2.model

import app.result2.UiResources
import com.kakao.parking.data.model.DiscountType
import com.kakao.parking.domain.model.ParkingCoupon
import payment4.Coupon2
import java.time.Instant

/**
 * The parking coupon as the payment sheet lists it; [isApplied] marks the one already chosen,
 * which stays usable even when it has expired meanwhile.
 */
fun ParkingCoupon.toPaymentCoupon(priceFormatter: UiResources, isApplied: Boolean): Coupon2 {
    val isRate = discountType == DiscountType.RATE
    return Coupon2(
        id = id.toString(),
        name = name,
        enabled = available || isApplied,
        description = if (isRate) "$discount%" else priceFormatter.toPriceFormat(discount.toLong()),
        discount = if (isRate) {
            Coupon2.Discount.RateDiscount(discount.toFloat(), rateMaxAmount?.toLong() ?: Long.MAX_VALUE)
        } else {
            Coupon2.Discount.AmountDiscount(discount)
        },
        expiredAt = Instant.ofEpochMilli(endTime.toEpochMilli()),
        skipExpirationValidation = isApplied,
        verticalCoupon = this,
    )
}
