/*
 * Groups penalty seconds, penalty fee, booking time and currency, all of which may be null.
 */
package com.kakao.japantaxi.presentation.model

import java.util.Date

data class CancellationModel(
    val penaltySec: Long?,
    val penaltyFee: Long?,
    val bookingAt: Date?,
    val currency: CurrencyModel?,
)
