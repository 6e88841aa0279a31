/*
 * Opens the simple-message dialog for the given scene and changes only the dialog field.
 */
package com.kakao.splyt.presentation.chat

class ShowSceneReducer(private val scene: ChatScene.MainScene) : (ChatState) -> ChatState {
    override fun invoke(state: ChatState): ChatState {
        return state.copy(
            dialog = ChatDialog.ShowSimpleMessageDialog(scene)
        )
    }
}
