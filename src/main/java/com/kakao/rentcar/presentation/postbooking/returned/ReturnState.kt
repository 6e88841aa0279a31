/*
 * Immutable Mavericks state tracking three async results: a booking load, a debt check and a
 * debt-collection payment result.
 */
package com.kakao.rentcar.presentation.postbooking.returned

import payment4.PaymentProviders
import com.kakao.rentcar.domain.entity.Booking
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Each Async starts Uninitialized, so the state can be built with no arguments.
 */
data class ReturnState(
    val bookingAsync: Async<Booking> = Uninitialized,
    val hasDebtsAsync: Async<Boolean> = Uninitialized,
    val collectDebtResultAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
): MavericksState
