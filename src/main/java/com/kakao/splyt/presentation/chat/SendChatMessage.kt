/*
 * Sends one quick reply for the scene's booking, either as plain text tagged with the device
 * language or as a template by id. It then passes the text to ChatTiara.sendSimpleMessage.
 */
package com.kakao.splyt.presentation.chat

import android.content.Context
import app.chat.ChatTemplate
import chat.ChatTiara

class SendChatMessage(
    private val chatTemplate: ChatTemplate,
    private val viewModel: ChatViewModel,
    private val scene: ChatScene.MainScene,
    private val context: Context
) : suspend () -> ChatScene.MainScene {
    override suspend fun invoke(): ChatScene.MainScene {
        // A template id of "-1" marks a plain text message without a template
        if (chatTemplate.templateId == "-1") {
            viewModel.sendMessageUseCase(
                scene.bookingSrl,
                with(viewModel) { context.resolveLanguageTag() },
                chatTemplate.txt
            )
        } else {
            viewModel.sendTemplateMessageUseCase(scene.bookingSrl, chatTemplate.templateId)
        }
        // This is reached only if the send returns normally; a thrown error skips it and the count
        // increase.
        ChatTiara.sendSimpleMessage(chatTemplate.txt, scene.bookingSrl)
        // The returned scene has clearMessageCount one higher, for example 2 becomes 3.
        return scene.copy(
            clearMessageCount = scene.clearMessageCount + 1
        )
    }
}
