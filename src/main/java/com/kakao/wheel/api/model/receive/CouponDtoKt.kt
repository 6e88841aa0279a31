@file:JvmName("CouponDtoKt")

package com.kakao.wheel.api.model.receive

// Payment types come from the "DRIVER" service entry, empty when there is none
fun CouponDto.toWheelCoupon() = WheelCoupon(
    id,
    decoded_id,
    name,
    is_expired,
    discount_type,
    discount_value,
    usable_until,
    created_at,
    service_types?.firstOrNull { it.service_type == "DRIVER" }?.payment_types.orEmpty(),
)
