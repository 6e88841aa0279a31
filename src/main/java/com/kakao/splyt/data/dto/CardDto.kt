/*
 * Card display data, made of a small corporation image, the bin and the corporation display name.
 */
package com.kakao.splyt.data.dto

data class CardDto(
    val card_corp_image_small: String,
    val bin: String,
    val corp_display_name: String,
)
