package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.kakao.consignment.domain.model.api.Message

/**
 * On a failure the previously stored messages are kept; only the flag changes on the state.
 */
object SetMessageListState : (PostDispatchState, Async<List<Message>>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: Async<List<Message>>
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is Fail -> state.copy(showMessageAlert = true)
            else -> state.copy(messages = a, showMessageAlert = false)
        }
    }
}
