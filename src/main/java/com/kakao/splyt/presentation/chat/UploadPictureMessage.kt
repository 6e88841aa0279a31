/*
 * Uploads the prepared picture for the scene's booking, reports it to
 * ChatTiara.sendPictureMessage, and returns the scene unchanged.
 */
package com.kakao.splyt.presentation.chat

import chat.ChatTiara

class UploadPictureMessage(
    private val viewModel: ChatViewModel,
    private val scene: ChatScene.MainScene,
    private val state: ChatState
) : suspend () -> ChatScene.MainScene {
    override suspend fun invoke(): ChatScene.MainScene {
        // A missing state.file throws IllegalStateException before any upload starts.
        viewModel.uploadImageUseCase(scene.bookingSrl, state.file ?: throw IllegalStateException())
        ChatTiara.sendPictureMessage(scene.bookingSrl)
        return scene
    }
}
