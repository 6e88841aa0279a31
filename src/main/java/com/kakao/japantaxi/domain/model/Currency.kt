/*
 * Formatting settings for one currency: sign, its placement, separators and decimal position;
 * Java-serializable.
 */
package com.kakao.japantaxi.domain.model

import java.io.Serializable

data class Currency(
    val decimalPointPos: Int,
    val thousandsSeparator: String,
    val isPrepend: Boolean,
    val code: String,
    val currencySign: String,
    val decimalSeparator: String
) : Serializable
