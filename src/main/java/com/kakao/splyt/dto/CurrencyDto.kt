/*
 * Immutable value holder for currency formatting fields: decimal position, separators, sign and
 * prepend flag.
 */
package com.kakao.splyt.dto

data class CurrencyDto(
        val decimal_point_pos: Int,
        val thousands_separator: String,
        val is_prepend: Boolean,
        val code: String,
        val currency_sign: String,
        val decimal_separator: String
)
