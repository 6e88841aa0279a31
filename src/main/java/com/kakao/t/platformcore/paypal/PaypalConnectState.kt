/*
 * Tracks the nonce registration request that the connect activity waits on before finishing.
 */
package com.kakao.t.platformcore.paypal

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class PaypalConnectState(
  val tokenRegister: Async<Unit> = Uninitialized
) : MavericksState
