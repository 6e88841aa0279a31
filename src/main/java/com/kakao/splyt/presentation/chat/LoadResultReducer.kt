/*
 * Folds the Async result of loading the quick-reply list into ChatState. On success it replaces
 * the scene and opens the simple-message dialog. On failure it emits a fail action. Every result
 * is kept in requestSimpleMessages.
 */
package com.kakao.splyt.presentation.chat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success

class LoadResultReducer : (ChatState, Async<@JvmSuppressWildcards ChatScene.MainScene>) -> ChatState {
    override fun invoke(state: ChatState, result: Async<@JvmSuppressWildcards ChatScene.MainScene>): ChatState {
        return when (result) {
            is Success -> {
                // On Success, invoke() returns the loaded scene, which serves as both the new
                // scene and the dialog's content.
                state.copy(
                    scene = result.invoke(),
                    dialog = ChatDialog.ShowSimpleMessageDialog(result.invoke()),
                    requestSimpleMessages = result
                )
            }
            is Fail -> {
                state.copy(
                    action = ChatAction.Fail(result.error),
                    requestSimpleMessages = result
                )
            }
            else -> {
                // Loading and uninitialized results only update the request field, so scene and
                // dialog stay as they were.
                state.copy(
                    requestSimpleMessages = result
                )
            }
        }
    }
}
