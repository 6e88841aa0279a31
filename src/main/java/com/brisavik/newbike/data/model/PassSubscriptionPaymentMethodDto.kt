/*
 * Pairs an auto-pay card key with a payment method type, both required strings.
 */
package com.brisavik.newbike.data.model

data class PassSubscriptionPaymentMethodDto(
    val auto_pay_card_key: String,
    val payment_method_type: String,
)
