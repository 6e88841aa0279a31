/*
 * Stores every Async result for the picture-file step in requestMakePictureFile, whether it is
 * loading, success or failure, and leaves all other state as it is.
 */
package com.kakao.splyt.presentation.chat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

class ChatStateAsyncReducer : (ChatState, Async<@JvmSuppressWildcards ChatScene.MainScene>) -> ChatState {
    override fun invoke(state: ChatState, result: Async<@JvmSuppressWildcards ChatScene.MainScene>): ChatState {
        // All three branches make the same copy, so the field always matches the latest result.
        return when (result) {
            is Success -> {
                state.copy(requestMakePictureFile = result)
            }

            is Fail -> {
                state.copy(requestMakePictureFile = result)
            }

            else -> {
                state.copy(requestMakePictureFile = result)
            }
        }
    }
}
