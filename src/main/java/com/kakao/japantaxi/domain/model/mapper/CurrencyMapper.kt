/*
 * Copies a CurrencyData record field by field into the domain Currency without conversion, so the
 * separators, sign placement and decimal position reach the domain unchanged.
 */
package com.kakao.japantaxi.domain.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.data.model.CurrencyData
import com.kakao.japantaxi.domain.model.Currency

class CurrencyMapper : Mapper<CurrencyData, Currency> {


    override fun map(input: CurrencyData): Currency = Currency(
        decimalPointPos = input.decimalPointPos,
        thousandsSeparator = input.thousandsSeparator,
        isPrepend = input.isPrepend,
        code = input.code,
        currencySign = input.currencySign,
        decimalSeparator = input.decimalSeparator
    )

}
