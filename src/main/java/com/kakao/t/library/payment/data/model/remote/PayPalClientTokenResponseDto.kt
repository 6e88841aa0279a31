/*
 * Data class wrapping a single client_token string, mapped to the domain type by
 * toPayPalClientTokenResponse.
 */
package com.kakao.t.library.payment.data.model.remote

data class PayPalClientTokenResponseDto(
    val client_token: String
)
