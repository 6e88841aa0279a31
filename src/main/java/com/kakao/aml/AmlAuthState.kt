/*
 * Mavericks state holding the auth info request as an Async value, starting as Uninitialized.
 */
package com.kakao.aml

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import aml2.AmlAuthInfo

data class AmlAuthState(
    val authInfo: Async<AmlAuthInfo> = Uninitialized
) : MavericksState {

}
