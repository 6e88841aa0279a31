/*
 * Holds the PayPal registration call's async status, Uninitialized until that call starts.
 */
package com.kakao.t.platformcore.presenter.paypal

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class PaypalConnectState(
    val tokenRegister: Async<Unit> = Uninitialized
) : MavericksState
