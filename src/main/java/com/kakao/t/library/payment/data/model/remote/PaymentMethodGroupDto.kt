/*
 * Holds a group title, an integer priority and a list of method strings.
 */
package com.kakao.t.library.payment.data.model.remote

data class PaymentMethodGroupDto(
    val title: String,
    val priority: Int,
    val methods: List<String>,
)
