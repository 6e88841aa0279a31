/*
 * Maps a currency DTO to Currency and formats prices with it.
 */
package com.kakao.splyt.domain.model

import com.kakao.splyt.data.dto.CurrencyDto

fun CurrencyDto.toCurrency(): Currency {
    return Currency(
        this.decimal_point_pos,
        this.thousands_separator,
        this.is_prepend,
        this.code,
        this.currency_sign,
        this.decimal_separator
    )
}

/**
 * Puts currencySign before or after formatMoneyWithCurrency's output depending on isPrepend, with
 * no space inserted.
 */
fun Currency.toString(price: Long): String {
    return price.formatMoneyWithCurrency(this).let {
        if (this.isPrepend) currencySign + it else it + currencySign
    }
}
