/*
 * Holds the formatting rules for one currency: decimal position, separators, sign, and whether the
 * sign is prepended.
 */
package com.kakao.galnemex.data.model.remote

data class CurrencyDto(
    val code: String,
    val decimal_point_pos: Int,
    val decimal_separator: String,
    val thousands_separator: String,
    val currency_sign: String,
    val is_prepend: Boolean
)
