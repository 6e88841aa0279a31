package com.kakao.splyt.presentation.call

import app.mavericks.Success

internal object SetSuccessFalseCopyReducer : (CallState) -> CallState {
    override fun invoke(state: CallState): CallState {
        // Produces the same state as SetSuccessFalseReducer: productSuccessAsync becomes
        // Success(false).
        return state.copy(productSuccessAsync = Success(false))
    }
}
