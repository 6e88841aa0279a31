/*
 * Pairs a nickname with an autopay_card_key; both are required, non-null strings.
 */
package com.kakao.consignment.data.dto.api

data class PhoneDto(
    val nickname: String,
    val autopay_card_key: String
)
