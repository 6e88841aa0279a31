/*
 * Reducer storing any message-list result, a failure included, in the messages field without
 * touching any alert flag.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.kakao.consignment.domain.model.api.Message

object SetMessagesState : (PostDispatchState, Async<List<Message>>) -> PostDispatchState {
    override fun invoke(state: PostDispatchState, a: Async<List<Message>>): PostDispatchState =
        state.copy(messages = a)
}
