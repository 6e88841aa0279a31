/*
 * Converts coupon DTOs into the domain Coupon, and a Coupon into the payment library's Coupon2 for
 * a given price. DTO fields are copied one to one, and nested service types are mapped element by
 * element when the list is present. The payment conversion adds a localized description, checks
 * whether the price is usable, and picks either an amount discount or a rate discount.
 */
package com.kakao.splyt.domain.model

import resources.StringResources

import payment4.Coupon2

import com.kakao.splyt.data.dto.CouponDTO
import com.kakao.t.library.payment.model.DiscountType

import java.time.Instant

import app.util.StringProvider

fun CouponDTO.toCoupon(): Coupon {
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
        serviceTypes = service_types?.map { it.toCouponServiceType() }
    )
}

fun CouponDTO.CouponServiceTypeDTO.toCouponServiceType(): Coupon.CouponServiceType {
    return Coupon.CouponServiceType(
        serviceType = this.service_type,
        paymentTypes = this.payment_types
    )
}

/**
 * For example, with useMinAmount 1000 and useMaxAmount 5000, a price of 6000 is unusable and 3000
 * is usable; with useMaxAmount 0, 6000 is usable.
 */
fun Coupon.toPaymentCoupon(resourceProvider: StringProvider, price: Long): Coupon2 {
    val couponDescription = resourceProvider.getFormatString(StringResources.splyt_coupon_description,
        "product_name" to resourceProvider.getString(StringResources.splyt_transport))
    // Any discountType other than the AMOUNT name becomes a rate discount: discountRate is divided
    // by 100, so 15 becomes 0.15, or 0 when null, and rateMaxAmount is passed as a Long.
    return Coupon2(
        this.id.toString(),
        this.couponName,
        // Usable only when the price lies within the coupon's min/max range (a max of 0 means no upper bound)
        if (this.useMaxAmount != 0) {
            !(price > this.useMaxAmount || this.useMinAmount > price)
        } else !(this.useMinAmount > price),
        couponDescription,
        if (this.discountType == DiscountType.AMOUNT.name) Coupon2.Discount.AmountDiscount(this.originDiscountAmount.toInt())
        else Coupon2.Discount.RateDiscount((this.discountRate?.toFloat() ?: 0f) / 100, this.rateMaxAmount.toLong()),
        Instant.ofEpochMilli(this.expiredAt.time),
        this.condition
    )
}
