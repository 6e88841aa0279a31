package com.kakao.splyt.presentation.chat

import app.chat.ChatTemplate

/**
 * Dialogs the chat screen can show. NoneDialog means no dialog; retry variants carry the scene and the
 * payload to resend.
 */
sealed class ChatDialog {
    data object ShowPermissionDialog : ChatDialog()
    data object ShowDuplicatedMessageDialog : ChatDialog()
    data class ShowDirectMessageRetryDialog(val scene: ChatScene.MainScene, val message: String) : ChatDialog()

    data class ShowSimpleMessageRetryDialog(val scene: ChatScene.MainScene, val chatTemplate: ChatTemplate) :
        ChatDialog()

    data class ShowPictureMessageRetryDialog(val scene: ChatScene.MainScene) : ChatDialog()

    data class ShowSimpleMessageDialog(val scene: ChatScene.MainScene) : ChatDialog()

    data object NoneDialog : ChatDialog()
}
