/*
 * Converts coupon transfer objects into domain coupons, and domain coupons into payment-library
 * coupons. Data goes from CouponDto through toCoupon, which maps each nested service type with
 * toCouponServiceType. It then goes through toPaymentCoupon, which checks whether the coupon can
 * be used for a payment amount and builds the discount.
 */
@file:JvmName("CouponKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.CouponDto
import com.kakao.t.library.payment.model.DiscountType
import payment4.Coupon2
import app.resources4.StringIds
import app.util.StringProvider
import java.time.Instant

internal fun CouponDto.toCoupon(): Coupon {
    return Coupon(
        id = id,
        couponName = coupon_name,
        expiredAt = expired_at,
        discountInfo = discount_info,
        condition = condition,
        available = available,
        discountAmount = discount_amount,
        discountRate = discount_rate,
        payAmount = pay_amount,
        amount = amount,
        discountType = discount_type,
        rateMaxAmount = rate_max_amount,
        useMinAmount = use_min_amount,
        useMaxAmount = use_max_amount,
        status = status,
        originDiscountAmount = origin_discount_amount,
        serviceTypes = service_types?.map {
            // A null service_types list stays null rather than becoming an empty list.
            it.toCouponServiceType()
        }
    )
}

fun CouponDto.CouponServiceTypeDTO.toCouponServiceType(): Coupon.CouponServiceType {
    return Coupon.CouponServiceType(
        serviceType = service_type,
        paymentTypes = payment_types
    )
}

fun Coupon.toPaymentCoupon(resourceProvider: StringProvider, paymentAmount: Long): Coupon2 {
    return Coupon2(
        id = id.toString(),
        name = couponName,
        enabled = this.let {
            // A zero maximum means there is no upper bound: with useMinAmount 10000, a payment of
            // 8000 is disabled and a payment of 10000 is enabled.
            if (it.useMaxAmount == 0) {
                !(it.useMinAmount > paymentAmount)
            } else {
                // Both bounds are inclusive: with a range of 5000 to 50000, a payment of 50000 is
                // enabled and a payment of 50001 is not.
                !(paymentAmount > it.useMaxAmount || it.useMinAmount > paymentAmount)
            }
        },
        description = resourceProvider.getFormatString(
            resId = StringIds.galnemex_coupon_description,
            "service_types" to resourceProvider.getString(StringIds.galnemex_title)
        ),
        discount = if (discountType == DiscountType.AMOUNT.name) {
            // Uses originDiscountAmount, truncated toward zero, rather than discountAmount.
            Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
        } else {
            // The percent becomes a fraction, so a rate of 15 gives 0.15; a null rate gives 0.
            Coupon2.Discount.RateDiscount(
                rate = (discountRate?.toFloat()?.div(100) ?: 0f),
                maxDiscountAmt = rateMaxAmount.toLong()
            )
        },
        expiredAt = Instant.ofEpochMilli(expiredAt.time),
        subDescription = condition
    )
}
