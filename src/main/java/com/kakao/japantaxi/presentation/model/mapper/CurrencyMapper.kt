/*
 * Copies a domain currency's formatting settings (decimal position, thousands and decimal
 * separators, sign, code and whether the sign is prepended) into the presentation model field by
 * field; named arguments keep the order irrelevant.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.presentation.model.CurrencyModel

class CurrencyMapper : Mapper<Currency, CurrencyModel> {
    override fun map(input: Currency): CurrencyModel {
        return CurrencyModel(
            decimalPointPos = input.decimalPointPos,
            thousandsSeparator = input.thousandsSeparator,
            isPrepend = input.isPrepend,
            code = input.code,
            currencySign = input.currencySign,
            decimalSeparator = input.decimalSeparator
        )
    }
}
