/*
 * Models the chat screen's content as either MainScene or None. MainScene holds the booking
 * number, title, an optional chat feature, templates and messages, with zero, null or empty
 * defaults. None means no content.
 */
package com.kakao.splyt.presentation.chat

import app.chat.ChatFeature
import app.chat.ChatTemplate
import app.model.Message2

sealed class ChatScene {
    data class MainScene(
        val bookingSrl: Long,
        val title: String,
        val chatFeature: ChatFeature?,
        val clearMessageCount: Int = 0,
        val selectedSimpleMessage: String? = null,
        val simpleMessageList: List<ChatTemplate> = emptyList(),
        val messageList: List<Message2> = emptyList()
    ) : ChatScene()

    data object None : ChatScene() {
        override fun toString(): String {
            return "None"
        }
    }
}
