package app.util5

import app.model.Currency
import java.text.DecimalFormat

fun Long.decimalFormat(currency: Currency): String {
    return DecimalFormat("###${currency.thousandsSeparator}###").format(this.toInt())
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
