/*
 * Phone payment entry pairing a nickname with autopay_card_key, and neither value may be null.
 */
package com.kakao.wheel.data.dto.api

data class PhoneDto(
    val nickname: String,
    val autopay_card_key: String
)
