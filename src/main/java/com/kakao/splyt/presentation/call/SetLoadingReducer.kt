/*
 * Marks the disabled-zone check as in progress by putting Loading in isInDisabledZone.
 */
package com.kakao.splyt.presentation.call

import com.airbnb.mvrx.Loading

internal object SetLoadingReducer : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        return state.copy(isInDisabledZone = Loading())
    }
}
