/*
 * Applies the outcome of sending a template reply to ChatState. It follows
 * SendMessageResultReducer, except that the retry dialog is the simple-message one and carries the
 * ChatTemplate. Gateway code 83031 shows the duplicated-message dialog with the keyboard hidden.
 * Success adopts the returned scene. Every result goes into requestSendMessage.
 */
package com.kakao.splyt.presentation.chat

import app.chat.ChatTemplate
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.kakao.t.library.core.util.exception.GatewayException

class TemplateSendResultReducer(
    private val scene: ChatScene.MainScene,
    private val chatTemplate: ChatTemplate
) : (ChatState, Async<@JvmSuppressWildcards ChatScene.MainScene>) -> ChatState {
    override fun invoke(state: ChatState,
                        result: Async<@JvmSuppressWildcards ChatScene.MainScene>): ChatState {
        // Fail is checked before Success here, but the cases are exclusive, so the order does not
        // change the outcome.
        return when (result) {
            is Fail -> {
                if ((result.error as? GatewayException)?.code == 83031) {
                    state.copy(
                        scene = scene.copy(clearMessageCount = scene.clearMessageCount + 1),
                        action = ChatAction.HideKeyboard,
                        dialog = ChatDialog.ShowDuplicatedMessageDialog,
                        requestSendMessage = result
                    )
                } else {
                    state.copy(
                        dialog = ChatDialog.ShowSimpleMessageRetryDialog(scene, chatTemplate),
                        requestSendMessage = result
                    )
                }
            }
            is Success -> {
                state.copy(
                    scene = result.invoke(),
                    requestSendMessage = result
                )
            }
            else -> {
                state.copy(
                    requestSendMessage = result
                )
            }
        }
    }
}
