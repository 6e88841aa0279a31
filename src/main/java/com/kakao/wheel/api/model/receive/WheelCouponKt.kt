/*
 * Derives display text and a payment-module Coupon2 from a WheelCoupon. Payment types become
 * localized call titles, and the usable flag combines the requested service type, the coupon's
 * payment types and an optional reservation date.
 */
@file:JvmName("WheelCouponKt")

package com.kakao.wheel.api.model.receive

import android.content.Context
import payment4.Coupon2
import com.kakao.taxi.R
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.util.Date
import java.time.Instant

fun WheelCoupon.getCouponDescription(context: Context): String {
    val list = mutableListOf<String>()
    payment_types?.forEach {
        // Payment types other than these two are skipped, so a coupon with none of them, or with a
        // null list, yields an empty string.
        when (it) {
            // the regular fare covers both the standard and the economy call
            "DRIVER_FARE" -> list.addAll(
                listOf(
                    context.getString(R.string.wheel_call_standard_title),
                    context.getString(R.string.wheel_call_economy_title)
                )
            )
            "DRIVER_PREMIUM_FARE" -> list.add(context.getString(R.string.wheel_call_premium_title))
        }
    }
    return list.joinToString()
}

val WheelCoupon.isStandardCoupon
    get() = payment_types?.contains(BillingPaymentType.Standard.value) ?: false

val WheelCoupon.isPremiumCoupon
    get() = payment_types?.contains(BillingPaymentType.Premium.value) ?: false

/**
 * The usable flag is true when a standard or economy service meets a standard coupon, or a premium
 * service meets a premium coupon, and usable_until is strictly after reserveDate when one is
 * given. For example, economy with a standard coupon and no date gives true.
 */
fun WheelCoupon.toCommonCoupon(serviceType: String?, reserveDate: Date? = null): Coupon2 =
    Coupon2(
        decoded_id,
        name,
        ((serviceType == ServiceType.STANDARD.value ||
            serviceType == ServiceType.ECONOMY.value) && isStandardCoupon ||
            serviceType == ServiceType.PREMIUM.value && isPremiumCoupon) &&
            reserveDate?.let { usable_until > it } ?: true,
        getCouponDescription(WheelPlugin.applicationContext),
        Coupon2.Discount.AmountDiscount(discount_value),
        Instant.ofEpochMilli(usable_until.time)
    )
