/*
 * Remote form of one payment type's name and use status.
 */
package com.kakao.t.library.payment.data.model.remote

data class TPointPolicyPaymentTypeDto(
    val name: String,
    val use_status: String
)
