/*
 * Reads the claim-submission request state out of a DrivingState.
 */
package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Async

object RequestSendClaimsProperty {
    fun get(state: DrivingState): Async<*>? {
        return state.requestSendClaims
    }
}
