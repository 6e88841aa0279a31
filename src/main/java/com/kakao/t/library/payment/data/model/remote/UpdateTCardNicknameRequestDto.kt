/*
 * Bundles a payment method type, an autopay card key and a nickname as one request value.
 */
package com.kakao.t.library.payment.data.model.remote

data class UpdateTCardNicknameRequestDto(
        val payment_method_type: String,
        val autopay_card_key: String,
        val nickname: String
)
