/*
 * Immutable value holding three card strings, with data-class equality.
 */
package com.kakao.splyt.dto

data class CardDto(
    val card_corp_image_small: String,
    val bin: String,
    val corp_display_name: String
)
