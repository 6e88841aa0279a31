/*
 * Pairs required feedback text with a booking_id that may be null.
 */
package com.kakao.rentcar.rental.data.entity

data class FeedbackDTO (
        val content: String,
        val booking_id: String?
)
