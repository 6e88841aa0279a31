/*
 * Holds feedback text, optionally tied to a booking by a nullable id.
 */
package com.kakao.rentcar.domain.entity

data class Feedback(
    val content: String,
    val bookingId: String?
)
