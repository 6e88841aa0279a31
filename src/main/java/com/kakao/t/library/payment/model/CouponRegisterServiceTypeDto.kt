/*
 * Holds a service type and its payment types, with the properties named in snake_case.
 */
package com.kakao.t.library.payment.model

data class CouponRegisterServiceTypeDto(
        val service_type: String,
        val payment_types: List<String>
)
