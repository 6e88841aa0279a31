/*
 * Converts a domain cancellation policy into its presentation model, copying penalty seconds,
 * penalty fee and booking time and delegating only the currency to the injected currency mapper.
 */
package com.kakao.japantaxi.presentation.model.mapper

import ride.mapping.Mapper
import com.kakao.japantaxi.domain.model.Cancellation
import com.kakao.japantaxi.domain.model.Currency
import com.kakao.japantaxi.presentation.model.CancellationModel
import com.kakao.japantaxi.presentation.model.CurrencyModel

class CancellationMapper(private val currencyMapper: Mapper<Currency, CurrencyModel>) :
    Mapper<Cancellation, CancellationModel> {

    override fun map(input: Cancellation): CancellationModel {
        // Arguments are positional, so they must follow the CancellationModel constructor's
        // parameter order.
        return CancellationModel(
            input.penaltySec,
            input.penaltyFee,
            input.bookingAt,
            currencyMapper.map(input.currency)
        )
    }
}
