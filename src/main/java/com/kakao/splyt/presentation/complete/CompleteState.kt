package com.kakao.splyt.presentation.complete

import app.booking.model.BookingData
import app.fare2.FareRuleState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.mavericks.Uninitialized
import app.model.FareRule
import presentation.complete2.CompleteScene

/**
 * Every field has a default, so the state builds without arguments; a null warningToast shows no
 * toast.
 */
data class CompleteState(
    val scene: CompleteScene = CompleteScene(),
    val dialog: FareRuleState = FareRuleState.NoFareRule,
    val action: CompleteAction = CompleteAction.NoneAction,
    val fareRule: Async<FareRule> = Uninitialized,
    val requestBookingData: Async<BookingData> = Uninitialized,
    val warningToast: String? = null
) : MavericksState
