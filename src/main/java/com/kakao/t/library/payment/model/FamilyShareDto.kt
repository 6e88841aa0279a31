/*
 * Immutable holder for family-share card fields, all non-null strings.
 */
package com.kakao.t.library.payment.model

data class FamilyShareDto(
        val nick_name: String,
        val status: String,
        val autopay_card_key: String,
        val autopay_status: String,
        val autopay_status_name: String
)
