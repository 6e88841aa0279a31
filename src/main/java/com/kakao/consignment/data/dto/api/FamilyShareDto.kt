/*
 * Pairs a required nickname with a required autopay_card_key string.
 */
package com.kakao.consignment.data.dto.api

data class FamilyShareDto(
    val nickname: String,
    val autopay_card_key: String
)
