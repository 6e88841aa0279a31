/*
 * Pairs a nickname with an autopay card key; both are non-null.
 */
package com.kakao.wheel.data.dto.api

data
class FamilyShareDto (
        val nickname : String,
        val autopay_card_key : String
)
