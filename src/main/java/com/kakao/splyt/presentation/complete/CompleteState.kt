/*
 * Holds the Mavericks state for booking completion: scene model, fare-rule dialog, action, two
 * async loads and optional warning text.
 */
package com.kakao.splyt.presentation.complete

import app.booking.model.BookingData
import app.fare2.FareRuleState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.model.FareRule
import presentation.complete2.CompleteSceneModel

/**
 * Every field has a default, so the initial state means nothing loaded, no dialog, no action and
 * no toast.
 */
data class CompleteState(
    val scene: CompleteSceneModel = CompleteSceneModel(null),
    val dialog: FareRuleState = FareRuleState.None,
    val action: CompleteAction = CompleteAction.NoneAction,
    val fareRule: Async<FareRule> = Uninitialized,
    val requestBookingData: Async<BookingData> = Uninitialized,
    val warningToast: String? = null
) : MavericksState
