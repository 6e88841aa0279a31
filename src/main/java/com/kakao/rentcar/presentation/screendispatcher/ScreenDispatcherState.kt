package com.kakao.rentcar.presentation.screendispatcher

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import payment4.PaymentProviders

/**
 * The debts check, the debts collection and the resolved screen; the loading shows while the
 * dispatcher is resumed.
 */
data class ScreenDispatcherState(
    val dispatcherAsync: Async<Dispatcher> = Uninitialized,
    val shouldShowLoading: Boolean = true,
    val collectDebtsAsync: Async<PaymentProviders.PaymentMethod2> = Uninitialized,
    val hasDebtsAsync: Async<Boolean> = Uninitialized
) : MavericksState
