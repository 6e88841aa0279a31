/*
 * Raw payment method: type code, display name and image URL text.
 */
package com.kakao.splyt.data.model.remote.payment

data class PaymentMethodDto(
    val type: String,
    val name: String,
    val image_url: String,
)
