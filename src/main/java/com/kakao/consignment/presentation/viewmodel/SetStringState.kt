package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail

/**
 * Stores the string result in text, while errors go to messagesError.
 */
object SetStringState : (PostDispatchState, Async<String>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: Async<String>,
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is Fail -> state.copy(messagesError = true)
            else -> state.copy(text = a, messagesError = false)
        }
    }
}
