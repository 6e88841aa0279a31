/*
 * Wraps the URI string used to start phone payment registration.
 */
package com.kakao.t.library.payment.model

data class PhoneRegisterUri(
    val payment_uri: String
)
