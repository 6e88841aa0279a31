/*
 * Holds one card record as immutable data, with equality and copy generated by the data class.
 */
package com.kakao.wheel.data.dto.api

/**
 * The first seven properties are non-null strings; the last eight may be null and need checks
 * before use.
 */
data class CardDto (
    val name: String,
    val autopay_card_key: String,
    val corp_display_name: String,
    val bin: String,
    val method_type: String,
    val user_type: String,
    val autopay_status: String,
    val card_corp_name: String?,
    val card_corp_image_small: String?,
    val nickname: String?,
    val brand_type: String?,
    val bg_color: String?,
    val img_url: String?,
    val payment_method_type_name: String?,
    val display_method_name_message: String?
)
