/*
 * Stores Success(false) in isInDisabledZone, the same update that SetSuccessFalseCopyReducer
 * makes.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Success

internal object SetSuccessFalseReducer : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        return state.copy(isInDisabledZone = Success(false))
    }
}
