/*
 * Applies the outcome of sending a typed message to ChatState. Success adopts the returned scene.
 * A failure with gateway code 83031 shows the duplicated-message dialog and hides the keyboard.
 * Any other failure offers a retry dialog that keeps the message text. Every result, loading
 * included, is recorded in requestSendMessage.
 */
package com.kakao.splyt.presentation.chat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.t.library.core.util.exception.GatewayException

class SendMessageResultReducer(
    private val scene: ChatScene.MainScene,
    private val message: String
) :
    (ChatState, Async<@JvmSuppressWildcards ChatScene.MainScene>) -> ChatState {
    override fun invoke(
        state: ChatState,
        result: Async<@JvmSuppressWildcards ChatScene.MainScene>
    ): ChatState {
        return when (result) {
            is Success -> {
                state.copy(
                    scene = result.invoke(),
                    requestSendMessage = result
                )
            }

            is Fail -> {
                // A non-gateway error gives null here and takes the retry branch, as does a
                // gateway error with another code.
                if ((result.error as? GatewayException)?.code == 83031) {
                    state.copy(
                        scene = scene.copy(clearMessageCount = scene.clearMessageCount + 1),
                        action = ChatAction.HideKeyboard,
                        dialog = ChatDialog.ShowDuplicatedMessageDialog,
                        requestSendMessage = result
                    )
                } else {
                    state.copy(
                        dialog = ChatDialog.ShowDirectMessageRetryDialog(scene, message),
                        requestSendMessage = result
                    )
                }
            }

            else -> {
                state.copy(
                    requestSendMessage = result
                )
            }
        }
    }
}
