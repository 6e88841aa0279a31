package com.kakao.splyt.presentation.chat

import M5.b_2
import M5.d0_2
import M5.i_2
import M5.u_2
import android.net.Uri
import java.io.File

/**
 * The request fields start as d0_2. isLoading is declared in the body, so equals, hashCode and
 * copy ignore it.
 */
data class ChatState(
    val scene: ChatScene = ChatScene.NoneScene,
    val action: ChatAction = ChatAction.None,
    val dialog: ChatDialog = ChatDialog.NoneDialog,
    val file: File? = null,
    val fileUri: Uri? = null,
    val initialize: b_2<ChatScene.MainScene> = d0_2,
    val requestChat: b_2<ChatScene.MainScene> = d0_2,
    val requestSimpleMessages: b_2<ChatScene.MainScene> = d0_2,
    val requestSendMessage: b_2<ChatScene.MainScene> = d0_2,
    val requestSendPictureMessage: b_2<ChatScene.MainScene> = d0_2,
    val requestMakePictureFile: b_2<ChatScene.MainScene> = d0_2
) : u_2 {

    // True while any of the requests is still in progress.
    private val isLoading = initialize is i_2 ||
        requestChat is i_2 ||
        requestSendMessage is i_2 ||
        requestSimpleMessages is i_2 ||
        requestSendPictureMessage is i_2 ||
        requestMakePictureFile is i_2

    /**
     * Each copy recomputes this from its own request fields.
     */
    fun isLoading(): Boolean = isLoading
}
