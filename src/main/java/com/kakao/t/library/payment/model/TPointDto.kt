/*
 * Holds a T-point bank account entry; every field, including the statuses and the primary_yn flag,
 * stays a raw string, so nothing is validated or converted here.
 */
package com.kakao.t.library.payment.model

data class TPointDto(
    val autopay_card_key: String,
    val name: String,
    val bank_name: String,
    val autopay_status: String,
    val bank_status: String,
    val bank_account: String,
    val primary_yn: String,
    val nickname: String,
    val img_url: String
)
