/*
 * Holds the single payment URI string for registering a phone.
 */
package com.kakao.t.library.payment.data.model.remote

data class PhoneRegisterUriDto (
    val payment_uri: String
)
