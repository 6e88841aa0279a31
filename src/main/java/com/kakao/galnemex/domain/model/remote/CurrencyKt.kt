/*
 * Copies each field of a currency transfer object into the domain Currency, one to one, renaming
 * the snake_case fields to camelCase.
 */
@file:JvmName("CurrencyKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.CurrencyDto

internal fun CurrencyDto.toCurrency(): Currency {
    return Currency(
        code = code,
        decimalPointPos = decimal_point_pos,
        decimalSeparator = decimal_separator,
        thousandsSeparator = thousands_separator,
        currencySign = currency_sign,
        isPrepend = is_prepend
    )
}
