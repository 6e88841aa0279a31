/*
 * Lists the one-off actions a chat state can carry: a failure, a photo capture to a Uri, hiding
 * the keyboard, or going back.
 */
package com.kakao.splyt.presentation.chat

import android.net.Uri

sealed class ChatAction {
    data class Fail(val throwable: Throwable) : ChatAction()
    data class TakePicture(val uri: Uri) : ChatAction()
    data object HideKeyboard : ChatAction()
    data object PopBackStack : ChatAction()
    /**
     * ChatState uses None as its default action, meaning nothing is pending.
     */
    data object None : ChatAction()
}
