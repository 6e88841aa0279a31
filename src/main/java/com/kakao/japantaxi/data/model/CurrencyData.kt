/*
 * Holds the rules for formatting amounts in one currency. Gson fills each property from the
 * snake_case JSON key named in its @SerializedName, and Serializable lets the whole object be
 * written with Java serialization.
 */
package com.kakao.japantaxi.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CurrencyData(
        @SerializedName("decimal_point_pos") val decimalPointPos: Int,
        @SerializedName("thousands_separator") val thousandsSeparator: String,
        @SerializedName("is_prepend") val isPrepend: Boolean,
        @SerializedName("code") val code: String,
        @SerializedName("currency_sign") val currencySign: String,
        @SerializedName("decimal_separator") val decimalSeparator: String
) : Serializable
