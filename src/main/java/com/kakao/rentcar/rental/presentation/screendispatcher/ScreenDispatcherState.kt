/*
 * Holds the screen dispatcher's Mavericks state: the navigation result, a loading flag that starts
 * true, and async results for a debt check and for debt collection.
 */
package com.kakao.rentcar.rental.presentation.screendispatcher

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders

data class ScreenDispatcherState(
    val dispatcherAsync: Async<DispatcherAction> = Uninitialized,
    val shouldShowLoading: Boolean = true,
    val collectDebtsAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
    val hasDebtsAsync: Async<Boolean> = Uninitialized
) : MavericksState
