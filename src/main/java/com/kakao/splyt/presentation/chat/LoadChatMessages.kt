/*
 * Builds the quick-reply list for a chat scene and returns a copy of the scene that holds it.
 */
package com.kakao.splyt.presentation.chat

import app.chat.ChatTemplate

class LoadChatMessages(
    private val scene: ChatScene.MainScene,
    private val viewModel: ChatViewModel
) : suspend () -> ChatScene.MainScene {
    override suspend fun invoke(): ChatScene.MainScene {
        // A null chatFeature counts as not a template and uses the plain-message branch.
        if (scene.chatFeature?.isTemplate == true) {
            val messages = viewModel.getTemplateMessagesUseCase()
            return scene.copy(
                simpleMessageList = messages
            )
        } else {
            val messages = viewModel.getSimpleMessagesUseCase().chatSimpleMessages.map {
                // Plain strings are wrapped with id "-1", so SendChatMessage later sends them as
                // text and not by template id.
                ChatTemplate("-1", it)
            }
            return scene.copy(
                simpleMessageList = messages
            )
        }
    }
}
