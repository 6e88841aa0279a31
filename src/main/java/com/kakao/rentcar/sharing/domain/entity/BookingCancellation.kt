/*
 * Wraps one message string as an immutable value with structural equality.
 */
package com.kakao.rentcar.sharing.domain.entity

data class BookingCancellation(
    val message: String
)
