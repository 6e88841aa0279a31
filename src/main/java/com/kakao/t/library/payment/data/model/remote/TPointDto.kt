/*
 * Holds one point-payment method as received remotely, using snake_case field names; toTPoint
 * turns it into the domain type.
 */
package com.kakao.t.library.payment.data.model.remote

data class TPointDto(
    val autopay_card_key: String,
    val name: String,
    val bank_name: String,
    val bank_account: String,
    val nickname: String,
    val img_url: String,
    val display_method_name_message: String,
    val display_image_url: String,
    val autopay_status: String,
    val bank_status: String,
    val primary_yn: String,
)
