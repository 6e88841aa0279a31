package com.kakao.t.data.api.model

/**
 * Holds a customer id and a token string, and has no other logic.
 */
data class PaypalRegiPaymentMethodResponse(
    val customerId: String,
    val token: String
)
