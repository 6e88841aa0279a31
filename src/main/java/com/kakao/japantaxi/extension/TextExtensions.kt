package com.kakao.japantaxi.extension

import com.kakao.japantaxi.presentation.model.CurrencyModel
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The amount with the currency's sign before or after it, grouped as the default locale groups,
 * with at most the currency's decimals.
 */
fun CurrencyModel.toString(value: Long): String {
    val formatter = NumberFormat.getNumberInstance().apply {
        isGroupingUsed = true
        minimumFractionDigits = 0
        maximumFractionDigits = decimalPointPos
    }
    return formatter.format(value).let { if (isPrepend) currencySign + it else it + currencySign }
}

fun Date.toString(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
