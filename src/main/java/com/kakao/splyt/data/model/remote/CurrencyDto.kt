/*
 * Holds a currency's code and sign and its number formatting settings in a read-only data class.
 */
package com.kakao.splyt.data.model.remote

data class CurrencyDto(
    val decimal_point_pos: Int,
    val thousands_separator: String,
    val is_prepend: Boolean,
    val code: String,
    val currency_sign: String,
    val decimal_separator: String
)
