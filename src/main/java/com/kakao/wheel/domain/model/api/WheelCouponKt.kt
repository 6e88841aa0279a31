/*
 * Extension helpers that decide whether a coupon applies to a ride and convert it for the shared
 * payment coupon model. Service types map to payment types: premium needs the Premium payment
 * type, while standard and economy both need Standard. isUsable and toCommonCoupon both check
 * service type, minimum fare, reservation time and the active flag. toCommonCoupon also keeps the
 * currently applied coupon enabled whatever those checks give.
 */
package com.kakao.wheel.domain.model.api

import android.content.Context
import app.resources8.StringIds
import com.kakao.wheel.vertical.plugin.WheelPlugin
import java.time.Instant
import java.util.Date
import payment4.Coupon2

/**
 * DRIVER_FARE adds two titles (standard and economy) and DRIVER_PREMIUM_FARE adds one. Other
 * values are skipped, and a null list yields "". Repeated payment types repeat their titles.
 */
fun WheelCoupon.getCouponDescription(context: Context): String {
    val couponDescriptions = mutableListOf<String>()
    paymentTypes?.forEach {
        if (it == "DRIVER_PREMIUM_FARE") {
            couponDescriptions.add(context.getString(StringIds.wheel_call_premium_title))
        }
        else if (it == "DRIVER_FARE") {
            couponDescriptions.addAll(listOf(context.getString(StringIds.wheel_call_standard_title), context.getString(
                StringIds.wheel_call_economy_title)))
        }
    }
    return couponDescriptions.joinToString(", ")
}

fun WheelCoupon.isPremiumCoupon(): Boolean {
    // A null paymentTypes counts as not usable for premium.
    return paymentTypes?.contains(BillingPaymentType.Premium.value) ?: false
}

fun WheelCoupon.isStandardCoupon(): Boolean {
    return paymentTypes?.contains(BillingPaymentType.Standard.value) ?: false
}

fun WheelCoupon.isUsableByServiceType(serviceType: ServiceType): Boolean {
    when (serviceType) {
        ServiceType.PREMIUM -> {
            return paymentTypes?.contains(BillingPaymentType.Premium.value) ?: false
        }
        ServiceType.STANDARD, ServiceType.ECONOMY -> {
            return paymentTypes?.contains(BillingPaymentType.Standard.value) ?: false
        }
    }
}

fun WheelCoupon.isUsable(serviceType: ServiceType,
                         fare: Int?,
                         reserveDate: Date? = null,
): Boolean {
    val enableUsableByServiceType = isUsableByServiceType(serviceType)
    // A missing fare counts as 0. For example, with useMinAmount 5000, a null fare or a fare of
    // 4000 fails.
    val enableUsableByMinAmount = (fare ?: 0) >= useMinAmount
    // The comparison is strict, so a coupon expiring exactly at reserveDate fails. With no
    // reservation, time is not checked.
    val enableUsableByUsableTime = if (reserveDate != null) usableUntil > reserveDate else true
    val enableActive = isActive == true
    return enableUsableByServiceType && enableUsableByMinAmount && enableActive && enableUsableByUsableTime
}

fun WheelCoupon.toCommonCoupon(
    serviceType: String?,
    reserveDate: Date? = null,
    fare: Int,
    currentCouponId: String? = null
): Coupon2 {
    // && binds tighter than ||, so this is (standard or economy, with a Standard coupon) or
    // (premium, with a Premium coupon). A null serviceType matches neither branch.
    val isServiceTypeUsable = (serviceType == ServiceType.STANDARD.value || serviceType == ServiceType.ECONOMY.value)
        && isStandardCoupon() || serviceType == ServiceType.PREMIUM.value && isPremiumCoupon()
    val isTimeDateUsable = if (reserveDate != null) usableUntil > reserveDate else true
    // The trailing || id == currentCouponId overrides every other check. Note that it compares id,
    // while the result carries decodedId.
    val enable = isServiceTypeUsable && isTimeDateUsable && isActive == true && fare >= useMinAmount || id == currentCouponId
    return Coupon2(
        id = decodedId,
        name = name,
        enabled = enable,
        description = getCouponDescription(WheelPlugin.applicationContext),
        discount = Coupon2.Discount.AmountDiscount(discountValue),
        expiredAt = Instant.ofEpochMilli(usableUntil.time)
    )
}
