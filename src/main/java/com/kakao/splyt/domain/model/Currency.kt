/*
 * Holds currency formatting settings: separators, decimal position, code, and whether the sign is
 * prepended.
 */
package com.kakao.splyt.domain.model

import java.io.Serializable

data class Currency(
    val decimalPointPos: Int,
    val thousandsSeparator: String,
    val isPrepend: Boolean,
    val code: String,
    val currencySign: String,
    val decimalSeparator: String
) : Serializable
