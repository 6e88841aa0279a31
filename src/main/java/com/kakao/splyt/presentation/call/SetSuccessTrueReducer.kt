/*
 * Stores Success(true) in isInDisabledZone, marking the disabled-zone check finished with a
 * positive result.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Success

internal object SetSuccessTrueReducer : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        return state.copy(isInDisabledZone = Success(true))
    }
}
