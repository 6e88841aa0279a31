/*
 * Data class holding two strings, init_url and request_id, compared and hashed by value.
 */
package com.kakao.t.library.payment.data.model.remote

data class GlobalCardRegistrationUrlDto(
    val init_url: String,
    val request_id: String
)
