package com.kakao.splyt.presentation.chat

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import android.net.Uri
import java.io.File

/**
 * The request fields start as Uninitialized. isLoading is declared in the body, so equals, hashCode and
 * copy ignore it.
 */
data class ChatState(
    val scene: ChatScene = ChatScene.None,
    val action: ChatAction = ChatAction.None,
    val dialog: ChatDialog = ChatDialog.NoneDialog,
    val file: File? = null,
    val fileUri: Uri? = null,
    val initialize: Async<ChatScene.MainScene> = Uninitialized,
    val requestChat: Async<ChatScene.MainScene> = Uninitialized,
    val requestSimpleMessages: Async<ChatScene.MainScene> = Uninitialized,
    val requestSendMessage: Async<ChatScene.MainScene> = Uninitialized,
    val requestSendPictureMessage: Async<ChatScene.MainScene> = Uninitialized,
    val requestMakePictureFile: Async<ChatScene.MainScene> = Uninitialized
) : MavericksState {

    // True while any of the requests is still in progress.
    private val isLoading = initialize is Loading ||
        requestChat is Loading ||
        requestSendMessage is Loading ||
        requestSimpleMessages is Loading ||
        requestSendPictureMessage is Loading ||
        requestMakePictureFile is Loading

    /**
     * Each copy recomputes this from its own request fields.
     */
    fun isLoading(): Boolean = isLoading
}
