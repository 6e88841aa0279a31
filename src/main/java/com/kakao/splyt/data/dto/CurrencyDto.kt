/*
 * Holds formatting settings for one currency: sign placement, separators and decimal position.
 */
package com.kakao.splyt.data.dto

data class CurrencyDto(
    val decimal_point_pos: Int,
    val thousands_separator: String,
    val is_prepend: Boolean,
    val code: String,
    val currency_sign: String,
    val decimal_separator: String
)
