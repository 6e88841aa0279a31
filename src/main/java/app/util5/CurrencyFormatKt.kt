/*
 * Formats Long amounts as whole numbers grouped by the currency's separator, then places the
 * currency sign before or after the digits.
 */
package app.util5

import app.model.Currency
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Long.decimalFormat(currency: Currency): String {
    // Only the first character is used, and an empty separator turns grouping off: 1234567 becomes
    // "1,234,567" with ",", or "1234567" with an empty separator.
    val separator = currency.thousandsSeparator.firstOrNull()
    return DecimalFormat("#,##0", DecimalFormatSymbols().apply { separator?.let { groupingSeparator = it } })
        .apply { isGroupingUsed = separator != null }
        .format(this)
}

fun Long.formatFare(
    currency: Currency
): String {
    val sb = StringBuilder(decimalFormat(currency))
    if (currency.isPrepend) {
        sb.insert(0, currency.currencySign)
    } else {
        sb.append(currency.currencySign)
    }
    return sb.toString()
}
