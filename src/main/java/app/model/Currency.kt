/*
 * Describes how amounts in one currency are shown: code, sign and its side, thousands and decimal
 * separators, and decimalPointPos; implements java.io.Serializable.
 */
package app.model

import java.io.Serializable

data class Currency(
    val decimalPointPos: Int,
    val thousandsSeparator: String,
    val isPrepend: Boolean,
    val code: String,
    val currencySign: String,
    val decimalSeparator: String
) : Serializable{

    override fun toString(): String {
        return "Currency(decimalPointPos=$decimalPointPos, thousandsSeparator=$thousandsSeparator, isPrepend=$isPrepend, code=$code, currencySign=$currencySign, decimalSeparator=$decimalSeparator)"
    }
}
