/*
 * Builds a Currency from a CurrencyDto and prints an amount with its sign.
 */
package app.model

import com.kakao.splyt.data.model.remote.CurrencyDto

fun CurrencyDto.toCurrency(): Currency = Currency(
        decimal_point_pos,
        thousands_separator,
        is_prepend,
        code,
        currency_sign,
        decimal_separator
)

/**
 * A Long parameter makes this a separate overload, not a shadow of the member toString(); with
 * sign "$", a formatted "1,000" becomes "$1,000" when isPrepend, else "1,000$".
 */
fun Currency.toString(amount: Long): String {
        val result = amount.formatMoneyWithCurrency(this)
        return if (this.isPrepend) this.currencySign + result else result + this.currencySign
}
