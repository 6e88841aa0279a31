package com.kakao.splyt.presentation.chat

import app.chat.ChatTemplate

/**
 * Dialogs the chat screen can show. None means no dialog; retry variants carry the scene and the
 * payload to resend.
 */
sealed class ChatDialog {
    data object ShowPermissionDialog : ChatDialog()
    data object ShowDuplicatedMessageDialog : ChatDialog()
    data class ShowDirectMessageRetryDialog(val scene: ChatScene.Main, val message: String) : ChatDialog()

    data class ShowSimpleMessageRetryDialog(val scene: ChatScene.Main, val chatTemplate: ChatTemplate) :
        ChatDialog()

    data class ShowPictureMessageRetryDialog(val scene: ChatScene.Main) : ChatDialog()

    data class ShowSimpleMessageDialog(val scene: ChatScene.Main) : ChatDialog()

    data object None : ChatDialog()
}
