/*
 * Wraps one non-null autopay_card_key, unlike the nullable key in TCardDto.
 */
package com.kakao.wheel.data.dto.api

data class TPointDto(
    val autopay_card_key: String
)
