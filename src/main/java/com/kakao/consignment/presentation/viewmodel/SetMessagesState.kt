package com.kakao.consignment.presentation.viewmodel

import com.kakao.consignment.domain.model.api.Message

/**
 * Unlike SetMessageListState, stores every variant and leaves messagesError unchanged.
 */
object SetMessagesState : (PostDispatchState, M5.b_2<List<Message>>) -> PostDispatchState {
    override fun invoke(state: PostDispatchState, a: M5.b_2<List<Message>>): PostDispatchState =
        state.copy(messages = a)
}
