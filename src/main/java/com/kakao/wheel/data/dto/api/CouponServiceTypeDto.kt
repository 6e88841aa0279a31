/*
 * Pairs a service type with its list of payment types; either may be null.
 */
package com.kakao.wheel.data.dto.api

data class CouponServiceTypeDto(
    val service_type: String?,
    val payment_types: List<String>?
)
