/*
 * Holds one booking id as an immutable value with data-class equality.
 */
package com.kakao.rentcar.domain.entity

data class ActiveCall(
        val bookingId: String
)
