/*
 * Extension functions check whether a consignment coupon fits a service type and fare, and map it
 * to the shared payment coupon. Fit rests on the standard billing payment type appearing under the
 * coupon's CONSIGNMENT entry.
 */
@file:JvmName("ConsignCouponKt")

package com.kakao.consignment.domain.model.api

import com.kakao.consignment.vertical.ConsignPlugin
import java.time.Instant
import java.util.Date
import payment4.Coupon2
import app.resources8.StringIds

/**
 * A null fare counts as 0, so any positive useMinAmount rejects it.
 */
public fun ConsignCoupon.isUsable(serviceType: ServiceType, fare: Int?): Boolean {
    return isUsableByServiceType(serviceType) && (fare ?: 0) >= useMinAmount && isActive
}

/**
 * Enabled also needs usableUntil after any given reserveDate; fare 9000 against minimum 10000
 * disables it.
 */
public fun ConsignCoupon.toCommonCoupon(serviceType: String?, reserveDate: Date? = null, fare: Int): Coupon2 = Coupon2(
    id = decodedId,
    name = name,
    enabled = serviceType == ServiceType.STANDARD.value &&
            isStandardCoupon() &&
            (reserveDate == null || usableUntil > reserveDate) &&
            isActive &&
            fare >= useMinAmount,
    description = ConsignPlugin.applicationContext.getString(StringIds.consign_product_name),
    discount = Coupon2.Discount.AmountDiscount(discountValue),
    expiredAt = Instant.ofEpochMilli(usableUntil.time)
)

public fun ConsignCoupon.isUsableByServiceType(serviceType: ServiceType): Boolean = when (serviceType) {
    ServiceType.STANDARD -> isStandardCoupon()
}

public fun ConsignCoupon.isStandardCoupon(): Boolean = paymentTypes?.contains(BillingPaymentType.Standard.value) ?: false
