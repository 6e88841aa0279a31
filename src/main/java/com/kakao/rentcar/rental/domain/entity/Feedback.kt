/*
 * Feedback text from the user, with the booking id when there is one.
 */
package com.kakao.rentcar.rental.domain.entity

data class Feedback(
    val content: String,
    val bookingId: String?
)
