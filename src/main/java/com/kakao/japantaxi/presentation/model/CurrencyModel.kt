/*
 * Immutable holder of currency formatting settings: code, sign and its placement, separators and
 * decimal position.
 */
package com.kakao.japantaxi.presentation.model

data class CurrencyModel(
    val decimalPointPos: Int,
    val thousandsSeparator: String,
    val isPrepend: Boolean,
    val code: String,
    val currencySign: String,
    val decimalSeparator: String
)
