/*
 * Maps the Async result of a picture upload onto ChatState. Only a failure changes more than
 * requestSendPictureMessage: it adds a fail action and a retry dialog.
 */
package com.kakao.splyt.presentation.chat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

class PictureUploadStateReducer(private val scene: ChatScene.MainScene) : (ChatState, Async<@JvmSuppressWildcards ChatScene.MainScene>) -> ChatState {
    override fun invoke(state: ChatState, result: Async<@JvmSuppressWildcards ChatScene.MainScene>): ChatState {
        return when (result) {
            is Success -> {
                state.copy(requestSendPictureMessage = result)
            }
            is Fail -> {
                state.copy(
                    action = ChatAction.Fail(result.error),
                    dialog = ChatDialog.ShowPictureMessageRetryDialog(scene),
                    requestSendPictureMessage = result
                )
            }
            else -> {
                state.copy(requestSendPictureMessage = result)
            }
        }
    }
}
