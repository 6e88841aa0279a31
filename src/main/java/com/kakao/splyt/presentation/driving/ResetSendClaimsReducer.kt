/*
 * Returns the claim-submission request to Uninitialized and leaves the other state fields
 * unchanged.
 */
package com.kakao.splyt.presentation.driving

import com.airbnb.mvrx.Uninitialized

object ResetSendClaimsReducer {
    operator fun invoke(state: DrivingState): DrivingState {
        return state.copy(requestSendClaims = Uninitialized)
    }
}
