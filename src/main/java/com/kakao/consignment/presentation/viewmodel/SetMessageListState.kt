package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.Message

/**
 * On a failure the previously stored messages are kept; only the flag changes on the state.
 */
object SetMessageListState : (PostDispatchState, M5.b_2<List<Message>>) -> PostDispatchState {
    override fun invoke(
        state: PostDispatchState,
        a: M5.b_2<List<Message>>
    ): PostDispatchState {
        // A failure only raises the error flag; any other result is stored and clears it.
        return when (a) {
            is M5.f_2 -> state.copy(messagesError = true)
            else -> state.copy(messages = a, messagesError = false)
        }
    }
}
