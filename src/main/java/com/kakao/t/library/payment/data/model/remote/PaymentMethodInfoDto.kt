/*
 * Pairs two string lists, available_services and cautions; either list may be empty.
 */
package com.kakao.t.library.payment.data.model.remote

data class PaymentMethodInfoDto(
    val available_services: List<String>,
    val cautions: List<String>,
)
