/*
 * Records a finished disabled-zone check whose answer is false, leaving every other field
 * unchanged.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Success

internal object SetSuccessFalseCopyReducer : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        return state.copy(isInDisabledZone = Success(false))
    }
}
