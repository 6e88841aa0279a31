/*
 * Maps coupon registration DTOs onto payment4 domain types field by field.
 * CouponRegisterResultDto.convert() copies most values unchanged, including the nullable amounts
 * and condition. It turns the discount_type string into a two-valued DiscountType and hands each
 * service type entry to CouponRegisterServiceTypeDto.convert(), keeping list order.
 */
package com.kakao.t.library.payment.data.model.remote

import payment4.CouponRegisterResult
import payment4.CouponRegisterServiceType
import payment4.DiscountType

/**
 * Only template_service_coupon_id loses its null, becoming an empty string; the other nullable
 * fields stay null in the result.
 */
fun CouponRegisterResultDto.convert(): CouponRegisterResult {
    return CouponRegisterResult(
        id = id,
        couponName = coupon_name,
        expiredAt = expired_at,
        discountInfo = discount_info,
        condition = condition,
        available = available,
        discountAmount = discount_amount,
        payAmount = pay_amount,
        amount = amount,
        // Any discount type other than "AMOUNT" (case-insensitive) is treated as a rate discount
        discountType = if (discount_type.equals("AMOUNT", true)) DiscountType.AMOUNT else DiscountType.RATE,
        rateMaxAmount = rate_max_amount,
        useMinAmount = use_min_amount,
        useMaxAmount = use_max_amount,
        serviceTypes = service_types.map { it.convert() },
        templateServiceCouponId = template_service_coupon_id.orEmpty()
    )
}

/**
 * Passes the same payment_types list through and does not check the service type or payment type
 * strings.
 */
fun CouponRegisterServiceTypeDto.convert(): CouponRegisterServiceType {
    return CouponRegisterServiceType(
        serviceType = service_type,
        paymentTypes = payment_types
    )
}
