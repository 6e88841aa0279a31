/*
 * Wraps one client token string; with no @SerializedName, Gson maps it from a JSON key spelled
 * exactly client_token.
 */
package com.kakao.t.library.payment.model

data class PaypalClientTokenResponse(
    val client_token: String
)
