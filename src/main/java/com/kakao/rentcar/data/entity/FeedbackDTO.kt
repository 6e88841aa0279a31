/*
 * Carries feedback text with a booking id that may be null.
 */
package com.kakao.rentcar.data.entity

data class FeedbackDTO(
    val content: String,
    val booking_id: String?
)
